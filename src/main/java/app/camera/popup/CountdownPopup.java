/*
 * Transparent popup around an inflated layout that is measured at construction, so callers can
 * centre it by its measured size before showing it. Its countdownSubscription is disposed on every
 * dismissal, so a pending timer cannot fire after a manual close.
 */
package app.camera.popup;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CountdownPopup extends PopupWindow {
    public View contentView;
    public Disposable countdownSubscription = null;

    public CountdownPopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(2131492998, null);
        // measure(0, 0) passes unspecified specs, which gives the content's natural wrap size.
        this.contentView.measure(0, 0);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void dismiss() {
        Disposable subscription = this.countdownSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            this.countdownSubscription.dispose();
        }
        this.countdownSubscription = null;
        super.dismiss();
    }
}
