/*
 * Static helper with no instances; its one method only sets a recycler's overscroll mode to never.
 */
package com.callavex.sexlady.saree.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerUtils {
    private RecyclerUtils() {
    }

    /** Turns off the overscroll glow, as on the pager's pages. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
