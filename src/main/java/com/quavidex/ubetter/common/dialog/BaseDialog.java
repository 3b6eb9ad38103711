/*
 * Lets each dialog subclass supply its own view binding and setup, while the base class fixes the
 * order of inflation and handles showing. onCreateView asks the subclass for the binding and
 * stores it. It then passes the root to initAllMembersData and returns that root as the dialog's
 * content.
 */
package com.quavidex.ubetter.common.dialog;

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
 * The app's dialogs: the subclass builds the view binding, kept in {@code binding}, and fills it in
 * initAllMembersData, which runs once the dialog window exists and before its content is set.
 */
public abstract class BaseDialog<T extends ViewBinding> extends DialogFragment {
    public T binding;

    public abstract ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initAllMembersData(View view, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The cast is unchecked because of erasure, so a binding of the wrong type fails only
        // later, where binding is used as T.
        binding = (T) getViewBinding(inflater, container);
        initAllMembersData(binding.getRoot(), savedInstanceState);
        return binding.getRoot();
    }

    /** Shows the dialog, also when its screen has stopped: it then shows when the screen comes back. */
    public void showDialog(FragmentManager manager) {
        // Tagged with the class's simple name; commitAllowingStateLoss avoids the exception that
        // commit throws once state is saved.
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }
}
