/*
 * Gives a horizontal LinearLayout a white rounded background and an elevation; the rounded
 * drawable also sets the view's outline, so the shadow follows the corners.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal panel with rounded corners and a raised shadow, used for the album's action bar.
 */
public class RoundShadowLayout extends LinearLayout {

    public RoundShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp: at density 2 the radius is 32 px and the elevation 12 px.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(16 * density);
        setBackground(background);
        setElevation(6 * density);
    }
}
