/*
 * Displays frames passed to showFrame, center-cropping each to a square and drawing it either as a
 * plain square or masked to a circle with an optional white ring. showFrame stores the frame
 * before mirroring in cacheBitmap, on a copy with the current time drawn on it when needDrawTime
 * is set, and hands a possibly mirrored frame to onDraw through drawBitmap. onDraw sizes the
 * square from zoom and orientation, rotates the canvas when enabled, and paints only a black
 * placeholder while needDrawPreview is set. Only setNeedDrawPreview invalidates, so the other
 * settings show up at the next showFrame or redraw.
 */
package com.quavidex.ubetter.camera.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavidex.baselibrary.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用于显示MJPEG的View,一般为显示MJPEG数据流
 */
public class MJPEGView extends View {
    /**
     * The frame onDraw renders; it is flipped when mirror was set at showFrame time and never
     * carries the time text.
     */
    public Bitmap drawBitmap;
    /**
     * The latest frame before mirroring; with needDrawTime it is a mutable copy carrying the time,
     * otherwise the caller's own bitmap.
     */
    public Bitmap cacheBitmap;
    /**
     * Portrait measures the zoom against the view width; any other orientation measures against the
     * height.
     */
    public int orientation;
    /**
     * 1 sizes the square to 80% of the reference side and 2 to 100%; any other value leaves scale
     * 1, so the crop is drawn at its pixel size.
     */
    public int zoom = 1;
    public boolean mirror = false;
    public boolean round = false;
    public boolean canRotation = false;
    public boolean needDrawTime = false;
    public boolean needShowCircle = false;
    public boolean needDrawPreview = false;
    /**
     * -1 means no rotation, even when canRotation is set.
     */
    public int rotationAngle = -1;
    public final Paint bitmapPaint = new Paint();
    public final Xfermode xfermode;
    public final Rect srcRect;
    public final RectF dstRect;
    public final Paint borderPaint;
    public final int borderWidth;
    public final Paint backgroundPaint;
    public final Paint textPaint;
    public final Rect textBounds;
    public final SimpleDateFormat dateFormat;

