package com.mivorio.dev672710.app677442;

import android.content.Context;
import android.content.Intent;

/**
 * This build's switches: setting the wallpaper is on and the build is not restricted.
 */
public final class BuildFlags {
    private BuildFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isRestricted() {
        return false;
    }

    /**
     * @return a chooser that shares the app itself: its name and where to get it.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
