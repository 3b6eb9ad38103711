package com.quavidex.baselibrary.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog whose view comes from a view binding: subclasses build the binding and fill it in
 * initAllMembersData, which runs once the dialog window exists.
 */
public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {
    public T bindView;
    // Window options that a caller sets before showDialog (DisconnectHandler), applied in onStart.
    public boolean canceledOnTouchOutside = true;
    public boolean transparentBackground = false;
    public Runnable onDismissListener;

    public abstract ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initAllMembersData(View view, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        bindView = (T) getViewBinding(inflater, container);
        View view = bindView.getRoot();
        initAllMembersData(view, savedInstanceState);
        return view;
    }

    /** Shows the dialog, also when its screen has stopped: it then shows when the screen comes back. */
    public void showDialog(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /** false: back does not close the dialog (nor does a touch outside). */
    public void setCanceledOnBack(boolean cancel) {
        setCancelable(cancel);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public void setTransparentBackground(boolean transparent) {
        transparentBackground = transparent;
    }

    /** Runs when the dialog has been dismissed. */
    public void setOnDismissListener(Runnable listener) {
        onDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (transparentBackground && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.run();
        }
    }
}
