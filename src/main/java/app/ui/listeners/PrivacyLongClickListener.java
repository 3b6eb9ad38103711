/*
 * Shared stateless long-click handler that returns true, consuming each long press it receives.
 */
package app.ui.listeners;

import android.view.View;

public final class PrivacyLongClickListener implements View.OnLongClickListener {

    public static final PrivacyLongClickListener INSTANCE = new PrivacyLongClickListener();

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }

}
