/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), the zoomable ImageView of the picture
 * viewer, which no registry here serves. It shows its image fitted to the view, without the
 * pinch-zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Real PhotoView sets ScaleType.MATRIX, drawn by its attacher; FIT_CENTER here.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
