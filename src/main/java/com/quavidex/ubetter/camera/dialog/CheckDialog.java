/*
 * Builds a dialog from an inflated frame layout holding two text views, then sets a click listener
 * on each, with one view closing the dialog and the other confirming. getViewBinding fails fast,
 * naming the first view it cannot find, and initAllMembersData reads both views through bindView,
 * so that binding must be in place before it runs.
 */
package com.quavidex.ubetter.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.popup.CheckDialogCloseListener;
import app.camera.popup.CheckDialogConfirmListener;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ubetter.databinding.DialogCheckBinding;

public class CheckDialog extends BaseDialogFragment<DialogCheckBinding> {
    public CheckCallback onCheckDialogListener;

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is inflated without attaching to container, and its root is cast to
        // FrameLayout below, so the layout's root must be one.
        View root = inflater.inflate(2131492926, container, false);
        // 记录当前查找的控件ID，找不到时用于报错
        int missingId = 2131296672;
        TextView titleText = (TextView) root.findViewById(2131296672);
        if (titleText != null) {
            // Advancing the reported id here makes a missing second view name itself in the
            // exception instead of the title view.
            missingId = 2131296680;
            TextView messageText = (TextView) root.findViewById(2131296680);
            if (messageText != null) {
                return new DialogCheckBinding((FrameLayout) root, titleText, messageText);
            }
        }
        // Reached when either lookup returned null; missingId then holds the id of the first view
        // that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        // Each listener receives this dialog so it can act on it when clicked.
        bindView.titleText.setOnClickListener(new CheckDialogCloseListener(this));
        bindView.messageText.setOnClickListener(new CheckDialogConfirmListener(this));
    }

    public interface CheckCallback {
    }
}
