/*
 * Transparent popup showing a fixed inflated layout whose content is measured at construction.
 * PopupShowHandler shows it with Gravity.CENTER, which does not use that measured size.
 */
package app.camera.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class SimplePopup extends PopupWindow {
    public final View contentView;

    public SimplePopup(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(2131492999, null);
        this.contentView.measure(0, 0);
        setContentView(this.contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
