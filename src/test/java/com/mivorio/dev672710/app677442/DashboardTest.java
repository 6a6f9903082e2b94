/*
 * Robolectric tests of DashboardActivity, run through small subclasses. Screen appears at position
 * 1 of its own activity list, HiddenBar hides the action bar, and Unlisted inherits Screen's list
 * without appearing in it. The tests check the selected index, sharing the app, the up item,
 * fitting columns to the recycler's width, dropping the adapter on destroy, and reading an
 * AudioItem back from a parcel.
 */
package com.mivorio.dev672710.app677442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** Stands in for the dashboard screens that will subclass DashboardActivity. */
    public static class Screen extends DashboardActivity {
        @Override public String[] getActivityClasses() {
            // Screen's entry sits at position 1, which the first test expects as its
            // selectedIndex. Unlisted inherits this list but is not named in it.
            return new String[] { "Gallery178962", "DashboardTest$Screen", "DashboardTest$HiddenBar" };
        }
        @Override protected boolean shouldHideActionBar() { return false; }
        @Override protected boolean shouldShowContentAd() { return true; }
        /**
         * With ads off, refreshAdLayout collapses the ad layout if the layout has one.
         */
        @Override protected boolean isAdEnabled() { return false; }
        @Override protected String getTitleText() { return "Dashboard"; }
        @Override protected String getPageName() { return "Dashboard"; }
    }

    public static class HiddenBar extends Screen {
        @Override protected boolean shouldHideActionBar() { return true; }
    }

    public static class Unlisted extends Screen {
    }

    @Test
    public void listedScreenFindsItsIndexAndSharesTheApp() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertEquals(1, screen.selectedIndex);
        assertTrue(screen.getSupportActionBar().isShowing());

        // The share item's icon has to be created from this drawable resource.
        assertEquals(R.drawable.ic_share_black_24dp,
                shadowOf(shadowOf(screen).getOptionsMenu().findItem(R.id.share).getIcon()).getCreatedFromResId());
        // Share has to start a chooser around a text/plain send whose text contains both the app
        // name and the package name.
        shadowOf(screen).clickMenuItem(R.id.share);
        Intent send = AsUser.chosen(screen, Intent.ACTION_SEND);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(screen.getString(R.string.app_name)) && text.contains(screen.getPackageName()));
    }

    @Test
    public void unhandledItemGoesToSuperclassAndUpFinishes() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        // An item the screen does not handle returns false and leaves it running. Home is handled
        // by finishing the screen.
        assertFalse(shadowOf(screen).clickMenuItem(R.id.captions));
        assertFalse(screen.isFinishing());
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenBarSkipsIndexLookupAndUnlistedKeepsMinusOne() {
        HiddenBar hidden = Robolectric.setupActivity(HiddenBar.class);
        // A hidden bar leaves selectedIndex at -1 because the lookup is skipped. A visible but
        // unlisted screen gets -1 too.
        assertFalse(hidden.getSupportActionBar().isShowing());
        assertEquals(-1, hidden.selectedIndex);

        assertEquals(-1, Robolectric.setupActivity(Unlisted.class).selectedIndex);
    }

    @Test
    public void columnsFitRecyclerWidthAgainstPreferredWidth() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        RecyclerView recycler = screen.recyclerView;
        ColumnGridLayoutManager columns = (ColumnGridLayoutManager) recycler.getLayoutManager();
        int preferred = DisplayUtils.getPreferredGridWidth(screen);

        // At 90% of the preferred width the count stays at the minimum of 3. At twice the width it
        // doubles to 6, and at a quarter it still never drops below 3.
        recycler.layout(0, 0, preferred * 9 / 10, 100);
        assertEquals(3, columns.calculateSpanCount(3));
        recycler.layout(0, 0, preferred * 2, 100);
        assertEquals(6, columns.calculateSpanCount(3));
        recycler.layout(0, 0, preferred / 4, 100);
        assertEquals(3, columns.calculateSpanCount(3));
    }

    @Test
    @Config(qualifiers = "w1200dp-h800dp-mdpi")
    public void zeroWidthRecyclerRecalculatesOnceLaidOutAndKeepsItWhenReattached() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        ColumnGridLayoutManager columns = (ColumnGridLayoutManager) screen.recyclerView.getLayoutManager();
        assertEquals(6, columns.getSpanCount());

        // Detaching and reattaching the same manager has to keep 6 rather than fall back to
        // SPAN_COUNT.
        screen.recyclerView.setLayoutManager(null);
        screen.recyclerView.setLayoutManager(columns);
        assertEquals(6, columns.getSpanCount());
    }

    @Test
    public void recyclerDropsItsAdapterWhenItsScreenIsDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        RecyclerView recycler = controller.get().recyclerView;
        // Any adapter will do here. After destroy the recycler has to hold none.
        recycler.setAdapter(new Gallery178962.PhotoAdapter(controller.get(), 10, null));
        controller.destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void audioItemReadBackThroughCreatorIsNew() {
        // An AudioItem made from an empty parcel is written to a second parcel, which is rewound
        // and read back. The result has to be a new AudioItem, not the same object.
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        Object read = parcel.readParcelable(AudioItem.class.getClassLoader());
        assertTrue(read instanceof AudioItem);
        assertNotSame(item, read);
    }
}
