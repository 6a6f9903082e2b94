/*
 * Robolectric tests of the Gallery178962_Content pager. openFromGrid taps a grid thumbnail and
 * launches the intent the tap sends, and page takes a page's view from the pager adapter's
 * fragment cache. assertPage compares a page's title and caption with the resource arrays and
 * checks the caption panel's visibility. The tests cover opening on the tapped photo, toggling
 * captions across pages and through recreation, and launching without an index.
 */
package com.mivorio.dev672710.app677442;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    /** Starts the launcher, taps the thumbnail at the position and starts the intent it sends. */
    static ActivityController<Gallery178962_Content> openFromGrid(int position) {
        Gallery178962 grid = Robolectric.setupActivity(Gallery178962.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // getNextStartedActivity only returns the intent the tap sent, so the pager is built from
        // it by hand.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery178962_Content.class, started).setup();
    }

    static View page(Gallery178962_Content activity, int position) {
        // This throws if no live fragment is cached for the position, so only pages the pager has
        // created can be checked.
        return activity.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    static void assertPage(Gallery178962_Content activity, int position, boolean captionsVisible) {
        View page = page(activity, position);
        assertEquals(activity.getResources().getStringArray(R.array.Gallery178962_photo_titles)[position],
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery178962_photo_captions)[position],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(captionsVisible ? View.VISIBLE : View.GONE, page.findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void tapOpensPagerOnTappedPhotoWithItsCaption() {
        Gallery178962_Content activity = openFromGrid(2).get();
        assertEquals(2, activity.pager.getCurrentItem());
        assertPage(activity, 2, true);
        // The pager expects the pinned detail style, not the unpinned one that
        // MivorioActivity.getThemeStyle picks for detail screens.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());

        activity.pager.setCurrentItem(3);
        // Idling the main looper lets the pager settle on the new page before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertPage(activity, activity.pager.getCurrentItem(), true);
        assertEquals(3, activity.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery178962_Content> controller = openFromGrid(2);
        Gallery178962_Content activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Pages 1 to 3 are the current page and its neighbours, which ViewPager keeps created by
        // default.
        for (int i = 1; i <= 3; i++) {
            assertPage(activity, i, false);
        }
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int i = 1; i <= 3; i++) {
            assertPage(activity, i, true);
        }

        // A third toggle hides the captions before recreation. The restored screen has to keep
        // both the hidden captions and position 2.
        shadowOf(activity).clickMenuItem(R.id.captions);
        activity = controller.recreate().get();
        assertEquals(2, activity.pager.getCurrentItem());
        assertPage(activity, 2, false);
    }

    @Test
    public void launchWithoutIndexOpensFirstPageAndUpGoesBack() {
        Gallery178962_Content activity = Robolectric.setupActivity(Gallery178962_Content.class);
        // With no index extra the pager opens at 0 with its captions shown.
        assertEquals(0, activity.pager.getCurrentItem());
        assertPage(activity, 0, true);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
