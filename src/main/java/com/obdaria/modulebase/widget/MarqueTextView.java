/*
 * Forces a text view into a single-line marquee that repeats without end. It always reports itself
 * as focused, so the scrolling runs without real focus.
 */
package com.obdaria.modulebase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字：超出宽度时一直滚动，不必获得焦点
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat indefinitely instead of stopping after a set count.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * 跑马灯只在有焦点时滚动，这里一直当作有焦点
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
