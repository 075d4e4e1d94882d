package com.obvadex.base.image;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * One image load for ImageLoader: what to load (a URL or a drawable) into which ImageView, and how.
 */
public class ImageRequest {
    final ImageView imageView;
    final String url;
    final int resId;
    int placeholder;
    int error;
    int width;
    int height;
    int radius;
    boolean rounded = true;
    boolean circle;
    boolean centerCrop;
    boolean gif;
    boolean animate;
    int mode;
    boolean flag;

    private ImageRequest(ImageView imageView, String url, int resId) {
        this.imageView = imageView;
        this.url = url;
        this.resId = resId;
    }

    public static class Builder {
        private final ImageRequest request;

        public Builder(ImageView imageView, String url) {
            request = new ImageRequest(imageView, url, 0);
        }

        public Builder(ImageView imageView, @DrawableRes int resId) {
            request = new ImageRequest(imageView, null, resId);
        }

        /** Shown while loading. */
        public Builder placeholder(@DrawableRes int resId) {
            request.placeholder = resId;
            return this;
        }

        /** Shown when the load fails (or the URL is empty). */
        public Builder error(@DrawableRes int resId) {
            request.error = resId;
            return this;
        }

        /** The size to load, in pixels. */
        public Builder size(int width, int height) {
            request.width = width;
            request.height = height;
            return this;
        }

        /** Rounded corners of this radius, in dp. */
        public Builder radius(int radiusDp) {
            request.radius = radiusDp;
            return this;
        }

        /** Whether the radius is applied (it is by default). */
        public Builder rounded(boolean rounded) {
            request.rounded = rounded;
            return this;
        }

        /** Cropped to a circle. */
        public Builder circle(boolean circle) {
            request.circle = circle;
            return this;
        }

        public Builder centerCrop(boolean centerCrop) {
            request.centerCrop = centerCrop;
            return this;
        }

        /** The drawable is an animated GIF. */
        public Builder setGif(boolean gif) {
            request.gif = gif;
            return this;
        }

        /** Cross-fades the image in. */
        public Builder animate(boolean animate) {
            request.animate = animate;
            return this;
        }

        /**
         * The disk cache: 1 everything, 2 nothing, 3 the source data, 4 the decoded image, 5 Glide's
         * choice (the order of Glide's DiskCacheStrategy constants); any other value keeps the default.
         */
        public Builder mode(int mode) {
            request.mode = mode;
            return this;
        }

        /** Skips the memory cache. */
        public Builder flag(boolean flag) {
            request.flag = flag;
            return this;
        }

        public ImageRequest build() {
            return request;
        }
    }
}
