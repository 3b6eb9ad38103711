/*
 * Adds no behaviour to ViewPager; the two constructors cover creation in code and inflation from
 * XML.
 */
package com.quavidex.ubetter.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The picture viewer's pager: one picture a page, swiped sideways. */
public class PicViewPager extends ViewPager {

    public PicViewPager(Context context) {
        super(context);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
