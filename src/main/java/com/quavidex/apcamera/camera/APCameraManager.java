/*
 * Manages the link to a Wi-Fi camera by reacting to network state broadcasts on a process-wide
 * singleton. When the device joins an access point whose SSID contains one of the camera
 * substrings, a one-second polling scan starts. Each tick passes through IsDisconnectedPredicate
 * to CameraScanner, and on leaving that network disconnect tears down the UDP session and tells
 * listeners. The manager itself is registered as a receiver only between process resume and pause,
 * while wifiStateReceiver is registered once in init. State such as running, udpSession,
 * lastApName and the task handles is shared with the task classes, each of which is given this
 * manager. init must run before either receiver is registered.
 */
package com.quavidex.apcamera.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.callback.CameraListener;
import app.camera.callback.StatusListener;
import app.camera.device.callback.CameraStatusCallback;

import app.camera.net.AngleTaskStarter;
import app.camera.net.CameraConnection;
import app.camera.net.CameraScanner;
import app.camera.net.ExecutePool;
import app.camera.net.IsDisconnectedPredicate;
import app.camera.net.StreamStalledPredicate;
import app.camera.net.MjpegStreamTask;
import app.camera.net.RefreshTask;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.quavidex.apcamera.bean.APCamera;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class APCameraManager extends BroadcastReceiver implements LifecycleObserver, StatusListener {

    public boolean initialized = false;
    public Context appContext;

    public WifiManager wifiManager;
    /**
     * RxJava subscriptions owned here; pollTask and streamTask are disposed before being replaced,
     * so only one of each runs at a time.
     */
    public Disposable batteryTask, pollTask, streamTask;

    public long timestamp = 0;
    public boolean stateReceiverRegistered = false;
    public boolean receiverRegistered = false;

    public static APCameraManager instance = null;
    /**
     * SSID of the last connected network with quotes removed; it is reset to empty on disconnect
     * so that rejoining the same camera network starts a fresh scan.
     */
    public String lastApName = "";
    public APCamera currentCamera = null;
    public CameraConnection udpSession = null;
    public CameraStatusCallback statusCallback;
    public boolean running = false;
    public boolean angleEnabled = false;
    public boolean autoReconnect = true;
    public boolean batteryReplied = false;
    public List<CameraListener> cameraListeners = new ArrayList<>();


    /**
     * Lazily creates the shared instance; it does nothing with broadcasts until init is called.
     */
    public static APCameraManager getInstance() {
        if (instance==null) {
            instance = new APCameraManager();
        }
        return instance;
    }


    /**
     * Scan, battery task and video refresh are stopped first, then the UDP session if any is shut
     * down; listeners hear onDisconnected only when a session existed, so a second call in a row
     * notifies nobody.
     */
    public final void disconnect() {
        cancelScan();
        if (batteryTask != null && !batteryTask.isDisposed()) {
            batteryTask.dispose();
        }

        batteryTask = null;
        stop();
        currentCamera = null;
        angleEnabled = false;

        if (udpSession != null) {
            // Cleared before the sockets close so anything checking the session's running flag
            // sees it ending.
            udpSession.running.set(false);
            // tell the camera to stop sending before each socket is closed
            if (udpSession.imageSocket != null) {
                try {
                    udpSession.imageSocket.send(new DatagramPacket(CameraConnection.stopVideoCommand, CameraConnection.stopVideoCommand.length, udpSession.cameraAddress, udpSession.imagePort));
                } catch (Exception e) {
                    Log.e("APCamera", "Close image UDP error: " + e.getMessage());
                } finally {
                    // Runs even when the send fails, so the socket is always closed.
                    udpSession.imageSocket.close();
                }
            }
            if (udpSession.snsSocket != null) {
                try {
                    // Sends toggleAngleCommand to the SNS port before that socket is closed,
                    // mirroring the stop command sent on the image socket.
                    udpSession.snsSocket.send(new DatagramPacket(CameraConnection.toggleAngleCommand, CameraConnection.toggleAngleCommand.length, udpSession.cameraAddress, udpSession.snsPort));
                } catch (Exception e) {
                    Log.e("APCamera", "Close SNS UDP error: " + e.getMessage());
                } finally {
                    udpSession.snsSocket.close();
                }
            }
            if (udpSession.controlSocket != null) {
                udpSession.controlSocket.close();
            }
            // The session is dropped entirely; the next connection must build a new
            // CameraConnection.
            udpSession.listener = null;
            udpSession = null;

            for (CameraListener cb : cameraListeners) {
                cb.onDisconnected();
            }

        }
    }

    /**
     * Unregisters only when the flag says it is registered, because Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void appPause() {
        if (appContext != null) {
            if (receiverRegistered) {
                appContext.unregisterReceiver(this);
            }
            receiverRegistered = false;
        }
    }



    /**
     * NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering here delivers the current
     * network state to onReceive at once; lastApName stops that from restarting the scan when the
     * AP has not changed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appResume() {
        if (appContext != null) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            appContext.registerReceiver(this, filter);
        }

    }


    /**
     * Later calls return at once, so receivers and the lifecycle observer are added only once;
     * adding the observer also replays lifecycle events up to the current state, which can call
     * appResume right away.
     */
    public void init(Context context) {
        if (initialized) return;
        initialized = true;

        appContext = context.getApplicationContext();
        if (wifiManager == null) {
            wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (appContext != null) {
            stateReceiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            appContext.registerReceiver(this.wifiStateReceiver, filter);
        }
    }

    /**
     * Blocks the calling thread; an interruption ends the sleep early and is only logged.
     */
    public final void sleepMillis(int mTime){
        try {
            Thread.sleep(mTime);
        } catch (InterruptedException e){
            Log.e("APCameraManager", "mSleep: " + e.getMessage());
        }
    }

    /**
     * Returns at once when running is true; otherwise it submits the MJPEG task to the shared
     * executor and replaces the refresh timer.
     */
    public void startVideoStream() {
        Log.e("APCameraManager", "startVideoStream isRunning: " + running);
        if (running) return;
        //开启流服务
        ExecutePool.InstanceHolder.INSTANCE.executor.submit(new MjpegStreamTask(this));
        //启动刷新画面定时任务
        stopVideoStream();
        // First tick 2 s after start and then every 2 s; RefreshTask runs only on ticks that
        // StreamStalledPredicate lets through.
        streamTask = Observable.interval(2L, 2L, TimeUnit.SECONDS, Schedulers.computation())
                .filter(new StreamStalledPredicate(this))
                .subscribe(new RefreshTask(this));

        // The angle task is started only when angleEnabled is set, and then 50 ms later on the
        // main thread.
        if (!angleEnabled) return;
        //启动执行图像角度转换任务
        Observable.timer(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AngleTaskStarter(this));

    }

    public final void stopVideoStream() {
        // The handle is nulled only when it is disposed here; an already disposed handle stays in
        // the field.
        if (streamTask != null && !streamTask.isDisposed()) {
            streamTask.dispose();
            streamTask = null;
        }
    }

    public final void cancelScan(){
        if (pollTask != null && !pollTask.isDisposed()) {
            pollTask.dispose();
        }
        pollTask = null;

    }

    public void stop() {
        stopVideoStream();
        running = false;
    }

    /**
     * Handles only DISCONNECTED, and since nothing shown unregisters it, it still runs while the
     * app is paused; when resumed both receivers may call disconnect for the same event, and the
     * second call finds no session.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (NetworkInfo.State.DISCONNECTED.equals(info.getState())) {
                    lastApName = "";
                    disconnect();
                }
            }
        }
    };

    /**
     * Active only while resumed; on CONNECTED it decides whether the network is a camera, and on
     * DISCONNECTED it clears lastApName and tears down.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (NetworkInfo.State.CONNECTED.equals(info.getState())) {

                // The SSID comes back wrapped in double quotes, which are stripped so the
                // comparisons below see the bare name.
                String apName = wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
                Log.e("APCameraManager", "apName: "+ apName);
                Log.e("APCameraManager", "lastAPName: "+ lastApName);
                // Only SSIDs containing one of these substrings count as a camera; joining any
                // other network drops the current camera session.
                if (apName.contains("youbetter")
                    ||apName.contains("JFQ-EAR_CAMERA")
                ) {
                    // A repeated CONNECTED for the same AP, such as the sticky broadcast on
                    // resume, leaves the running scan or session alone.
                    if (!lastApName.equals(apName)) {
                        disconnect();
                        stopVideoStream();
                        cancelScan();
                        // Emits 0 to 59, the first at once and then one per second, so the scan
                        // makes at most 60 attempts over about 59 s and then completes; ticks are
                        // handled on the IO scheduler.
                        pollTask = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                                .observeOn(Schedulers.io()).filter(new IsDisconnectedPredicate(this))
                                .subscribe(new CameraScanner(this));
                    }
                } else {
                    disconnect();
                }

                // Recorded for non-camera networks too, so switching back to a camera AP counts as
                // a change.
                lastApName = apName;


            } else if (NetworkInfo.State.DISCONNECTED.equals(info.getState())) {
                lastApName = "";
                disconnect();
            }
        }
    }





}
