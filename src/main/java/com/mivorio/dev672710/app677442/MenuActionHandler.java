package com.mivorio.dev672710.app677442;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Handles the options menu items that all screens share.
 */
public final class MenuActionHandler {
    private static int nextConfigId = 0;

    private MenuActionHandler() {
    }

    /**
     * @return a new identifier for each activity that asks on create.
     */
    public static synchronized int getConfigId(Activity activity) {
        return nextConfigId++;
    }

    /**
     * Finishes the screen for the up (home) item.
     *
     * @return true if the item was handled, false to leave it to the caller.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
