/*
 * Binds home-page menu cards with title, description, icon and a per-item background; updates that
 * carry a payload leave the row unchanged.
 */
package com.obdaria.qualitysafety.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.qualitysafety.R;

import java.util.List;

public class HomeQualityCommonAppAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public HomeQualityCommonAppAdapter(int layoutResId, List<MenuBean> menuBeans) {
        super(layoutResId,menuBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setImageResource(R.id.iv_icon,item.getImageRes());
        // The background drawable comes from each item, so cards can differ.
        holder.itemView.setBackgroundResource(item.getBackgroundImageRes());
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuBean item, List<?> payloads) {
        // Only an empty payload list rebinds; a non-empty payload changes nothing.
        if(payloads.isEmpty()){
            convert(holder,item);
        }
    }

}
