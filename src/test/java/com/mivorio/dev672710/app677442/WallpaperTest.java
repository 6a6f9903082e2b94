/*
 * Drives "set as wallpaper" from the grid activity and the pager activity and checks what follows.
 * That means a storage request with code 2, an optional rationale dialog, and a byte copy of the
 * photo's asset in one folder under Pictures. It also means a media-store insert pointing at that
 * copy and an ACTION_ATTACH_DATA chooser, with later copies given numbered names. When no activity
 * resolves, the photo must reach WallpaperManager directly, with one toast across two
 * wallpaper-changed broadcasts.
 */
package com.mivorio.dev672710.app677442;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Gallery178962 grid;

    @Before
    public void startGrid() {
        grid = Robolectric.setupActivity(Gallery178962.class);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
     * position must be a row already on screen.
     */
    private void pickWallpaperOnGrid(int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        AsUser.longPressAndPick(recycler.findViewHolderForAdapterPosition(position).itemView,
                R.string.photo_context_menu_wallpaper);
    }

    /** Checks the storage request (code 2) and answers it. */
    private static void answerStorageRequest(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);
        // Takes the started permission screen off the queue, so the next getNextStartedActivity
        // call sees only what the app starts afterwards, such as the chooser or nothing.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        if (granted) {
            // Granted in the shadow application before the result is delivered, so a later
            // permission check finds it held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] { granted ? 0 : -1 });
    }

    /** The named file in the one folder that the app made under Pictures (storage starts empty). */
    static File copy(String name) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] made = pictures.listFiles(File::isDirectory);
        // With no folder made yet, the path points straight into Pictures; the denied test relies
        // on this to check that nothing was written.
        if (made == null || made.length == 0) {
            return new File(pictures, name);
        }
        // Exactly one subfolder is required, so the copy's location is unambiguous.
        assertEquals(1, made.length);
        return new File(made[0], name);
    }

    static byte[] asset(Activity activity, int position) throws Exception {
        // The position indexes the Gallery178962_photo_files string array, and that entry names an
        // asset under GalleryTest.FOLDER.
        String name = activity.getResources().getStringArray(R.array.Gallery178962_photo_files)[position];
        return activity.getAssets().open(GalleryTest.FOLDER + name).readAllBytes();
    }

    /** Checks the copy's bytes and the started "set as" chooser on its media-store row. */
    static void assertSetAs(Activity activity, String name, int position) throws Exception {
        File copy = copy(name);
        assertArrayEquals(asset(activity, position), Files.readAllBytes(copy.toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Only the latest insert is checked, so the helper still works after earlier copies added
        // their own rows.
        assertEquals(copy.getAbsolutePath(), inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
        Intent attach = AsUser.chosen(activity, Intent.ACTION_ATTACH_DATA);
        // The trailing slash requires a row id after the images collection URI, not the bare
        // collection.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void gridAsksForStorageThenCopiesAndOffersSetAsNumberingLaterCopies() throws Exception {
        pickWallpaperOnGrid(1);
        answerStorageRequest(grid, true);
        assertSetAs(grid, "wallpaper.jpg", 1);

        // Storage is already granted, so no request is answered; wallpaper.jpg now exists, so this
        // copy is expected as wallpaper1.jpg.
        pickWallpaperOnGrid(1);
        assertSetAs(grid, "wallpaper1.jpg", 1);
    }

    @Test
    public void pagerSetsCurrentPhotoFromMenuItemAndLongPress() throws Exception {
        // Granting up front means no permission request comes between the menu click and the copy.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery178962_Content pager = Robolectric.buildActivity(Gallery178962_Content.class,
                new Intent().putExtra("index_position", 2)).setup().get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertSetAs(pager, "wallpaper.jpg", 2);

        // The long-press path on the same page must act like the menu item, giving the numbered
        // second copy.
        AsUser.longPressAndPick(PagerTest.page(pager, 2).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        assertSetAs(pager, "wallpaper1.jpg", 2);
    }

    @Test
    public void deniedStorageLeavesNoFileAndStartsNothing() {
        pickWallpaperOnGrid(0);
        answerStorageRequest(grid, false);
        assertFalse(copy("wallpaper.jpg").exists());
        // answerStorageRequest already took the permission screen, so null means the denial
        // started nothing.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogComesFirstAndOnlyOkAsks() {
        // With the rationale flag set, the pick must show a dialog before any permission request.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        pickWallpaperOnGrid(0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before checking that still no request
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(grid).getLastRequestedPermission());

        pickWallpaperOnGrid(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserOrPickerWallpaperManagerGetsAssetAndToastsOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // no chooser or picker can start here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery178962_Content pager = Robolectric.buildActivity(Gallery178962_Content.class,
                new Intent().putExtra("index_position", 3)).setup().get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(pager).getNextStartedActivity());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        byte[] expected = asset(pager, 3);
        Bitmap photo = android.graphics.BitmapFactory.decodeByteArray(expected, 0, expected.length);
        // One pixel at (1, 1) is compared as a quick check that the decoded asset became the
        // system wallpaper.
        assertEquals(photo.getPixel(1, 1), wallpaper.getPixel(1, 1));

        // Two wallpaper-changed broadcasts, each handled by idling the main looper, must together
        // show just one toast.
        pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(pager.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
