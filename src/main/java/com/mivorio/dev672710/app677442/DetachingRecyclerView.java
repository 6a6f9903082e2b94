/*
 * RecyclerView whose constructors only forward to the superclass. Its one added behaviour runs
 * after the superclass has finished detaching.
 */
package com.mivorio.dev672710.app677442;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView subclass which releases its adapter when detached from the window.
 */

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The true argument recycles the existing item views; after reattaching, the view has no
        // adapter until one is set again.
        swapAdapter(null, true);
    }
}
