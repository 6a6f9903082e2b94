package com.mivorio.dev672710.app677442;

import android.support.v7.widget.RecyclerView;

/**
 * A screen whose content is a recycler, laid out in columns fitted to its width, above the ad
 * layout.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /** The column count that the layout manager starts from and never goes below. */
    protected static final int SPAN_COUNT = 3;

    protected RecyclerView recyclerView;

    @Override
    protected void applyLayoutResource() {
        setContentView(R.layout.recycler_main);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, SPAN_COUNT));
    }
}
