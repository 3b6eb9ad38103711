/*
 * Shows one line of text taken from the fragment arguments: getViewBinding inflates the layout and
 * wraps its tipText view, and initAllMembersData copies the "INTENT_DIALOG_TIP" argument into it.
 */
package com.quavidex.ubetter.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.DialogToastBinding;

public class ToastDialog extends BaseDialog {

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container)
    {
        View view = inflater.inflate(R.layout.dialog_toast, container, false);
        int id = R.id.tipText;
        TextView messageText = view.findViewById(id);
        if (messageText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogToastBinding((RelativeLayout) view, messageText);
    }


    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState)
    {
        // Arguments must be set before the dialog is shown, or getArguments() returns null here; a
        // missing key yields a null string.
        String tip = getArguments().getString("INTENT_DIALOG_TIP");
        ((DialogToastBinding) binding).messageText.setText(tip);
    }
}
