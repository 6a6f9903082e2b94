package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, for the tests alone: Robolectric 4.18.1's
 * wallpaper shadow names it in a method signature, and SDK 35's android-all lacks it, so without
 * it WallpaperManager cannot load in the sandbox.
 */
public final class WallpaperDescription {
}
