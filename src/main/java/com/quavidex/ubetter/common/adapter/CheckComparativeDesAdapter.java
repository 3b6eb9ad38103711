/*
 * Supplies a ViewPager2 with one fragment per position, each built with its page index; the page
 * count is the length of a string array resource, read once in the constructor.
 */
package com.quavidex.ubetter.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quavidex.ubetter.common.fragment.CheckComparativeDesFragment;

/**
 * The ear check's description pager: one CheckComparativeDesFragment per entry of the
 * description name array.
 */
public class CheckComparativeDesAdapter extends FragmentStateAdapter {

    public final int count;

    public CheckComparativeDesAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        count = activity.getResources().getStringArray(2130903042).length;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A new fragment on each call; FragmentStateAdapter creates and destroys them as pages
        // scroll.
        return new CheckComparativeDesFragment(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
