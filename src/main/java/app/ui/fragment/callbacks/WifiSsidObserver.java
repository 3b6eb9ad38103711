/*
 * Polls Wi-Fi state on each timer tick and shows it on the home screen: the status text reads
 * disconnected while the SSID is the unknown placeholder, and shows the network name once one is
 * found. onSubscribe hands the subscription to the fragment as countdownDisposable, and a found
 * SSID calls cancelCountdown; completion and errors are ignored.
 */
package app.ui.fragment.callbacks;

import android.util.Log;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.fragment.HomeFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//Wifi连接时 请求连接时的ssid
public class WifiSsidObserver implements Observer<Long> {
    public final HomeFragment fragment;

    public WifiSsidObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Long tick) {
        // The tick value is unused. Every tick re-reads the current SSID.
        //判断Wifi
        String ssid = HomeFragment.getWifiInfo().getSSID().replaceAll("\"", "");
        Log.e("dev", "interval:" + ssid);
        // Quotes are stripped before this comparison, so a quoted placeholder value still matches.
        if (ssid.equals("<unknown ssid>")) {
            //显示提示语 wifi_disconnect
            fragment.binding.tvWifiStatus.setText(R.string.wifi_disconnect);
        } else {
            //显示提示语 connect wifi
            fragment.binding.tvWifiStatus.setText(fragment.getString(R.string.connect_wifi_success, ssid));
            fragment.cancelCountdown();
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Rx calls onSubscribe before any onNext, so the fragment already holds this handle by the
        // first tick.
        fragment.countdownDisposable = disposable;
    }
}
