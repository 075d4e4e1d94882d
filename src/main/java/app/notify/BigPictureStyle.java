/*
 * Builds the expanded view of a notification with a big picture. It reuses the content layout,
 * title, text, time and icon handling from BaseStyle and adds the picture from r().c(). When
 * custom layouts are not supported, notification.bigContentView is not set.
 */
package app.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;

import device.DeviceUtils;

import pushnotification.PushNotificationBuilder;

import resource.NotificationResources;

public class BigPictureStyle extends BaseStyle {

    public BigPictureStyle(Context context, PushNotificationBuilder builder) {
        super(context, builder);
    }

    @Override
    public void buildBigContentView(Notification notification, MessageV3 messageV3) {

        if (DeviceUtils.isCustomLayoutSupported()) {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), NotificationResources.getContentLayoutId(context));
            contentView.setTextViewText(NotificationResources.getTitleId(context), messageV3.l());
            contentView.setTextViewText(NotificationResources.getContentId(context), messageV3.c());
            contentView.setLong(NotificationResources.getTimeId(context), "setTime", System.currentTimeMillis());
            setImage(contentView, messageV3);
            // Unlike the collapsed view, the big-picture view is not hidden up front. Its
            // visibility is decided only in bindBigPicture.
            bindBigPicture(contentView, messageV3);
            notification.bigContentView = contentView;
        }
    }

    private void bindBigPicture(RemoteViews bigContentView, MessageV3 messageV3) {

        // When r() is null or only local images are allowed, the method returns without changing
        // visibility, so the big-picture view keeps whatever the layout gives it.
        if (messageV3.r() == null || useLocalImagesOnly()) {
            return;
        }
        // The picture is shown only when r().c() is non-empty and loadBitmap returns a bitmap. An
        // empty URL or a failed load both reach the GONE line below.
        if (!TextUtils.isEmpty(messageV3.r().c())) {
            Bitmap bitmap = loadBitmap(messageV3.r().c());
            if (bitmap != null) {
                bigContentView.setViewVisibility(NotificationResources.getBigPictureId(context), View.VISIBLE);
                bigContentView.setImageViewBitmap(NotificationResources.getBigPictureId(context), bitmap);
                return;
            }
        }
        bigContentView.setViewVisibility(NotificationResources.getBigPictureId(context), View.GONE);
    }
}
