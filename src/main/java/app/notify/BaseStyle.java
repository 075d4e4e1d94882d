/*
 * Fills in a push notification's collapsed custom view when DeviceUtils.isCustomLayoutSupported
 * returns true. The title comes from l(), the text from c(), plus the current time and an icon.
 * The big-picture and big-text views in the layout are hidden. If the device check fails,
 * notification.contentView is left untouched. The subclasses reuse setImage for their expanded
 * views.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import device.DeviceUtils;

import pushnotification.AbstractPushNotification;
import pushnotification.PushNotificationBuilder;

import resource.NotificationResources;

public class BaseStyle extends AbstractPushNotification {

    public BaseStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void buildContentView(Notification notification, MessageV3 messageV3) {
        if (DeviceUtils.isCustomLayoutSupported()) {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), NotificationResources.getContentLayoutId(context));
            contentView.setTextViewText(NotificationResources.getTitleId(context), messageV3.l());
            contentView.setTextViewText(NotificationResources.getContentId(context), messageV3.c());
            // RemoteViews.setLong calls the method named "setTime" on the time view by name, so
            // that view must offer setTime(long).
            contentView.setLong(NotificationResources.getTimeId(context), "setTime", System.currentTimeMillis());
            setImage(contentView, messageV3);
            // The collapsed view shares a layout with the expanded style, so both expanded-only
            // views are hidden here.
            contentView.setViewVisibility(NotificationResources.getBigPictureId(context), View.GONE);
            contentView.setViewVisibility(NotificationResources.getBigTextId(context), View.GONE);
            notification.contentView = contentView;
        }
    }

    public void setImage(RemoteViews contentView, MessageV3 messageV3) {
        // The app icon from m() is used when q() is null, when only local images are allowed, or
        // when q().b() is true. Otherwise the bitmap is loaded from q().a(), and the code falls
        // back to the app icon if loadBitmap returns null.
        if (messageV3.q() == null || useLocalImagesOnly() || messageV3.q().b()) {
            contentView.setImageViewBitmap(NotificationResources.getIconId(context), getAppIcon(context, messageV3.m()));
        } else {
            Bitmap bitmap = loadBitmap(messageV3.q().a());
            if (bitmap != null) {
                contentView.setImageViewBitmap(NotificationResources.getIconId(context), bitmap);
            } else {
                contentView.setImageViewBitmap(NotificationResources.getIconId(context), getAppIcon(context, messageV3.m()));
            }
        }
    }
}
