/*
 * Full-screen pager over the media list held by the shared AppModel, opened at the
 * "EXTRA_POSITION" index. Window flags follow the orientation. Landscape hides navigation, goes
 * fullscreen and lets the layout extend past the system bars; portrait clears fullscreen and the
 * no-limits flag. The same flag logic runs in initView for the starting orientation and in
 * onConfigurationChanged when a rotation is handled in place. The activity adds itself to
 * AppModel's listeners in initView and removes itself in onDestroy.
 */
package com.quavidex.ubetter.common.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.lib.ui.common.data.AppModel;
import app.ui.listeners.OrientationToggleListener;

import com.quavidex.ubetter.common.adapter.MediaPagerAdapter;
import com.quavidex.ubetter.common.widget.PicViewPager;
import com.quavidex.ubetter.databinding.ActivityMediaBinding;

public class MediaActivity extends BaseActivity<ActivityMediaBinding> {
    public static final int defaultIndex = 0;
    /**
     * The orientation found in initView; only landscape or portrait set it.
     */
    public int orientation;
    public int lastOrientation = -1;
    public MediaPagerAdapter pagerAdapter;

    @Override
    public ActivityMediaBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492902, null, false);
        // Unlike the other screens, the pager's ID is stored only after its lookup fails, so the
        // message still names the missing view.
        int missingId = 2131296435;
        ImageView imageView = (ImageView) view.findViewById(2131296435);
        if (imageView != null) {
            FrameLayout root = (FrameLayout) view;
            PicViewPager picViewPager = (PicViewPager) view.findViewById(2131296717);
            if (picViewPager != null) {
                // The root FrameLayout is passed twice, for the root and for the container field.
                return new ActivityMediaBinding(root, imageView, root, picViewPager);
            }
            missingId = 2131296717;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // BaseActivity.onCreate calls this again after initView, because transparentStatusBar is
        // true by default.
        setupTransparentStatusBar();
        binding.backButton.setOnClickListener(new OrientationToggleListener(this));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            // This assignment replaces systemUiVisibility instead of OR-ing into it, so any other
            // visibility bits are cleared.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            params.flags = (params.flags
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            // Only the fullscreen bit is cleared; systemUiVisibility is left unchanged on this
            // path.
            params.flags = (params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Opens at item 0 when the extra is missing.
        int position = getIntent().getIntExtra("EXTRA_POSITION", defaultIndex);
        AppModel appModel = AppModel.Holder.INSTANCE;
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), appModel.getMediaList());
        // Keeps two pages on each side of the current one alive, so nearby items are ready before
        // a swipe.
        binding.picViewPager.setOffscreenPageLimit(2);
        binding.picViewPager.setAdapter(pagerAdapter);
        binding.picViewPager.setCurrentItem(position);
        // Registered only once the adapter exists; onDestroy removes it again.
        appModel.listeners.add(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            params.flags = (params.flags
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags = (params.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onDestroy() {
        // Removed before the base cleanup, so the shared model stops holding this activity before
        // it is destroyed.
        AppModel.Holder.INSTANCE.listeners.remove(this);
        super.onDestroy();
    }
}
