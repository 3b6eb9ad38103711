/*
 * Update prompt built directly on DialogFragment: onCreateView inflates the layout and fills the
 * content text with the version name from ApkInstaller. It routes the negative and positive
 * buttons to dismiss and update listeners, each of which receives this fragment. updateListener is
 * a public field that callers assign.
 */
package com.quavidex.ubetter.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.ui.dialog.listeners.DismissNewVersionListener;
import app.ui.dialog.listeners.UpdateNewVersionListener;
import app.common.base.core.update.ApkInstaller;

import com.quavidex.ubetter.R;

public class NewVersionFragment extends DialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_version, container, false);
        // getDialog() is dereferenced here, so the fragment must be shown as a dialog; only
        // outside touches are blocked, and the back key can still cancel it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        TextView contentText = view.findViewById(R.id.contentText);
        contentText.setText(getString(R.string.new_version_content, ApkInstaller.getVersionName()));
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_arrow_circle_bg));
        view.findViewById(R.id.negativeBtn).setOnClickListener(new DismissNewVersionListener(this));
        view.findViewById(R.id.positiveBtn).setOnClickListener(new UpdateNewVersionListener(this));
        return view;
    }

    public interface UpdateListener
    {
        void onUpdate();
    }

    public UpdateListener updateListener;


}
