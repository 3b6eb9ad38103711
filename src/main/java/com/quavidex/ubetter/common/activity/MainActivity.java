/*
 * Hosts the home, album and about tabs as fragments in one container. It switches between them by
 * hiding and showing, not replacing, so each tab keeps its state. initView selects home, wires the
 * tab clicks and sends the installed version code to an update check. currentTab tracks the
 * fragment on show (0 home, 1 album, 2 about) so onClick can ignore taps on the active tab.
 * Leaving takes two back presses within two seconds; the second sets exitApp, and onDestroy then
 * ends the process.
 */
package com.quavidex.ubetter.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.lib.ui.common.data.AppConstants;
import app.ui.listeners.UpdateCallback;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.fragment.AboutFragment;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.common.fragment.HomeFragment;
import com.quavidex.ubetter.databinding.ActivityMainBinding;

public class MainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * -1 until the first switchFragment, so no tab counts as active before that.
     */
    public int currentTab = -1;
    /**
     * The fragment now on show; it is hidden when another tab is chosen.
     */
    public Fragment currentFragment;
    public boolean exitApp;
    /**
     * Time of the back press that showed the exit toast; it starts at zero, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public ActivityMainBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492901, null, false);
        // missingId follows each lookup, so the exception names the first absent view.
        int missingId = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
        if (fragmentContainer != null) {
            missingId = 2131296494;
            LinearLayout tabLayout = (LinearLayout) view.findViewById(2131296494);
            if (tabLayout != null) {
                missingId = R.id.about_tab;
                TextView aboutTab = (TextView) view.findViewById(R.id.about_tab);
                if (aboutTab != null) {
                    missingId = R.id.album_tab;
                    TextView albumTab = (TextView) view.findViewById(R.id.album_tab);
                    if (albumTab != null) {
                        missingId = R.id.home_tab;
                        TextView homeTab = (TextView) view.findViewById(R.id.home_tab);
                        if (homeTab != null) {
                            return new ActivityMainBinding((LinearLayout) view, fragmentContainer, tabLayout,
                                    aboutTab, albumTab, homeTab);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.homeTab.setSelected(true);
        switchFragment(HomeFragment.class);
        binding.aboutTab.setOnClickListener(this);
        binding.albumTab.setOnClickListener(this);
        binding.homeTab.setOnClickListener(this);
        // Stays 0 if the package lookup throws, and the update request is still sent with that
        // value.
        int versionCode = 0;
        try {
            versionCode = CEyeApplication.instance.getPackageManager()
                    .getPackageInfo(CEyeApplication.instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpReqManager.getInstance().getQuaviDexUpdateMessage(AppConstants.UPDATE_KEY, versionCode, new UpdateCallback(this));

        // Logs the app's usable height next to the full display height from getRealMetrics, which
        // includes the system bar areas.
        Log.e("dev", "app height: " + getResources().getDisplayMetrics().heightPixels);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        Log.e("dev", "screen height: " + displayMetrics.heightPixels);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_tab) {
            if (currentTab != 2) {
                switchFragment(AboutFragment.class);
            }
        } else if (v.getId() == R.id.home_tab) {
            if (currentTab != 0) {
                switchFragment(HomeFragment.class);
            }
        } else if (v.getId() == R.id.album_tab) {
            if (currentTab != 1) {
                switchFragment(AlbumFragment.class);
            }
        }
    }

    @Override
    public void onDestroy() {
        // super runs first, so the base cleanup (EventBus, activity stack) finishes before the
        // process is ended.
        super.onDestroy();
        if (exitApp) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    public void switchFragment(Class<? extends Fragment> fragmentClass) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments are tagged with their class name, so a tab seen before is found and reused
        // rather than created again.
        Fragment targetFragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (targetFragment == null) {
            try {
                // newInstance needs a public no-argument constructor on the fragment class.
                targetFragment = fragmentClass.newInstance();
            } catch (Fragment.InstantiationException | IllegalAccessException | java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
        // The outgoing fragment is hidden unless the same one is chosen again. Example: going from
        // home to album hides Home, adds Album the first time and only shows it after that.
        if (currentFragment != null) {
            if (currentFragment != targetFragment)
                fragmentTransaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, targetFragment, fragmentClass.getName());
        } else {
            fragmentTransaction.show(targetFragment);
        }
        // The commit goes through even after the state has been saved; such a change can be lost
        // if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = targetFragment;
        // All three tabs are cleared, then only the one matching the fragment's type is selected,
        // with currentTab set to match.
        binding.homeTab.setSelected(false);
        binding.albumTab.setSelected(false);
        binding.aboutTab.setSelected(false);
        if (currentFragment instanceof HomeFragment) {
            currentTab = 0;
            binding.homeTab.setSelected(true);
        } else if (currentFragment instanceof AboutFragment) {
            currentTab = 2;
            binding.aboutTab.setSelected(true);
        } else if (currentFragment instanceof AlbumFragment) {
            currentTab = 1;
            binding.albumTab.setSelected(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every back key-down. Example: a press at 10000 shows the toast and stores
        // 10000; a press at 11500 (gap 1500, within 2000) exits; a press at 12500 (gap 2500) shows
        // the toast again. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                Toast.makeText(getApplicationContext(), 2131755039, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp = true;
                finish();
            }
            return true;
        }
        return false;
    }
}
