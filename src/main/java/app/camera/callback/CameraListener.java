package app.camera.callback;

import com.quavidex.apcamera.bean.APCamera;

/**
 * Callbacks for a found camera, a disconnect and a size change.
 */
public interface CameraListener {
  void onCameraFound(APCamera camera);

  void onDisconnected();

  void onSizeChanged(int width, int height);
}
