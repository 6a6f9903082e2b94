package com.mivorio.dev672710.app677442;

/**
 * Stand-in for the ad service's settings, which are not rebuilt here: only the placement the
 * screens name.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
