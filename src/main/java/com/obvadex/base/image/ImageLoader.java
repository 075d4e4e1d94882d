/*
 * Turns an ImageRequest into one Glide load tied to the lifecycle of the given context or
 * fragment. Each entry point first checks that the target activity is neither finishing nor
 * destroyed, because Glide.with throws for a destroyed activity. Calls that fail the check are
 * dropped silently. into maps the request's fields onto RequestOptions, then starts either a GIF
 * load or a drawable load into the request's ImageView. Pause and resume act on all requests of a
 * context or fragment at once.
 */
package com.obvadex.base.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ImageRequests with Glide, tied to the lifecycle of the context or fragment given.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Indexed by mode minus one: mode 1 picks ALL and mode 5 picks AUTOMATIC.
     */
    private static final DiskCacheStrategy[] DISK_CACHE = {DiskCacheStrategy.ALL, DiskCacheStrategy.NONE,
            DiskCacheStrategy.DATA, DiskCacheStrategy.RESOURCE, DiskCacheStrategy.AUTOMATIC};

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageRequest createRequest(ImageView imageView, String url) {
        return new ImageRequest.Builder(imageView, url).build();
    }

    public void load(Context context, ImageRequest request) {
        if (!alive(context)) {
            return;
        }
        into(Glide.with(context), request);
    }

    public void load(Fragment fragment, ImageRequest request) {
        // A detached fragment has no activity, and Glide will not start a load for it, so the call
        // is skipped.
        if (fragment.getActivity() == null || !alive(fragment.getActivity())) {
            return;
        }
        into(Glide.with(fragment), request);
    }

    /** Stops the loads of this context (resumed with resume). */
    public void cancel(Context context) {
        if (alive(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    public void pause(Activity activity) {
        // The same as cancel: requests are paused, not cleared.
        cancel(activity);
    }

    public void resume(Activity activity) {
        if (alive(activity)) {
            Glide.with(activity).resumeRequests();
        }
    }

    public void pauseRequests(Fragment fragment) {
        if (fragment.getActivity() != null && alive(fragment.getActivity())) {
            Glide.with(fragment).pauseRequests();
        }
    }

    public void resumeRequests(Fragment fragment) {
        if (fragment.getActivity() != null && alive(fragment.getActivity())) {
            Glide.with(fragment).resumeRequests();
        }
    }

    private static boolean alive(Context context) {
        // Only activities are checked for finishing or destroyed. Any other non-null context, such
        // as the application, always counts as alive.
        return context != null && !(context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }

    private void into(RequestManager glide, ImageRequest request) {
        RequestOptions options = new RequestOptions();
        // 0 means no resource was set, so Glide's default is kept; the same holds for error.
        if (request.placeholder != 0) {
            options = options.placeholder(request.placeholder);
        }
        if (request.error != 0) {
            options = options.error(request.error);
        }
        // Both sides must be positive. A size with one zero side is ignored, and Glide sizes the
        // image to the view.
        if (request.width > 0 && request.height > 0) {
            options = options.override(request.width, request.height);
        }
        List<Transformation<android.graphics.Bitmap>> transforms = new ArrayList<>();
        // Center crop is added first, so the circle or the corners are cut from the already
        // cropped bitmap.
        if (request.centerCrop) {
            transforms.add(new CenterCrop());
        }
        // A circle takes precedence: radius and rounded are ignored when circle is set.
        if (request.circle) {
            transforms.add(new CircleCrop());
        } else if (request.rounded && request.radius > 0) {
            float density = request.imageView.getResources().getDisplayMetrics().density;
            // The radius is in dp. For example, 8 dp at density 2.75 gives round(22.0) = 22 px,
            // and a result of 0 is raised to 1 px.
            transforms.add(new RoundedCorners(Math.max(1, Math.round(request.radius * density))));
        }
        if (!transforms.isEmpty()) {
            @SuppressWarnings("unchecked")
            Transformation<android.graphics.Bitmap>[] array = transforms.toArray(new Transformation[0]);
            options = options.transforms(array);
        }
        // Mode 0 (unset) or any out-of-range value keeps Glide's default. Mode 3 gives
        // DISK_CACHE[2], which is DATA.
        if (request.mode >= 1 && request.mode <= DISK_CACHE.length) {
            options = options.diskCacheStrategy(DISK_CACHE[request.mode - 1]);
        }
        if (request.flag) {
            options = options.skipMemoryCache(true);
        }
        if (request.gif) {
            // A GIF load uses the drawable resource when one was given and the URL otherwise. The
            // cross-fade is not applied here.
            glide.asGif().load(request.resId != 0 ? request.resId : request.url).apply(options).into(request.imageView);
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> builder =
                request.url != null ? glide.load(request.url) : glide.load(request.resId);
        if (request.animate) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        builder.apply(options).into(request.imageView);
    }
}
