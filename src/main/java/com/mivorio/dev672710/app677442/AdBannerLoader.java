package com.mivorio.dev672710.app677442;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the app's side of an ad service, which is not rebuilt here: it loads no ad. No ad
 * network is named, so MivorioActivity collapses the ad layout.
 */
public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void load(Activity activity, LinearLayout layout) {
        load(activity, layout, AdSettings.Placement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    }

    public static void attachAd(Activity activity, LinearLayout layout) {
        load(activity, layout);
    }

    public static void onActivityCreated() {
    }
}
