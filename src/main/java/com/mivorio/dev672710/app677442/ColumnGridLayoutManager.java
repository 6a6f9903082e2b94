/*
 * Grid layout manager that may widen the caller's column count to fit the RecyclerView's measured
 * width. The count is recalculated when the manager is attached to a window, and again on the
 * first global layout if the width was still zero. The caller's count is kept in a field, and each
 * recalculated count is passed straight to the superclass. The weak reference tracks the attached
 * view between the attach and detach callbacks, and calculateSpanCount reads it.
 */
package com.mivorio.dev672710.app677442;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * The count that callers set. Recalculated results go to the superclass alone, so every
     * recalculation starts from this count.
     */
    protected int spanCount;

    /**
     * Starts empty and is emptied again on detach, so calculateSpanCount returns its argument
     * unchanged whenever no view is attached.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerRef = new WeakReference<>(view);
        // Calls the superclass setter directly so the field keeps the caller's count rather than
        // the adjusted one.
        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    protected final int calculateSpanCount(int spanCount) {
        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView == null) {
            return spanCount;
        }

        // RecyclerView can return 0 for its width if it hasn't yet been laid out.
        // Register a listener to recalculate the span count once layout occurs,
        // but return the number originally passed in.
        if (recyclerView.getWidth() == 0) {
            // A new listener is added on each zero-width call; each one removes itself after its
            // first layout callback.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return spanCount;
        }

        int result = spanCount;
        final Context context = recyclerView.getContext();
        if (DisplayUtils.shouldAutoFitColumns(context)) {
            final int availableWidth = recyclerView.getWidth();
            final int originalSpanCount = result;
            // Counts from originalSpanCount to originalSpanCount + 8 are tried.
            final int maxAdjustment = 9;
            // The preferred grid width is shared among the original columns to give a target item
            // width.
            final int desiredItemWidth = DisplayUtils.getPreferredGridWidth(context) / originalSpanCount;

            int lastDifference = Integer.MAX_VALUE;
            int bestSpanCount = originalSpanCount;
            int bestDifference = Integer.MAX_VALUE;

            // Example: preferred width 600 and span 2 give a target of 300; with a width of 1080,
            // spans 2 to 5 give items of 540, 360, 270 and 216, with differences of 240, 60, 30
            // and 84. The loop stops at 5 because its difference grew, so 4 is chosen.
            for (int i = 0; i < maxAdjustment; ++i) {
                final int currentSpanCount = originalSpanCount + i;
                final int newItemSize = availableWidth / currentSpanCount;
                final int currentDifference = Math.abs(newItemSize - desiredItemWidth);
                // A tie keeps the smaller count, since only a strictly smaller difference replaces
                // the best.
                if (currentDifference < bestDifference) {
                    bestSpanCount = currentSpanCount;
                    bestDifference = currentDifference;
                } else if (currentDifference > lastDifference) {
                    break;
                }

                lastDifference = currentDifference;
            }

            result = bestSpanCount;
        } else {
            result = spanCount;
        }

        return result;
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Recomputes from the caller's stored count and bypasses the overridden setter so that
            // count is not overwritten.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
