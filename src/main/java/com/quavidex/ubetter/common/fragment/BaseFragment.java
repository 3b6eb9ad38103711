/*
 * Base for view-binding fragments hosted by a BaseActivity. onAttach caches the host, and
 * onCreateView builds the binding through the subclass's getViewBinding, registers with the
 * default EventBus, calls initViews and reports the fragment as visible. Hidden-state and
 * user-visible-hint changes all feed the single onVisibilityChanged hook, and the EventBus
 * registration is dropped in onDestroy.
 */
package com.quavidex.ubetter.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.common.activity.BaseActivity;
import com.quavidex.ubetter.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment implements View.OnClickListener {

    public T binding;
    public BaseActivity activity;
    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host context is a BaseActivity, so only
        // such activities can host this fragment.
        activity = (BaseActivity) context;
        this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding(inflater, container);
        // onCreateView can run more than once per fragment while onDestroy runs once, so the
        // isRegistered check keeps register from running twice for one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(savedInstanceState);
        // Visibility is reported as true on every view creation, before any hidden or hint change
        // arrives.
        onVisibilityChanged(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public abstract T getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initViews(Bundle savedInstanceState);

    /**
     * This gives the class a subscriber method, so EventBus register accepts it. Events arrive on
     * the main thread and are ignored unless a subclass overrides this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
    }

    @Override
    public void onHiddenChanged(boolean isSelected) {
        super.onHiddenChanged(isSelected);
        // The argument is true when the fragment becomes hidden, so it is negated: hiding reports
        // false and showing reports true.
        onVisibilityChanged(!isSelected);
    }

    /**
     * @param isVisibleToUser fragment 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * fragment 可见性变化回调
     */
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }

}
