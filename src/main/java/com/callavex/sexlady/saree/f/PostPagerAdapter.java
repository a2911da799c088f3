/*
 * Creates one PostFragment per page, giving each its own copy of the shared params plus the
 * MY_POSTS flag.
 */
package com.callavex.sexlady.saree.f;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** The post screen's pages: 0 is the logged-in user's posts, 1 every post. */
public final class PostPagerAdapter extends FragmentStateAdapter {
    private final int count;
    private final Bundle params;

    public PostPagerAdapter(FragmentManager fragmentManager, int count, Bundle params, FragmentActivity activity) {
        super(fragmentManager, activity.getLifecycle());
        this.count = count;
        this.params = params;
    }

    @Override
    public Fragment createFragment(int position) {
        // Copying leaves params unchanged, so the flag put for one page never leaks into another.
        Bundle arguments = new Bundle(params);
        // Only position 0 gets true; with a count above 2, every later page also shows all posts.
        arguments.putBoolean(PostFragment.MY_POSTS, position == 0);
        PostFragment fragment = new PostFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
