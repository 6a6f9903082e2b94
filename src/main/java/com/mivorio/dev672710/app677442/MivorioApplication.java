package com.mivorio.dev672710.app677442;

import android.app.Application;

/**
 * The app's application class; keeps the running instance for code that has no context of its
 * own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * @return the running application instance.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }
}
