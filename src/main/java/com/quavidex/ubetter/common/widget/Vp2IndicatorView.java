/*
 * Measures itself to fit itemCount dots of radius 4 dp spaced 8 dp apart, and draws them centred
 * in whatever size it gets. itemCount and currentItem are plain public ints, so nothing redraws
 * until refresh runs.
 */
package com.quavidex.ubetter.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A row of dots for a ViewPager2, one per page; the dot of currentItem is filled, the others are
 * pale. Callers set itemCount and currentItem, then call refresh.
 */
public class Vp2IndicatorView extends View {

    public int itemCount;
    public int currentItem;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public final float gap;
    public int selectedColor = Color.parseColor("#2F80ED");
    public int normalColor = Color.parseColor("#CCCCCC");

    public Vp2IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
    }

    public void refresh() {
        // requestLayout because the width depends on itemCount; invalidate for the colour change.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: radius 8 and gap 16, so 3 dots give 48 + 32 = 80 px plus padding;
        // 0 dots give only padding, since max stops a negative gap.
        int width = (int) (itemCount * 2 * radius + Math.max(0, itemCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = itemCount * 2 * radius + Math.max(0, itemCount - 1) * gap;
        // Centres the row in the full width, ignoring padding; a currentItem outside 0 to
        // itemCount - 1 leaves every dot pale.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == currentItem ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