    public MJPEGView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        bitmapPaint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        srcRect = new Rect();
        dstRect = new RectF();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textBounds = new Rect();
        borderWidth = (int) (5 * getResources().getDisplayMetrics().density + 0.5F);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.BLACK);
        // 时间日期格式化
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setCanRotation(boolean canRotation) {
        this.canRotation = canRotation;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void setEffect(int effect) {
    }

    public void setNeedDrawTime(boolean needDrawTime) {
        this.needDrawTime = needDrawTime;
    }

    public void setNeedShowCircle(boolean needShowCircle) {
        this.needShowCircle = needShowCircle;
    }

    /**
     * Returns null instead of a recycled bitmap, so callers only have to test one value; the
     * recycled bitmap stays in the field.
     */
    public Bitmap getCacheBitmap() {
        if (cacheBitmap != null && cacheBitmap.isRecycled()) {
            return null;
        } else {
            return cacheBitmap;
        }
    }

    public void setNeedDrawPreview(boolean needDrawPreview) {
        this.needDrawPreview = needDrawPreview;
        // Invalidates so the placeholder appears or disappears at once, without waiting for a
        // frame.
        invalidate();
    }

    public int getOrientation() {
        return orientation;
    }

    public void showFrame(Bitmap bitmap) {
        // Null or recycled frames are ignored, so the previous frame stays on screen.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (needDrawTime) {
            // A mutable copy is needed because a Canvas can only draw into a mutable bitmap, and
            // copying leaves the caller's frame untouched.
            cacheBitmap = bitmap.copy(bitmap.getConfig(), true);
            int rectLeftPadding = DensityUtil.dp2px(18.0F);
            int rectTopPadding = DensityUtil.dp2px(12.0F);
            Canvas canvas = new Canvas(cacheBitmap);
            String currentTime = dateFormat.format(new Date());
            // Raw pixels, not scaled by density, unlike the dp paddings above.
            int textSize = 22;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(currentTime, 0, currentTime.length(), textBounds);
            int rectWidth = textBounds.width() + 2;
            int rectHeight = textBounds.height() + 2;
            textPaint.setColor(Color.TRANSPARENT);
            canvas.drawRect(rectLeftPadding, rectTopPadding, rectWidth, rectHeight, textPaint);
            textPaint.setColor(Color.WHITE);
            // Centers the text on the box: with rectHeight 18, top padding 24 and descent + ascent
            // = -16, the baseline is 9 + 24 + 8 + 1 = 42.
            float baseline = rectHeight / 2.0F + rectTopPadding - (textPaint.descent() + textPaint.ascent()) / 2.0F + 1.0F;
            // Subtracting textBounds.left lines up the start of the drawn glyphs with the padding
            // plus one pixel.
            canvas.drawText(currentTime, rectLeftPadding - textBounds.left + 1, baseline, textPaint);
        } else {
            cacheBitmap = bitmap;
        }
        // cacheBitmap is already assigned, so it keeps the unflipped frame; a -1 x-scale in
        // createBitmap returns a new, horizontally flipped bitmap.
        if (mirror) {
            // 镜像
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(-1, 1);
            // 重新生成
            bitmap = Bitmap.createBitmap(bitmap,
                    0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, false);
        }
        drawBitmap = bitmap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (needDrawPreview) {
            // 需要绘制默认预览
            int widthCenter = getWidth() / 2;
            int heightCenter = getHeight() / 2;
            // 设置绘制的矩形大小
            dstRect.set(0, heightCenter - widthCenter, getWidth(), heightCenter + widthCenter);
            if (round) {
                canvas.drawCircle(dstRect.centerX(), dstRect.centerY(),
                        dstRect.width() / 2, backgroundPaint);
                if (needShowCircle) {
                    canvas.drawCircle(dstRect.centerX(), dstRect.centerY(),
                            dstRect.width() / 2.0F - borderWidth / 2.0F, borderPaint);
                }
            } else {
                canvas.drawRect(dstRect, backgroundPaint);
            }
            return;
        }
        if (drawBitmap == null || drawBitmap.isRecycled()) {
            return;
        }
        Bitmap currentBitmap = drawBitmap;
        int bWidth = currentBitmap.getWidth();
        int bHeight = currentBitmap.getHeight();
        float widthCenter = bWidth / 2.0F;
        float heightHalf = bHeight / 2.0F;
        // 设置截取的大小矩形
        srcRect.set((int) (widthCenter - heightHalf), 0, (int) (widthCenter + heightHalf), bHeight);
        float scale = 1.0F;
        // Any other zoom value skips both cases and keeps scale at 1.0.
        switch (zoom) {
            case 1:
                // Example: zoom 1, portrait, a 1080 px wide view and a 720 px high frame give
                // scale 1.2 and an 864 px square.
                int size = orientation == Configuration.ORIENTATION_PORTRAIT ? getWidth() : getHeight();
                scale = size * 0.8F / bHeight;
                break;
            case 2:
                size = orientation == Configuration.ORIENTATION_PORTRAIT ? getWidth() : getHeight();
                scale = size * 1.0F / bHeight;
                break;
        }
        float halfScaledWidth = getWidth() / 2.0F;
        float halfScaledHeight = getHeight() / 2.0F;
        // Continuing the zoom 1 example in a 1080x1920 view: half the 864 px side is 432, giving
        // left 108 and top 528.
        float scaledSizeHalf = bHeight * scale / 2.0F;
        // 设置绘制的矩形大小
        dstRect.set((int) (halfScaledWidth - scaledSizeHalf), (int) (halfScaledHeight - scaledSizeHalf),
                (int) (halfScaledWidth + scaledSizeHalf), (int) (halfScaledHeight + scaledSizeHalf));
        // The canvas is rotated around the square's center before drawing, so the image and its
        // ring turn together, and the rotation stays in force for the rest of this draw.
        if (canRotation && rotationAngle != -1) {
            // A horizontal flip reverses the apparent direction of a rotation, so a mirrored frame
            // must turn the opposite way to land at the same angle.
            if (mirror) {
                // 需要旋转，旋转角度需要取反
                canvas.rotate(-rotationAngle, dstRect.centerX(), dstRect.centerY());
            } else {
                canvas.rotate(rotationAngle, dstRect.centerX(), dstRect.centerY());
            }
        }
        if (round) {
            // The mask works as in the circle view: the circle drawn first is kept, and SRC_IN
            // limits the frame to it.
            int count = canvas.saveLayer(dstRect, bitmapPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawCircle(dstRect.centerX(), dstRect.centerY(), dstRect.width() / 2.0F, bitmapPaint);
            bitmapPaint.setXfermode(xfermode);
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, bitmapPaint);
            bitmapPaint.setXfermode(null);
            canvas.restoreToCount(count);
            if (needShowCircle) {
                canvas.drawCircle(dstRect.centerX(), dstRect.centerY(), dstRect.width() / 2.0F - borderWidth / 2.0F, borderPaint);
            }
        } else {
            // 直接原图绘制
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, null);
        }
    }
}
