package app.camera.callback;

import com.quavidex.apcamera.bean.APCamera;

/**
 * Callbacks for a found camera, a disconnect and a battery report. onBatteryChanged carries the
 * battery reply: the battery state (1 normal, 2 charging, 3 charged) and the level in percent.
 */
public interface CameraListener {
  void onCameraFound(APCamera camera);

  void onDisconnected();

  void onBatteryChanged(int state, int level);
}
