/*
 * Loads one asset for ImageCache when a lookup misses. run reads the view's layout size and asks
 * Glide for a bitmap of the asset at that size. When the bitmap arrives, it wraps it in a
 * drawable, stores it in the cache, and sets it on the view only if the view's tag still holds
 * this path. The caller has to tag the view before the cache calls run.
 */
package com.mivorio.dev672710.app677442;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Decodes an asset through Glide at the size its view asks for, caches it, and sets it on the
 * view while the view's tag still names the asset's path.
 */
public final class ImageLoadTask {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    void run(final ImageCache cache) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Missing params, or a size of zero or below such as MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2), fall back to SIZE_ORIGINAL. For example, a width of 120 is used as is, while -1
        // loads the asset at its own width.
        int width = params != null && params.width > 0 ? params.width : Target.SIZE_ORIGINAL;
        int height = params != null && params.height > 0 ? params.height : Target.SIZE_ORIGINAL;
        // The application context ties the request to the application rather than to the view's
        // activity.
        Glide.with(view.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + path))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                        // The drawable is cached before the tag check, so later lookups of this
                        // path hit even when this view no longer wants it.
                        cache.put(path, drawable);
                        // A view now tagged for another path keeps its image, and so does a view
                        // whose tag is null.
                        if (path.equals(view.getTag())) {
                            view.setImageDrawable(drawable);
                        }
                    }
                });
    }
}
