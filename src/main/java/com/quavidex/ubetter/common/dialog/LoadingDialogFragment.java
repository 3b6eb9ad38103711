/*
 * Modal loading spinner: inflateBinding checks for the single loadingImage view.
 * initAllMembersData strips the dialog window down to a transparent, wrap-content, centered frame
 * and blocks cancelling by outside touch or the back key. It then starts a rotation on the image.
 * Key events go to LoadingDialogBackKeyListener, so the dialog stays until something dismisses it.
 */
package com.quavidex.ubetter.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.dialog.listeners.LoadingDialogBackKeyListener;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.DialogLoadingBinding;

public class LoadingDialogFragment extends BaseDialog {

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflateBinding(container);
    }

    @NonNull
    public DialogLoadingBinding inflateBinding(@Nullable ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, parent, false);
        int id = R.id.loadingImage;
        ImageView loadingImage = view.findViewById(id);
        if (loadingImage == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogLoadingBinding((LinearLayout) view, loadingImage);
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
    //去掉对话框标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Zero decor padding, a transparent background and wrap-content size remove the default
        // dialog frame, so only the layout's own content shows.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 点击空白部位是否消失，点击弹框内部不消失
        getDialog().setCanceledOnTouchOutside(false);
        //是否可以点击返回键取消
        getDialog().setCancelable(false);
        // Gravity is changed on the attributes object and then written back with setAttributes;
        // editing params alone would not update the window.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        ImageView ivPlayLoading = view.findViewById(R.id.loadingImage);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // The LinearInterpolator replaces whatever interpolator the animation resource sets, so
        // the image turns at constant speed instead of easing in and out.
        operatingAnim.setInterpolator(lin);
        ivPlayLoading.startAnimation(operatingAnim);
        getDialog().setOnKeyListener(new LoadingDialogBackKeyListener(this));
    }

}
