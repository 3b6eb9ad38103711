/*
 * Shows a brief "saved" notice whose text, cancelability and icon come from public fields the
 * caller sets before showing. getViewBinding inflates a linear layout and fails with the view's
 * resource name if the message view is absent. initAllMembersData applies the fields to that
 * single view and dismisses the dialog one second later.
 */
package com.quavidex.ubetter.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.dialog.BaseDialog;
import com.quavidex.ubetter.databinding.DialogSavedBinding;

/**
 * "已保存"提示Dialog
 */
public class SavedDialog extends BaseDialog<DialogSavedBinding> {

    /**
     * String resource id for the message; it must be set before the view is built, because setText
     * with 0 or an unknown id throws Resources.NotFoundException.
     */
    public int textResId;
    /**
     * Set by the caller before showing: whether back or a touch outside closes the dialog, and
     * whether the saved icon shows above the message.
     */
    public boolean cancelable = true;
    public boolean showIcon = false;

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(2131492934, container, false);
        TextView messageText = (TextView) root.findViewById(2131296698);
        if (messageText == null) {
            String resourceName = root.getResources().getResourceName(2131296698);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DialogSavedBinding((LinearLayout) root, messageText);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        binding.messageText.setText(textResId);
        setCancelable(cancelable);
        if (showIcon) {
            // Puts the drawable in the top slot, above the text, at its intrinsic size; the zeros
            // leave the other three sides empty.
            binding.messageText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cam_saved, 0, 0);
        }
        // One-second timer; dismissAllowingStateLoss keeps the dismissal from throwing if state
        // was already saved.
        binding.messageText.postDelayed(this::dismissAllowingStateLoss, 1000L);
    }
}
