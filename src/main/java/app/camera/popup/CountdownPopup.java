package app.camera.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class CountdownPopup extends PopupWindow {
    public View contentView;
    public c.a.h.b_2 countdownSubscription = null;

    public CountdownPopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(2131492998, null);
        // Measured once with unspecified specs, so callers can read the measured size for centring
        // before the popup is shown.
        this.contentView.measure(0, 0);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void dismiss() {
        // The subscription is always cleared before the window closes, so a repeated dismiss sees
        // null.
        c.a.h.b_2 subscription = this.countdownSubscription;
        if (subscription != null && !subscription.h()) {
            this.countdownSubscription.f();
        }
        this.countdownSubscription = null;
        super.dismiss();
    }
}
