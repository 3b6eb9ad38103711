/*
 * Shared stateless predicate over timer ticks that ignores the tick value and passes only while
 * the current Wi-Fi SSID, with quotes stripped, differs from the unknown-SSID placeholder.
 */
package app.ui.fragment.callbacks;

import com.quavidex.ubetter.common.fragment.HomeFragment;

import io.reactivex.functions.Predicate;

public final class ConnectedSsidPredicate implements Predicate<Long> {
    public static final ConnectedSsidPredicate INSTANCE = new ConnectedSsidPredicate();
    //当前已连接Wifi时返回true
    @Override public final boolean test(Long tick) {
        return !HomeFragment.getWifiInfo().getSSID().replaceAll("\"", "").equals("<unknown ssid>");
    }
}
