/*
 * Lists the device's images in a three-column grid and returns one image's URI to the calling
 * activity. onCreate builds the binding by hand, draws the content under a transparent status bar,
 * and pads the root by the status-bar height so nothing sits beneath it. refreshList loads images
 * through MediaLoader and shows either the grid or the bottom bar. PhotoAlbumSelectionListener
 * receives this activity and is attached to the adapter. A click on date_text sends back the URI
 * of the item at selectedIndex as the "path" extra with RESULT_OK.
 */
package com.quavidex.ubetter.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.PhotoAlbumSelectionListener;
import app.core.ui.common.util.MediaLoader;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.adapter.CheckPicAdapter;
import com.quavidex.ubetter.common.bean.MediaData;
import com.quavidex.ubetter.databinding.ActivityPhotoAlbumBinding;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends AppCompatActivity implements View.OnClickListener {

    public ActivityPhotoAlbumBinding binding;
    public CheckPicAdapter checkPicAdapter;
    /**
     * Replaced as a whole on each refreshList. When it is non-empty, the adapter's items refer to
     * this same list.
     */
    public List<MediaData> mediaList = new ArrayList<>();
    public TextView confirmButton;
    /**
     * Starts at -1. onClick uses it as an index into mediaList, so it must lie between 0 and
     * size-1 by the time date_text is clicked.
     */
    public int selectedIndex = -1;

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.date_text) {
            Intent intent = new Intent();
            // Reads the URI string of the chosen MediaData. The "devlog" line only logs it.
            String uri = mediaList.get(selectedIndex).getUri();
            Log.e("devlog", "select path: " + uri);
            intent.putExtra("path", uri);
            // The caller reads the URI under the "path" key. The back button finishes without
            // setResult, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checks each required view in turn and records the first missing ID for the exception.
        // The root LinearLayout is passed twice, as the binding root and as rootLayout.
        View view = getLayoutInflater().inflate(2131492905, null, false);
        ActivityPhotoAlbumBinding inflated = null;
        int missingId = R.id.back_button;
        ImageView backButton = view.findViewById(R.id.back_button);
        if (backButton != null) {
            LinearLayout rootLayout = (LinearLayout) view;
            missingId = 2131296515;
            LinearLayout bottomBar = view.findViewById(2131296515);
            if (bottomBar != null) {
                missingId = 2131296580;
                RecyclerView photoList = view.findViewById(2131296580);
                if (photoList != null) {
                    missingId = R.id.date_text;
                    TextView dateText = view.findViewById(R.id.date_text);
                    if (dateText != null) {
                        missingId = 2131296699;
                        TextView countText = view.findViewById(2131296699);
                        if (countText != null) {
                            inflated = new ActivityPhotoAlbumBinding(rootLayout, backButton, rootLayout, bottomBar,
                                    photoList, dateText, countText);
                        }
                    }
                }
            }
        }
        // inflated stays null when any lookup failed, and missingId then names that view.
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;
        setContentView(binding.getRoot());
        Window window = getWindow();
        // On API 21–22 devices whose manufacturer matches this string, the status bar is made
        // translucent. Every other device instead lays the content out under the status bar
        // through system UI flags. Both paths end with a transparent status bar colour.
        if ("HUAWEI".equals(Build.MANUFACTURER)
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The first child of the content frame is the binding root. Turning off fitsSystemWindows
        // stops the system from adding its own inset, so the manual padding below is the only top
        // offset.
        View mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (mContentView != null) {
            mContentView.setFitsSystemWindows(false);
        }

        // Looks up the platform dimen status_bar_height. If it is not found the ID is 0, the
        // height stays 0 and no top padding is added.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        }

        binding.rootLayout.setPadding(0, statusBarHeight, 0, 0);
        binding.countText.setText(2131755131);

        // date_text serves as the confirm button and starts disabled, so it cannot be clicked
        // until something enables it.
        confirmButton = binding.dateText;
        confirmButton.setEnabled(false);
        // The grid has three columns, and each image fills one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.photoList.setLayoutManager(layoutManager);
        checkPicAdapter = new CheckPicAdapter(this);
        binding.photoList.setAdapter(checkPicAdapter);
        //如果有照片才显示
        refreshList();

        // The selection listener receives this activity, which gives it access to the public
        // fields above.
        checkPicAdapter.selectListener = new PhotoAlbumSelectionListener(this);

        binding.backButton.setOnClickListener(this);
        binding.dateText.setOnClickListener(this);


        // Runs the image load a second time and applies the visibility again.
        refreshList();
    }

    /**
     * Calls loadImages synchronously on the calling thread. On an empty result the adapter keeps
     * its earlier items, but the grid is hidden and the bottom bar is shown instead.
     */
    public final void refreshList() {
        mediaList = MediaLoader.Holder.INSTANCE.loadImages();
        if (!mediaList.isEmpty()) {
            checkPicAdapter.items = mediaList;
            checkPicAdapter.notifyDataSetChanged();
            binding.photoList.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.GONE);
        } else {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.photoList.setVisibility(View.GONE);
        }
    }
}
