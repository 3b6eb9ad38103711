/*
 * Draws a bitmap as a center-cropped circle with a white ring. onDraw cuts a square as tall as the
 * bitmap from its horizontal middle, scales it to a square as wide as the view and centered in it,
 * masks it to a circle in an offscreen layer, and then strokes the border just inside that circle.
 * The bitmap field is read on each draw, so a newly assigned bitmap appears at the next draw.
 */
package com.quavidex.ubetter.camera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆形的图片显示View
 */
public class CircleImageView extends View {

    public Bitmap bitmap;
    public final Paint bitmapPaint = new Paint();
    public final Xfermode xfermode;
    public final Rect srcRect;
    public final RectF dstRect;
    public final Paint borderPaint;
    public final int borderWidth;
    public final Paint backgroundPaint;

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        bitmapPaint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        srcRect = new Rect();
        dstRect = new RectF();
        // 5 dp converted to pixels and rounded; at density 2.0 this is (int) 10.5 = 10 px.
        borderWidth = (int) (5 * getResources().getDisplayMetrics().density + 0.5F);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        // Stroke style draws only the ring, and the stroke is centered on the radius, which onDraw
        // offsets for.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap currentBitmap = bitmap;
        int bWidth = currentBitmap.getWidth();
        int bHeight = currentBitmap.getHeight();
        float widthCenter = bWidth / 2.0F;
        float heightHalf = bHeight / 2.0F;
        // 设置截取的大小矩形
        srcRect.set((int) (widthCenter - heightHalf), 0, (int) (widthCenter + heightHalf), bHeight);
        // Scaling the bitmap height to the view width makes scaledSizeHalf half the view width, so
        // the square spans the full width and is centered vertically.
        float scale = getWidth() * 1.0F / bHeight;
        float halfScaledWidth = getWidth() / 2.0F;
        float halfScaledHeight = getHeight() / 2.0F;
        float scaledSizeHalf = bHeight * scale / 2.0F;
        // 设置绘制的矩形大小
        dstRect.set((int) (halfScaledWidth - scaledSizeHalf), (int) (halfScaledHeight - scaledSizeHalf), (int) (halfScaledWidth + scaledSizeHalf), (int) (halfScaledHeight + scaledSizeHalf));
        // 圆形裁剪绘制
        int count = canvas.saveLayer(dstRect, bitmapPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(dstRect.centerX(), dstRect.centerY(), dstRect.width() / 2.0F, bitmapPaint);
        bitmapPaint.setXfermode(xfermode);
        canvas.drawBitmap(currentBitmap, srcRect, dstRect, bitmapPaint);
        // Reset so later draws with this paint, starting with the next frame's mask circle, use
        // normal blending.
        bitmapPaint.setXfermode(null);
        // Restoring composites the masked layer back onto the view's canvas.
        canvas.restoreToCount(count);
        // Pulling the radius in by half the stroke keeps the whole ring inside dstRect: a 720 px
        // square with a 10 px stroke gives radius 355.
        float borderRadius = dstRect.width() / 2.0F - borderWidth / 2.0F;
        canvas.drawCircle(dstRect.centerX(), dstRect.centerY(), borderRadius, borderPaint);
    }
}
