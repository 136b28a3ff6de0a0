/*
 * Lists files with name, path and a type icon chosen from the lowercased name. It can switch
 * between a delete button and per-row checkboxes. A payload update refreshes only the checkbox.
 * getSelData collects the checked rows and records whether any of them is not a JPG or PNG image,
 * which isHasNotPicFile then reports.
 */
package com.obdaria.qualitysafety.common.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdaria.modulebase.utils.Utils;
import com.obdaria.qualitysafety.R;
import com.obdaria.qualitysafety.common.bean.MineFileBean;

import java.util.ArrayList;
import java.util.List;

public class MineFileAdapter extends BaseQuickAdapter<MineFileBean, BaseViewHolder> {

    private boolean showCheck;
    /**
     * Valid only after getSelData has run; it reflects the last selection collected.
     */
    private boolean hasNotPicFile;

    public MineFileAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, MineFileBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_path, item.getPath());

        ImageView img = holder.getView(R.id.img_type);
        // The checks use contains, not endsWith, and the first match wins; ".xls" also matches
        // ".xlsx". For example, "plan.doc.jpg" matches ".doc" and gets the Word icon.
        String lowerCase = item.getName().toLowerCase();
        if (lowerCase.contains(".xls") || lowerCase.contains(".xlsx")) {
            Glide.with(getContext()).load(R.drawable.icon_office_excel).into(img);
        } else if (lowerCase.contains(".doc") || lowerCase.contains(".docx")) {
            Glide.with(getContext()).load(R.drawable.icon_office_word).into(img);
        } else if (lowerCase.contains(".ppt") || lowerCase.contains(".pptx")) {
            Glide.with(getContext()).load(R.drawable.icon_office_ppt).into(img);
        } else if (lowerCase.contains(".pdf")) {
            Glide.with(getContext()).load(R.drawable.icon_office_pdf).into(img);
        } else if (lowerCase.contains(".txt")) {
            Glide.with(getContext()).load(R.drawable.ic_icon_office_txt).into(img);
        } else if (Utils.checkIsPic(lowerCase)) {
            // Only pictures load a preview from the file path; every other type uses a bundled
            // drawable.
            Glide.with(getContext()).load(item.getPath()).into(img);
        } else if (Utils.checkIsVideo(lowerCase)) {
            Glide.with(getContext()).load(R.drawable.ic_icon_office_mp4).into(img);
        } else {
            Glide.with(getContext()).load(R.drawable.ic_office_default).into(img);
        }

        // In check mode the delete icon is hidden and each checkbox shows the item's selection
        // state.
        if (showCheck) {
            holder.setVisible(R.id.ll_img_check, true);
            holder.setGone(R.id.img_del, true);
            ImageView imgCheck = holder.getView(R.id.img_check);
            imgCheck.setSelected(item.isSel());
        } else {
            holder.setGone(R.id.ll_img_check, true);
            holder.setVisible(R.id.img_del, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MineFileBean item, List<?> payloads) {
        if(payloads.isEmpty()){
            convert(holder,item);
        }else {
            // A payload update refreshes only the checkbox state, without reloading the icon or
            // the text.
            ImageView imgCheck = holder.getView(R.id.img_check);
            imgCheck.setSelected(item.isSel());
        }
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        // Leaving check mode clears every selection before the full refresh.
        if (!showCheck) {
            for (MineFileBean datum : getData()) {
                if (datum.isSel())
                    datum.setSel(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<MineFileBean> getSelData() {
        // Reset on each call so the flag describes only this selection.
        hasNotPicFile = false;
        List<MineFileBean> selList = new ArrayList<>();
        for (MineFileBean datum : getData()) {
            if (datum.isSel()) {
                String lowerCase = datum.getName().toLowerCase();
                // Once one selected name lacks ".jpg", ".jpeg" and ".png", the flag stays true and
                // later names are not checked; for example, selecting "a.png" and "b.pdf" sets it
                // to true.
                if (!hasNotPicFile)
                    if (!(lowerCase.contains(".jpg") || lowerCase.contains(".jpeg") || lowerCase.contains(".png")))
                        hasNotPicFile = true;
                selList.add(datum);
            }
        }
        return selList;
    }

    public boolean isHasNotPicFile() {
        return hasNotPicFile;
    }
}
