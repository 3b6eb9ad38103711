/*
 * Runs when a TimedTextPopup's timer fires. It clears the subscription first, so the popup's
 * dismiss() finds nothing left to dispose.
 */
package app.camera.popup;

import io.reactivex.functions.Consumer;

public final class PopupCountdownDoneHandler implements Consumer<Long> {
    public final TimedTextPopup popup;

    @Override
    public final void accept(Long tick) {
        popup.countdownSubscription = null;
        popup.dismiss();
    }

    public PopupCountdownDoneHandler(TimedTextPopup timedTextPopup) {
        this.popup = timedTextPopup;
    }
}
