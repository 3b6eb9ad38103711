/*
 * Shows a disconnection notice that dismisses itself two seconds after its views are set up, with
 * no user action needed.
 */
package com.quavidex.ubetter.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.dialog.BaseDialogFragment;
import com.quavidex.ubetter.databinding.DialogDisconnectedBinding;

import java.util.Objects;

/**
 * 断开连接Dialog
 */
public class DisconnectedDialog extends BaseDialogFragment<DialogDisconnectedBinding> {
    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(2131492930, container, false);
        // Fails with the message "rootView" before the FrameLayout cast instead of surfacing as a
        // bare null dereference.
        Objects.requireNonNull(root, "rootView");
        return new DialogDisconnectedBinding((FrameLayout) root);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        // The 2000 ms timer runs on the UI thread; dismissAllowingStateLoss keeps it from throwing
        // if the host saved its state before the timer fired.
        bindView.rootView.postDelayed(this::dismissAllowingStateLoss, 2000);
    }
}
