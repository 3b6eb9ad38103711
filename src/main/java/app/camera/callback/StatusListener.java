package app.camera.callback;

/**
 * The owner of a {@code CameraConnection} ({@code APCameraManager}), held as the connection's
 * {@code listener}; the stream task reaches the manager through it.
 */
public interface StatusListener {
}
