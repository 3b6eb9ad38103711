/*
 * Delete-confirmation dialog on BaseDialog: getViewBinding delegates to inflateBinding, which
 * inflates the layout and checks for three text views before wrapping them in a
 * DialogDeleteBinding. initAllMembersData then wires the first two views to dismiss and confirm
 * listeners. It replaces the third view's text only when titleResId is non-zero, so titleResId has
 * to be set before that method runs.
 */
package com.quavidex.ubetter.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.dialog.listeners.ConfirmDeleteDialogListener;
import app.ui.dialog.listeners.DismissDeleteDialogListener;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.DialogDeleteBinding;

public class DeleteDialogFragment extends BaseDialog
{
    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container)
    {
        return inflateBinding(container);
    }

    @NonNull
    public DialogDeleteBinding inflateBinding(@Nullable ViewGroup parent)
    {
        // Uses the fragment's own inflater, not the one passed to getViewBinding, and never
        // attaches to parent; the layout root must be a FrameLayout or the cast below throws.
        View root = getLayoutInflater().inflate(R.layout.dialog_delete, parent, false);
        int id;
        // Checks run in order and the first absent view wins: if cancelText exists but messageText
        // does not, id becomes R.id.messageText and the block exits to the throw below.
        missingId:
        {
            // The view with ID cancelText fills the binding's titleText slot, so this is the view
            // that initAllMembersData gives the dismiss listener.
            TextView titleText = root.findViewById(R.id.cancelText);
            if (titleText != null)
            {
                TextView messageText = root.findViewById(R.id.messageText);
                if (messageText != null)
                {
                    TextView confirmText = root.findViewById(R.id.tipText);
                    if (confirmText != null)
                    {
                        return new DialogDeleteBinding((FrameLayout) root, titleText, messageText, confirmText);
                    }
                    id = R.id.tipText;
                    break missingId;
                }
                id = R.id.messageText;
                break missingId;
            }
            id = R.id.cancelText;
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Zero keeps the layout's own text; any other value is used as a string resource for the
     * confirmText view.
     */
    public int titleResId = 0;

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState)
    {
        ((DialogDeleteBinding) binding).titleText.setOnClickListener(new DismissDeleteDialogListener(this));
        ((DialogDeleteBinding) binding).messageText.setOnClickListener(new ConfirmDeleteDialogListener(this));
        if (titleResId != 0)
        {
            ((DialogDeleteBinding) binding).confirmText.setText(titleResId);
        }
    }

    public interface DeleteConfirmListener
    {
        void onConfirm();
    }

    public DeleteConfirmListener listener;
}
