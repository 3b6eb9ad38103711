package app.lib.ui.common.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quavidex.ubetter.common.widget.Vp2IndicatorView;

/**
 * Keeps a Vp2IndicatorView on the page its ViewPager2 shows.
 */
public class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {

    public final Vp2IndicatorView indicator;
    public final ViewPager2 viewPager;
    public final RecyclerView.Adapter adapter;

    public IndicatorPageCallback(Vp2IndicatorView indicator, ViewPager2 viewPager, RecyclerView.Adapter adapter) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.currentItem = position;
        indicator.refresh();
    }
}
