package app.camera.popup;

import io.reactivex.functions.Consumer;

public final class CountdownDoneHandler implements Consumer {
    public final CountdownPopup popup;

    @Override
    public final void accept(Object obj) {
        CountdownPopup countdownPopup = this.popup;
        Long l2 = (Long) obj;
        // Clearing the reference first means the following dismiss finds null and leaves the
        // subscription alone.
        countdownPopup.countdownSubscription = null;
        countdownPopup.dismiss();
    }

    public CountdownDoneHandler(CountdownPopup countdownPopup) {
        this.popup = countdownPopup;
    }
}
