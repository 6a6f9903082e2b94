/*
 * Starts the given intent from the given activity; the private constructor blocks instances.
 */
package com.mivorio.dev672710.app677442;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
