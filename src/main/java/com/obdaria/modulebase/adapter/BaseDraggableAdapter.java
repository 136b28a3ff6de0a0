package com.obdaria.modulebase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 可拖动排序的列表：draggable 为 true 时长按条目可拖到新位置，数据随之换序
 */
public abstract class BaseDraggableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH>
        implements DraggableModule {

    public BaseDraggableAdapter(int layoutResId, boolean draggable) {
        this(layoutResId, null, draggable);
    }

    public BaseDraggableAdapter(int layoutResId, List<T> data, boolean draggable) {
        super(layoutResId, data);
        getDraggableModule().setDragEnabled(draggable);
    }
}
