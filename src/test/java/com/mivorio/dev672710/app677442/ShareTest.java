/*
 * Robolectric tests of sharing a photo from the grid and from the pager, and of the content
 * provider behind the shared URIs. assertSharesPhoto unwraps the chooser's send intent and checks
 * its JPEG type. It then checks that the stream yields the asset's bytes and that a query reports
 * the file name, byte size and type. The provider tests open a URI both plainly and by type, and
 * check that a missing asset still answers a query by name but fails to open.
 */
package com.mivorio.dev672710.app677442;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider URIs are this prefix followed by an asset path, as the provider tests build them.
     */
    static final String PROVIDER = "content://com.mivorio.dev672710.app677442.provider.FileAssetProvider/";

    /** Checks the started chooser: image/jpeg, its stream opening to the asset and querying to its name and size. */
    static void assertSharesPhoto(Activity activity, int position) throws Exception {
        Intent send = AsUser.chosen(activity, Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected bytes come from WallpaperTest.asset for the same position.
        byte[] asset = WallpaperTest.asset(activity, position);
        ContentResolver resolver = activity.getContentResolver();
        // try-with-resources closes the stream and the cursor even when an assertion inside fails.
        try (InputStream in = resolver.openInputStream(stream)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
        try (Cursor row = resolver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The display name has to be the file name from the photo_files array.
            assertEquals(activity.getResources().getStringArray(R.array.Gallery178962_photo_files)[position],
                    row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The reported SIZE has to equal the asset's byte count.
            assertEquals(asset.length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
    }

    @Test
    public void gridSharesLongPressedPhoto() throws Exception {
        Gallery178962 grid = Robolectric.setupActivity(Gallery178962.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Position 1 has to be laid out for its holder to be found. The long press opens the
        // context menu and picks the share item.
        AsUser.longPressAndPick(recycler.findViewHolderForAdapterPosition(1).itemView, R.string.photo_context_menu_share);
        assertSharesPhoto(grid, 1);
    }

    @Test
    public void pagerSharesCurrentPhotoFromActionAndLongPress() throws Exception {
        // The index_position extra opens the pager on photo 2.
        Gallery178962_Content pager = Robolectric.buildActivity(Gallery178962_Content.class,
                new Intent().putExtra("index_position", 2)).setup().get();
        assertEquals(R.drawable.ic_share_black_24dp,
                shadowOf(shadowOf(pager).getOptionsMenu().findItem(R.id.share).getIcon()).getCreatedFromResId());
        // Each chooser start is consumed by AsUser.chosen, so the long-press check below sees only
        // its own chooser.
        shadowOf(pager).clickMenuItem(R.id.share);
        assertSharesPhoto(pager, 2);

        AsUser.longPressAndPick(PagerTest.page(pager, 2).findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertSharesPhoto(pager, 2);
    }

    @Test
    public void providerOpensBothWaysAndTypesJpeg() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String path = GalleryTest.FOLDER + "photo04.jpg";
        Uri uri = Uri.parse(PROVIDER + path);
        byte[] asset = RuntimeEnvironment.getApplication().getAssets().open(path).readAllBytes();
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r")) {
            assertArrayEquals(asset, file.createInputStream().readAllBytes());
        }
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(asset, file.createInputStream().readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void missingAssetQueriesWithoutSizeAndFailsToOpenNamingUri() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + GalleryTest.FOLDER + "missing.jpg");
        // For a missing asset the query still returns one row, named after the last path segment,
        // with no SIZE column.
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("missing.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The FileNotFoundException message has to contain the full URI.
            assertTrue(e.getMessage(), e.getMessage().contains(uri.toString()));
        }
    }
}
