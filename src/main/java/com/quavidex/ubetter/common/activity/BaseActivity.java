/*
 * Gives every screen the same lifecycle. onCreate asks the subclass for its view binding, makes
 * the binding's root the content view, lets initView fill it in, then registers with the default
 * EventBus and styles the status bar. The title bar helper is only created lazily, by getTitleBar2
 * or setupTransparentStatusBar, so whether it exists at the light-status-bar step depends on what
 * initView did. onDestroy releases the helper, unregisters from EventBus and removes the
 * activity's class entry from the application's activity stack. Touch-downs that come too close
 * together are dropped before any view sees them.
 */
package com.quavidex.ubetter.common.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.utils.TitleBarUtil;
import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Time of the last accepted touch-down, in milliseconds since the epoch; zero until the first
     * one.
     */
    public long lastClickTime = 0;
    public T binding;
    public TitleBarUtil titleBarUtil;
    /**
     * While true, onCreate applies the transparent status bar after initView has run.
     */
    public boolean transparentStatusBar = true;

    public abstract T createBinding();
    public abstract void initView(Bundle savedInstanceState);

    /**
     * The first call creates the helper and sends the left text's clicks to onClick, so subclasses
     * handle back taps there; later calls reuse that helper.
     */
    public TitleBar getTitleBar2() {
        if (titleBarUtil == null) {
            titleBarUtil = new TitleBarUtil(this, true);
            titleBarUtil.getTitleBar().getLeftText().setOnClickListener(this);
        }
        return titleBarUtil.getTitleBar();
    }

    /**
     * If getTitleBar2 has not run yet, the helper made here has no click listener on its left
     * text.
     */
    public void setupTransparentStatusBar() {
        if (titleBarUtil == null)
            titleBarUtil = new TitleBarUtil(this, true);
        titleBarUtil.setTransparentStatusBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before initView, which reads its
        // fields.
        binding = createBinding();
        setContentView(binding.getRoot());
        initView(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only reached with a helper if initView created one, for example through getTitleBar2.
        if (titleBarUtil != null)
            titleBarUtil.setLightStatusBar(true);
        if (transparentStatusBar)
            setupTransparentStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (titleBarUtil != null) {
            titleBarUtil.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        CEyeApplication app = CEyeApplication.instance;
        if (app.activityStack.containsValue(this)) {
            app.activityStack.remove(getClass());
        }
        super.onDestroy();
    }

    // Swallows a touch-down that follows the previous one within 300 ms.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long current = System.currentTimeMillis();
            // A negative gap, from a clock set back, counts as slow. lastClickTime moves only on
            // accepted taps. Example: accepted at 1000, then 1250 is dropped (gap 250), then 1350
            // passes (gap 350, still measured from 1000).
            boolean isFast = current - lastClickTime >= 0 && current - lastClickTime <= 300;
            if (!isFast) {
                lastClickTime = current;
            }
            if (isFast)
                return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty default; subclasses override it to handle clicks, including the title bar's left text.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Because this subscriber exists, registering with EventBus still works for subclasses that
     * declare no subscriber of their own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {

    }
}
