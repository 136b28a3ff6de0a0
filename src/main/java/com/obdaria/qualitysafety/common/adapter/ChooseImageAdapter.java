/*
 * Binds attachment rows. Each row shows a Glide thumbnail for media paths or a file-type icon
 * otherwise, a display name, and preview and download buttons. The buttons' colour and
 * clickability depend on whether the file exists locally and on its type.
 */
package com.obdaria.qualitysafety.common.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdaria.modulebase.adapter.BaseDraggableAdapter;
import com.obdaria.modulebase.bean.chooseimage.BackToH5ResultBean;
import com.obdaria.modulebase.utils.FileHelper;
import com.obdaria.modulebase.utils.FileUtils;
import com.obdaria.modulebase.utils.StrUtils;
import com.obdaria.modulebase.utils.Utils;
import com.obdaria.qualitysafety.R;

public class ChooseImageAdapter extends BaseDraggableAdapter<BackToH5ResultBean.ImageBean, BaseViewHolder> {


    public ChooseImageAdapter( int layoutResId) {
        super(layoutResId, true);
    }

    @Override
    protected void convert(BaseViewHolder holder, BackToH5ResultBean.ImageBean item) {
        ImageView imageView= holder.getView(R.id.iv_attachmentImg);
        String filePath = item.getFilePath();
        // Media paths are loaded through Glide; any other path gets a static icon chosen by file
        // type.
        if (Utils.checkIsMedia(filePath)){
            Glide.with(getContext()).load(filePath).into(imageView);
        }else {
            imageView.setImageResource(FileHelper.getInstance().getIconByFileType(filePath));
        }
        String fileName = item.getFileName();
        // An empty stored name falls back to the name taken from the path.
        holder.setText(R.id.tv_attachmentName,StrUtils.isEmpty(fileName)?FileUtils.getFileName(filePath):fileName);
        // For a local file, preview is enabled only for media and download is always disabled. For
        // a file that is not local, preview is enabled for media or recognised files, and download
        // is enabled and shown in purple.
        if (FileUtils.isFileExists(filePath)){//文件在本地存在
            if (Utils.checkIsMedia(filePath)){
                holder.setBackgroundResource(R.id.tv_preview,R.drawable.shape_square_green);
                holder.getView(R.id.tv_preview).setClickable(true);
            }else {
                holder.setBackgroundResource(R.id.tv_preview,R.drawable.shape_square_gray);
                holder.getView(R.id.tv_preview).setClickable(false);
            }
            holder.setBackgroundResource(R.id.tv_download,R.drawable.shape_square_gray);
            holder.getView(R.id.tv_download).setClickable(false);
        }else {//文件本地不存在
            if (Utils.checkIsMedia(filePath)||Utils.checkIsFile(filePath)){
                holder.setBackgroundResource(R.id.tv_preview,R.drawable.shape_square_green);
                holder.getView(R.id.tv_preview).setClickable(true);
            }else {
                holder.setBackgroundResource(R.id.tv_preview,R.drawable.shape_square_gray);
                holder.getView(R.id.tv_preview).setClickable(false);
            }
            holder.setBackgroundResource(R.id.tv_download,R.drawable.shape_square_purple);
            holder.getView(R.id.tv_download).setClickable(true);
        }
    }
}
