package com.obvadex.zkad.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvadex.zkad.mix.files.ExecutorHelper;
import com.obvadex.zkad.mix.files.TrackingReporter;

import java.io.File;

/**
 * An ImageView that shows an ad image from a URL, loaded off the main thread.
 */
public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * fromPreloadCache: take the copy TrackingReporter.preloadImage saved when there is one;
     * otherwise (or when false) the image is fetched online. Null or "" does nothing.
     */
    public void setImageURL(final String url, final boolean fromPreloadCache) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ExecutorHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File cached = TrackingReporter.imageCacheFile(url);
                    final Bitmap bitmap;
                    if (fromPreloadCache && cached.isFile()) {
                        bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
                    } else {
                        byte[] data = TrackingReporter.download(url);
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
