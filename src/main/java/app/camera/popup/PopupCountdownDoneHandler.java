package app.camera.popup;

import io.reactivex.functions.Consumer;

public final class PopupCountdownDoneHandler implements Consumer {
    public final TimedTextPopup popup;

    @Override
    public final void accept(Object obj) {
        TimedTextPopup timedTextPopup = this.popup;
        Long l2 = (Long) obj;
        // Clearing the reference first means the following dismiss finds null and leaves the
        // subscription alone.
        timedTextPopup.countdownSubscription = null;
        timedTextPopup.dismiss();
    }

    public PopupCountdownDoneHandler(TimedTextPopup timedTextPopup) {
        this.popup = timedTextPopup;
    }
}
