/*
 * Update callback for the about screen that opens a store page through ApkInstaller.openUrl: the
 * URL passed in when the build flag IS_GOOGLE is set, otherwise a fixed store listing address.
 */
package app.ui.fragment.callbacks;

import app.common.base.core.update.ApkInstaller;
import app.ui.util.BuildConfig;

import com.quavidex.ubetter.common.dialog.NewVersionFragment;
import com.quavidex.ubetter.common.fragment.AboutFragment;

public final class OpenStoreCallback implements NewVersionFragment.UpdateListener {
    public final AboutFragment fragment;
    public final String url;
    /**
     * url is read only on the IS_GOOGLE branch; the other branch ignores it.
     */
    public OpenStoreCallback(AboutFragment fragment, String url) { this.fragment = fragment; this.url = url; }
    @Override public final void onUpdate() {
        AboutFragment aboutFragment = fragment;
        if (BuildConfig.IS_GOOGLE) {
            ApkInstaller.openUrl(aboutFragment.context, url);
        } else {
            ApkInstaller.openUrl(aboutFragment.context, "https://play.google.com/store/apps/details?id=com.example.viewer");
        }
    }
}
