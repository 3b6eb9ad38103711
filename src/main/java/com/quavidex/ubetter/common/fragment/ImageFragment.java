/*
 * Shows one picture: newInstance stores the file path in the fragment's arguments, and
 * onCreateView reads it back and decodes the file into the binding's photo view.
 */
package com.quavidex.ubetter.common.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quavidex.ubetter.databinding.FragmentImageBinding;

/** One page of MediaActivity: the picture at EXTRA_PATH in the PhotoView. */
public class ImageFragment extends Fragment {
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public FragmentImageBinding binding;

    public static ImageFragment newInstance(String path) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH, path);
        // Arguments survive the fragment being recreated, which constructor fields would not.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentImageBinding.inflate(inflater, container, false);
        // Decoded at full size with no sampling; requireArguments throws if the fragment was made
        // without newInstance or setArguments.
        binding.photoView.setImageBitmap(BitmapFactory.decodeFile(requireArguments().getString(EXTRA_PATH)));
        return binding.getRoot();
    }
}
