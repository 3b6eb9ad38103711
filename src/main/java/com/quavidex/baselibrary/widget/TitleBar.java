/*
 * Builds its whole view tree in code: a vertical column holding a zero-height spacer View, then a
 * 48 dp FrameLayout with the left text at the start and the title centred. The spacer grows only
 * through setStatusBarHeight, which TitleBarUtil calls when the bar must clear a transparent
 * status bar. FrameLayout centring keeps the title centred across the full width, whether or not
 * the left text is shown.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar over the screen's content: a status-bar spacer, then a row with the left text (id
 * {@code R.id.home}, the back control) and the centred title.
 */
public class TitleBar extends LinearLayout {
    private final View statusBarView;
    private final TextView leftText;
    private final TextView titleText;

    public TitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        statusBarView = new View(context);
        // Zero height until setStatusBarHeight, which edits this same LayoutParams object.
        addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        FrameLayout bar = new FrameLayout(context);
        // 48 dp in pixels, e.g. 144 px at density 3.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        leftText = new TextView(context);
        leftText.setId(androidx.appcompat.R.id.home);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        // Hidden until setDisplayShowHomeEnabled(true).
        leftText.setVisibility(GONE);
        bar.addView(leftText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(titleText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getLeftText() {
        return leftText;
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setLeftImageResource(int resId) {
        // The drawable goes on the left of the text at its intrinsic size; 0 removes it.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        leftText.setVisibility(show ? VISIBLE : GONE);
    }

    public void setStatusBarBackgroundColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    /** Height of the spacer that keeps the bar below a transparent status bar. */
    public void setStatusBarHeight(int height) {
        // Changing the params in place does not trigger a new layout by itself, hence
        // requestLayout.
        statusBarView.getLayoutParams().height = height;
        statusBarView.requestLayout();
    }
}
