/*
 * Informational dialog with one positive button whose listener receives this fragment. It uses the
 * same untitled window and background setup as NewVersionFragment.
 */
package com.quavidex.ubetter.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.ui.dialog.listeners.DismissNoNewVersionListener;

import com.quavidex.ubetter.R;

public class NoNewVersionFragment extends DialogFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_no_new_version, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches cannot close it, but setCancelable is never called, so the back key
        // still can.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_arrow_circle_bg));
        view.findViewById(R.id.positiveBtn).setOnClickListener(new DismissNoNewVersionListener(this));
        return view;
    }
}
