package com.mivorio.dev672710.app677442;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the system what it offers for setting a wallpaper, through the app's context.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * @return true if an app takes ACTION_ATTACH_DATA for images.
     */
    public static boolean isChooserSupported() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * @return true if the system's wallpaper picker resolves.
     */
    public static boolean hasAlternatePicker() {
        Context context = MivorioApplication.getInstance();
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Starts the system's wallpaper picker.
     */
    public static void openAlternatePicker(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * @return true if this user may not set a wallpaper.
     */
    public static boolean isWallpaperBlocked() {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
