package com.mivorio.dev672710.app677442;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the app's screens: applies the theme, the layout and the title, sets up the action bar
 * and shows or collapses the ad layout.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether ads are on for an activity and the ad network it names.
     */
    public static class ActivityHelper {
        /**
         * @return false for the network "none", true for any named network.
         */
        public boolean isEnabled(Activity activity, String network) {
            return !"none".equals(network);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        applyLayoutResource();
        setTitle(getTitleText());
    }

    /**
     * @return a detail activity's unpinned style, or the app theme for other activities.
     */
    protected int getThemeStyle() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    /**
     * Shows the up button on a detail activity and refreshes the ad layout.
     */
    protected void setupActivity() {
        ActionBar ab = getSupportActionBar();
        if (ab != null && isDetailActivity()) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        refreshAdLayout();
    }

    /**
     * Shows the ad layout when ads are on, and collapses it otherwise.
     */
    public void refreshAdLayout() {
        View layout = findViewById(R.id.contentAdLayout);
        if (layout != null) {
            layout.setVisibility(isAdEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean hasNavigationDrawer() {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract boolean isAdEnabled();

    protected abstract String getTitleText();

    protected abstract void applyLayoutResource();

    protected abstract String getPageName();
}
