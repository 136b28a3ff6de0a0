/*
 * Lets a ViewPager wrap its content. When the height spec is not EXACTLY (for example
 * wrap_content, or inside a scrolling parent), each current child is measured at the exact page
 * width with unbounded height. The tallest result plus vertical padding then becomes an EXACTLY
 * height passed to ViewPager's own measuring.
 */
package com.obdaria.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随内容变化的 ViewPager：高度不是定值时取最高一页的高度，可放进 ScrollView
 */
public class CustomAutoHeightViewPager extends ViewPager {

    public CustomAutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Padding is removed to get the page width. For example, 1080 with 16 + 16 padding
            // gives 1048, and a negative result is clamped to 0.
            int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int pageWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(pageWidth, 0), MeasureSpec.EXACTLY);
            int height = 0;
            // Only pages currently attached as children are measured, so the height follows the
            // tallest loaded page and can change while paging.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(pageWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // For example, a tallest page of 600 with 8 + 8 padding gives an exact height of 616.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
