/*
 * First-run consent dialog with four tappable text views; onClick routes each tap by view ID.
 * Agreeing records KEY_AGREE in MMKV, opens MainActivity and finishes the host activity. Quitting
 * only finishes the host. The two description links open PrivacyAgreementActivity and leave the
 * dialog in place.
 */
package com.quavidex.ubetter.common.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;
import com.tencent.mmkv.MMKV;

public class PermissionDialog extends DialogFragment implements View.OnClickListener {
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission, container, false);
        view.findViewById(R.id.quitTextView).setOnClickListener(this);
        view.findViewById(R.id.agreeTextView).setOnClickListener(this);
        view.findViewById(R.id.toPrivateDescriptionTextView).setOnClickListener(this);
        view.findViewById(R.id.toKnowTextView).setOnClickListener(this);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_arrow_circle_bg));
        return view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agreeTextView) {
            // Only this branch writes KEY_AGREE; quitting leaves whatever value was stored before.
            MMKV.defaultMMKV().encode("KEY_AGREE", true);
            MainActivity.start(getActivity());
            getActivity().finish();
        }else if (id == R.id.quitTextView){
            getActivity().finish();
        } else if (id == R.id.toPrivateDescriptionTextView) {
            // The int passed is 0 for the private-description link and 1 for the to-know link;
            // taps on any other view fall through with no action.
            PrivacyAgreementActivity.start(getActivity(), 0);
        } else if (id == R.id.toKnowTextView) {
            PrivacyAgreementActivity.start(getActivity(), 1);
        }
    }
}
