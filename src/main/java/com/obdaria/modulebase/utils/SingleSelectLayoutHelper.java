/*
 * Keeps exactly one view of a group selected, with tags parallel to views by index. init wires
 * each view's click to setSelectPosition, so clicks and setSelect share the same listener check.
 * curIndex is -1 while nothing is selected. init must run before setSelect, because indexOf reads
 * tags.
 */
package com.obdaria.modulebase.utils;

import android.view.View;

/**
 * 一组 View 的单选控制（如底部 Tab）：点击或 setSelect 选中一项，选中项 View 为 selected 状态
 *
 * @param <T> 每个 View 对应的标记
 */
public class SingleSelectLayoutHelper<T> {

    /**
     * 选中回调，返回 true 表示拦截，选中项不变
     */
    public interface OnSelectListener<T> {
        boolean onSelect(T t);
    }

    private View[] views;
    private T[] tags;
    private int curIndex = -1;
    private OnSelectListener<T> selectListener;

    /**
     * @param views      可选的 View
     * @param tags       与 views 一一对应的标记
     * @param defaultTag 初始选中项（只改状态，不回调）
     */
    public void init(View[] views, T[] tags, T defaultTag) {
        this.views = views;
        this.tags = tags;
        for (int i = 0; i < views.length; i++) {
            final int index = i;
            // The loop index is copied into a final local for the lambda to capture.
            views[i].setOnClickListener(v -> setSelectPosition(index));
        }
        // A defaultTag that matches no tag gives -1, which leaves every view unselected. The
        // listener is not called here.
        updateSelected(indexOf(defaultTag));
    }

    public void setSelectListener(OnSelectListener<T> listener) {
        this.selectListener = listener;
    }

    /**
     * 按标记选中并回调
     */
    public void setSelect(T tag) {
        setSelectPosition(indexOf(tag));
    }

    /**
     * 按下标选中并回调
     */
    public void setSelectPosition(int position) {
        // Out-of-range positions and calls made before init return without calling the listener.
        if (tags == null || position < 0 || position >= tags.length) {
            return;
        }
        // The listener sees the new tag before any state changes. Returning true leaves curIndex
        // and the view states unchanged. Selecting the current item again calls the listener
        // again.
        if (selectListener != null && selectListener.onSelect(tags[position])) {
            return;
        }
        updateSelected(position);
    }

    /**
     * 当前选中项的标记，未选中时为 null
     */
    public T getCurSelect() {
        return curIndex < 0 ? null : tags[curIndex];
    }

    private int indexOf(T tag) {
        for (int i = 0; i < tags.length; i++) {
            // Equality handles null tags. With duplicate tags, the first match wins.
            if (tags[i] == null ? tag == null : tags[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private void updateSelected(int index) {
        curIndex = index;
        // The loop walks views, while getCurSelect indexes tags, so both arrays are expected to
        // have the same length.
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(i == index);
        }
    }
}
