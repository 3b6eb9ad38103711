/*
 * Shows one description page chosen by position, taking its name, text and image from three
 * parallel resource arrays at that index. The view is inflated and bound by hand, and each
 * required child is checked before the binding is built. Position survives recreation through the
 * saved instance state.
 */
package com.quavidex.ubetter.common.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavidex.ubetter.databinding.FragmentCheckDesBinding;

public class CheckComparativeDesFragment extends Fragment {

    public FragmentCheckDesBinding binding;
    /**
     * Index into all three resource arrays; it must be below each array's length, or the lookups
     * throw ArrayIndexOutOfBoundsException.
     */
    public int position;

    public CheckComparativeDesFragment(int position) {
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated fragment comes from the no-arg constructor, so position starts at 0. For
        // example, a page created with 2 reads 2 back here.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
        }
        View rootView = inflater.inflate(2131492944, container, false);
        // id of the view currently looked up, reported if it is missing
        int missingId = 2131296425;
        // Children are checked in the order image, text, name. The first one that is null leaves
        // its id in missingId and falls through to the throw below.
        ImageView ivDesImage = (ImageView) rootView.findViewById(2131296425);
        if (ivDesImage != null) {
            missingId = 2131296678;
            TextView tvDesText = (TextView) rootView.findViewById(2131296678);
            if (tvDesText != null) {
                missingId = 2131296699;
                TextView tvDesName = (TextView) rootView.findViewById(2131296699);
                if (tvDesName != null) {
                    binding = new FragmentCheckDesBinding((RelativeLayout) rootView, ivDesImage, tvDesText, tvDesName);
                    String[] deName = getResources().getStringArray(2130903042);
                    String[] deText = getResources().getStringArray(2130903040);
                    TypedArray deImg = getResources().obtainTypedArray(2130903041);
                    binding.tvDesName.setText(deName[position]);
                    binding.tvDesText.setText(deText[position]);
                    binding.ivDesImage.setImageResource(deImg.getResourceId(position, 0));
                    // The TypedArray is recycled only after its resource id has been read.
                    deImg.recycle();
                    return binding.rootView;
                }
            }
        }
        // This is reached only when a child view is missing. If the image is found but the text is
        // not, the message names the text view's id.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Pairs with the read in onCreateView so position is kept across recreation.
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    public CheckComparativeDesFragment() {
    }

}
