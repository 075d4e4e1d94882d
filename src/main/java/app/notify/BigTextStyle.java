/*
 * Builds the expanded view of a big-text notification from its own layout. It sets the title, time
 * and icon as BaseStyle does, but not the short text from c(). The long text from r().d() is shown
 * when it is present. When custom layouts are not supported, notification.bigContentView is not
 * set.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import device.DeviceUtils;

import pushnotification.PushNotificationBuilder;

import resource.NotificationResources;

public class BigTextStyle extends BaseStyle {

    public BigTextStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void buildBigContentView(Notification notification, MessageV3 messageV3) {
        if (DeviceUtils.isCustomLayoutSupported()) {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), NotificationResources.getBigTextLayoutId(context));
            contentView.setTextViewText(NotificationResources.getTitleId(context), messageV3.l());
            contentView.setLong(NotificationResources.getTimeId(context), "setTime", System.currentTimeMillis());
            setImage(contentView, messageV3);

            // When r() is null or d() is empty, the big-text view's visibility is not changed, so
            // it keeps the layout's default.
            if (messageV3.r() != null && !TextUtils.isEmpty(messageV3.r().d())) {
                contentView.setViewVisibility(NotificationResources.getBigTextId(context), View.VISIBLE);
                contentView.setTextViewText(NotificationResources.getBigTextId(context), messageV3.r().d());
            }
            notification.bigContentView = contentView;
        }
    }

}
