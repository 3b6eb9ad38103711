package app.ui.fragment.callbacks;

import android.content.Intent;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ubetter.common.fragment.HomeFragment;

public final class WifiSettingsConsumer implements c.a.j.b_2 {
    public final HomeFragment.WifiDialogClickListener settingsListener;
    public WifiSettingsConsumer(HomeFragment.WifiDialogClickListener settingsListener) { this.settingsListener = settingsListener; }
    @Override public final void accept(final Object o) {
        HomeFragment.WifiDialogClickListener listener = settingsListener;
        //Boolean类型转义
        boolean isPermissionsGranted = ((Boolean) o).booleanValue();

        // When permission is refused nothing happens: the camera manager is not set up and
        // settings do not open.
        if (isPermissionsGranted) {
            // The manager is initialised with the activity before the system Wi-Fi settings screen
            // is started.
            APCameraManager.getInstance().init(listener.fragment.getActivity());
            // 打开默认的Wifi设置界面
            listener.fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        }
    }
}
