/*
 * Feeds a ViewPager with ImageFragments built from the paths in mediaList. The list is held by
 * reference, so callers who change it must notify the adapter.
 */
package com.quavidex.ubetter.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavidex.ubetter.common.bean.MediaData;
import com.quavidex.ubetter.common.fragment.ImageFragment;

import java.util.List;

/** One ImageFragment a picture of the list, in the list's order. */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public final List<MediaData> mediaList;

    public MediaPagerAdapter(FragmentManager fragmentManager, List<MediaData> mediaList) {
        // Only the page on screen reaches RESUMED; its neighbours stay STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each fragment gets the item's path through newInstance arguments.
        return ImageFragment.newInstance(mediaList.get(position).getUri());
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }
}
