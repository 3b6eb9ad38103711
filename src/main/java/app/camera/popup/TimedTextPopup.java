/*
 * Transparent popup showing one string resource that can close itself. startCountdown arms a
 * main-thread timer whose handler clears the subscription and then dismisses the popup. dismiss()
 * disposes any timer that is still pending, so closing the popup by hand stops the later callback.
 */
package app.camera.popup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class TimedTextPopup extends PopupWindow {
    public View contentView;
    public Disposable countdownSubscription = null;
    public TextView messageView;

    public TimedTextPopup(Context context, int resId) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(2131492996, null);
        this.contentView.measure(0, 0);
        this.messageView = (TextView) this.contentView.findViewById(2131296698);
        // resId is a string resource id, so setText looks up the text instead of showing the
        // number.
        this.messageView.setText(resId);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Dismisses the popup after one second
    public final void startCountdown() {
        // A second call overwrites this field without disposing the first timer, so dismiss() only
        // disposes the newer one.
        this.countdownSubscription = Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new PopupCountdownDoneHandler(this));
    }

    @Override
    public void dismiss() {
        Disposable subscription = this.countdownSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            this.countdownSubscription.dispose();
        }
        // The field is cleared even when the subscription had already finished, so it never keeps
        // a stale reference.
        this.countdownSubscription = null;
        super.dismiss();
    }
}
