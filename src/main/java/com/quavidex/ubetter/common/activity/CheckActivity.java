/*
 * Shows an avatar image and a swipeable set of comparison descriptions with a page indicator. The
 * avatar first comes from a "bitmap" byte-array extra. The select button opens PhotoAlbumActivity
 * with request code 100, and the file path it returns replaces the avatar. The binding is built by
 * hand: the layout is inflated, each required child is looked up in turn, and the first one that
 * is absent raises an exception naming it.
 */
package com.quavidex.ubetter.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.lib.ui.common.widget.IndicatorPageCallback;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.camera.widget.CircleImageView;
import com.quavidex.ubetter.common.adapter.CheckComparativeDesAdapter;
import com.quavidex.ubetter.common.widget.Vp2IndicatorView;
import com.quavidex.ubetter.databinding.ActivityCheckBinding;

public class CheckActivity extends BaseActivity<ActivityCheckBinding> {

    @Override
    public ActivityCheckBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492895, null, false);
        // missingId always holds the ID currently being looked up, so a failed lookup reports that
        // view.
        int missingId = 2131296425;
        CircleImageView avatarImage = (CircleImageView) view.findViewById(2131296425);
        if (avatarImage != null) {
            missingId = 2131296563;
            ViewPager2 viewPager = (ViewPager2) view.findViewById(2131296563);
            if (viewPager != null) {
                missingId = R.id.select_button;
                TextView selectButton = (TextView) view.findViewById(R.id.select_button);
                if (selectButton != null) {
                    missingId = 2131296723;
                    Vp2IndicatorView indicator = (Vp2IndicatorView) view.findViewById(2131296723);
                    if (indicator != null) {
                        return new ActivityCheckBinding((LinearLayout) view, avatarImage, viewPager, selectButton,
                                indicator);
                    }
                }
            }
        }
        // Reached only when a required view is absent; getResourceName turns the ID into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The first getTitleBar2 call creates the helper and routes its left text to onClick.
        getTitleBar2().setTitle(2131755038);
        getTitleBar2().setLeftImageResource(2131558443);
        getTitleBar2().setDisplayShowHomeEnabled(true);
        Intent intent = getIntent();
        if (intent != null) {
            byte[] bytes = intent.getByteArrayExtra("bitmap");
            if (bytes != null) {
                // decodeByteArray returns null for bytes it cannot decode, in which case the
                // avatar keeps its current image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                CircleImageView avatarImage = binding.avatarImage;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap is set on the field directly, so invalidate is needed to make the
                    // view redraw with it.
                    avatarImage.bitmap = bitmap;
                    avatarImage.invalidate();
                }
            }
        }
        CheckComparativeDesAdapter adapter = new CheckComparativeDesAdapter(CheckActivity.this);
        binding.viewPager.setAdapter(adapter);
        Vp2IndicatorView indicator = binding.indicator;
        ViewPager2 viewPager = binding.viewPager;
        // The indicator gets the page count and current page once here; the callback registered
        // below keeps it updated as pages change.
        RecyclerView.Adapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            indicator.itemCount = pagerAdapter.getItemCount();
            indicator.currentItem = viewPager.getCurrentItem();
            indicator.refresh();
        }
        viewPager.registerOnPageChangeCallback(new IndicatorPageCallback(indicator, viewPager, pagerAdapter));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the album request that came back with RESULT_OK; a cancelled
        // pick leaves the avatar unchanged.
        if (requestCode != 100)
            return;
        if (resultCode != Activity.RESULT_OK)
            return;
        String path = data.getStringExtra("path");
        // decodeFile returns null for a path it cannot read or decode, and the image then stays as
        // it is.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        CircleImageView avatarImage = binding.avatarImage;
        if (bitmap != null && !bitmap.isRecycled()) {
            avatarImage.bitmap = bitmap;
            avatarImage.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        // Home is the title bar's up action. The select button starts the album with code 100,
        // which onActivityResult matches.
        if (v.getId() == androidx.appcompat.R.id.home)
            finish();
        else if (v.getId() == R.id.select_button)
            startActivityForResult(new Intent(this, PhotoAlbumActivity.class), 100);
    }
}
