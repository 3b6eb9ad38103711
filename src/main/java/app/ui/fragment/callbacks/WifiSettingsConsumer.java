/*
 * Permission-result consumer for the home screen: when granted, it initialises the camera manager
 * singleton with the host activity, then opens the system Wi-Fi settings screen; when refused, it
 * does nothing.
 */
package app.ui.fragment.callbacks;

import android.content.Intent;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.common.fragment.HomeFragment;

import io.reactivex.functions.Consumer;

public final class WifiSettingsConsumer implements Consumer<Boolean> {
    public final HomeFragment fragment;
    public WifiSettingsConsumer(HomeFragment fragment) { this.fragment = fragment; }
    @Override public final void accept(final Boolean granted) {
        if (granted) {
            APCameraManager.getInstance().init(fragment.getActivity());
            // 打开默认的Wifi设置界面
            fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        }
    }
}
