/*
 * Runs when a CountdownPopup's timer fires. It clears the subscription first, so the popup's
 * dismiss() finds nothing left to dispose.
 */
package app.camera.popup;

import io.reactivex.functions.Consumer;

public final class CountdownDoneHandler implements Consumer<Long> {
    public final CountdownPopup popup;

    @Override
    public final void accept(Long tick) {
        popup.countdownSubscription = null;
        popup.dismiss();
    }

    public CountdownDoneHandler(CountdownPopup countdownPopup) {
        this.popup = countdownPopup;
    }
}
