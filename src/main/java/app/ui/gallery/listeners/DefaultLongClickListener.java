/*
 * One shared stateless long-click handler that returns false, leaving each long press unconsumed.
 */
package app.ui.gallery.listeners;

import android.view.View;

public final class DefaultLongClickListener implements View.OnLongClickListener {

    public static final DefaultLongClickListener instance = new DefaultLongClickListener();

    @Override
    public final boolean onLongClick(final View v) {
        return false;
    }
}
