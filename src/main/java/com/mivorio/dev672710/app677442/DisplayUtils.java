package com.mivorio.dev672710.app677442;

import android.content.Context;

/**
 * Display settings read from the app's resources.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static boolean shouldAutoFitColumns(Context context) {
        return context.getResources().getBoolean(R.bool.auto_fit_columns);
    }

    /**
     * @return the preferred width of a whole grid row, in pixels.
     */
    public static int getPreferredGridWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.preferred_grid_width);
    }
}
