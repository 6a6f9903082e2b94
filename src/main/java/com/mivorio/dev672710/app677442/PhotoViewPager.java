package com.mivorio.dev672710.app677442;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager; runs its swipe observer, when one is set, while the pages scroll.
 */
public class PhotoViewPager extends ViewPager {
    Runnable swipeObserver;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (swipeObserver != null) {
            swipeObserver.run();
        }
    }
}
