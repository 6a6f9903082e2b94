/*
 * Starts the Gallery178962 grid and checks that every photo in the index array gets a thumbnail
 * decoded from its asset. FOLDER is the asset folder, also used by ShareTest to build provider
 * paths. The thumbnail helper fetches the image view of a bound grid position.
 */
package com.mivorio.dev672710.app677442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixels, so shown and decoded pixels can be compared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    static final String FOLDER = "Gallery178962/gallery_677442_672710_178962/";

    static ImageView thumbnail(RecyclerView recycler, int position) {
        // The position must have a laid-out holder, otherwise this throws a NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void startShowsOneDecodedThumbnailPerPhoto() throws Exception {
        Gallery178962 activity = Robolectric.setupActivity(Gallery178962.class);
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        final String[] files = activity.getResources().getStringArray(R.array.Gallery178962_photo_index_files);
        assertEquals(files.length, recycler.getAdapter().getItemCount());
        // Glide's loads come back asynchronously, so the looper runs until every thumbnail has a
        // drawable or AsUser's loop bound runs out.
        AsUser.idleUntil(() -> {
            for (int i = 0; i < files.length; i++) {
                if (thumbnail(recycler, i).getDrawable() == null) return false;
            }
            return true;
        });
        for (int i = 0; i < files.length; i++) {
            Bitmap shown = ((BitmapDrawable) thumbnail(recycler, i).getDrawable()).getBitmap();
            Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open(FOLDER + files[i]));
            // Each thumbnail must be ARGB_8888, and its pixel at (1, 1) must match a fresh decode
            // of the same asset.
            assertEquals(Bitmap.Config.ARGB_8888, shown.getConfig());
            assertEquals(asset.getPixel(1, 1), shown.getPixel(1, 1));
        }
    }
}
