package com.mivorio.dev672710.app677442;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's memory cache of decoded drawables, keyed by asset path.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Map<String, BitmapDrawable> drawables = new HashMap<>();

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * @return the cached drawable for the path, or null after starting the task that loads it.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            task.run(this);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
