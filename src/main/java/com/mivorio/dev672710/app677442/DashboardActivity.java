/*
 * Abstract activity for dashboard screens. Subclasses decide whether the action bar is hidden and
 * whether a content ad is shown. When the action bar is kept, onCreate finds this screen's
 * position in the getActivityClasses list by matching class names. It also builds an options menu
 * with a share item that is handled here, and passes every other item to MenuActionHandler.
 */
package com.mivorio.dev672710.app677442;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;

    /**
     * -1 means no match: the bar was hidden, or no entry in getActivityClasses names this class.
     */
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        } else if (selectedIndex == -1) {
            // Selected index needs to be determined from the class name
            // of the dashboard entry in the base dashboard selection list
            String[] values = getActivityClasses();

            String className = getClass().getName();
            String targetClassName = getPackageName() + ".";

            // This local shadows the field and is copied back only after the search, so a failed
            // search leaves -1.
            int selectedIndex = -1;
            for(int i = 0; i < values.length; i++) {
                // Entries are relative to the application package name. For example, package
                // "com.x" and entry "Home" match the class "com.x.Home".
                if (className.equals(targetClassName + values[i])) {
                    selectedIndex = i;
                    break;
                }
            }
            this.selectedIndex = selectedIndex;
        }

        if (shouldShowContentAd()) {
            LinearLayout layout = findViewById(R.id.contentAdLayout);
            AdBannerLoader.attachAd(this, layout);
        }

        // Called whether or not an ad layout was filled above.
        AdBannerLoader.onActivityCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image and background drawables so the view no longer holds them after the
        // activity ends.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after inflation and always shows as an action with its
        // own icon.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        final boolean handled;
        if (id == R.id.share) {
            startActivity(BuildFlags.createShareIntent(this));
            handled = true;
        } else {
            // MenuActionHandler gets the item first; the superclass is asked only if it returns
            // false.
            handled = MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
        }
        return handled;
    }

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();
}
