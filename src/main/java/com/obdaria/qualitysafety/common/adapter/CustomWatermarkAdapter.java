/*
 * Shows each watermark entry's title and content in two text views of the item layout.
 */
package com.obdaria.qualitysafety.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdaria.modulebase.bean.watermark.CustomWatermarkBean;
import com.obdaria.qualitysafety.R;

public class CustomWatermarkAdapter extends BaseQuickAdapter<CustomWatermarkBean.DataDTO, BaseViewHolder> {
    public CustomWatermarkAdapter(int data) {
        // The int passed here goes to BaseQuickAdapter as the item layout resource id.
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomWatermarkBean.DataDTO item) {
        holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
    }
}
