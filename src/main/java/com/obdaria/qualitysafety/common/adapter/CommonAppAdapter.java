/*
 * Binds menu entries in a grid with a name, an icon and a delete/add badge. In add mode, selected
 * entries are greyed out and unselected ones show an add icon. Outside add mode and edit mode,
 * each entry shows an unread count badge. Payload-carrying updates refresh only that badge.
 */
package com.obdaria.qualitysafety.common.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdaria.modulebase.adapter.BaseDraggableAdapter;
import com.obdaria.modulebase.bean.homepage.MenuBean;
import com.obdaria.modulebase.common.Constants;
import com.obdaria.qualitysafety.R;

import java.util.List;

public class CommonAppAdapter extends BaseDraggableAdapter<MenuBean, BaseViewHolder> {

    /**
     * The same list is handed to the base adapter; getItemCount reads this reference directly.
     */
    private final List<MenuBean> mMenuBeanList;
    private final boolean mEdit;
    /**
     * Set through setAdd. It does not trigger a refresh, so it takes effect on the next bind.
     */
    private boolean isAdd;
    private final boolean needMaxSize;

    public CommonAppAdapter(int layoutResId, List<MenuBean> mMenuBeans, boolean isEdit) {
        super(layoutResId, mMenuBeans, isEdit);
        this.mMenuBeanList = mMenuBeans;
        this.mEdit = isEdit;
        this.needMaxSize=true;
    }

    public CommonAppAdapter(int layoutResId, List<MenuBean> mMenuBeans, boolean isEdit,boolean needMaxSize) {
        super(layoutResId, mMenuBeans, isEdit);
        this.mMenuBeanList = mMenuBeans;
        this.mEdit = isEdit;
        this.needMaxSize=needMaxSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.function_tv, item.getName());
        helper.setImageResource(R.id.function_img, item.getImageRes());
        // Delete-icon visibility follows edit mode first; the add-mode branch below may override
        // it.
        helper.setVisible(R.id.delete_img, mEdit);
        if (isAdd) {
            // 自定义模块内的加号，需要置灰处理
            ImageView imageView = helper.getView(R.id.function_img);
            //【修改、删除】通过该参数是否选中,来判断是否被隐藏
            if(item.isSel()){
                helper.setTextColor(R.id.function_tv, ContextCompat.getColor(getContext(), android.R.color.darker_gray));
                imageView.setAlpha(0.2f);
                helper.setVisible(R.id.delete_img, false);
            }else{
                helper.setTextColor(R.id.function_tv, ContextCompat.getColor(getContext(), android.R.color.black));
                imageView.setAlpha(1f);
                helper.setImageResource(R.id.delete_img, R.drawable.ic_add_app);
                helper.setVisible(R.id.delete_img, true);
            }
        } else {
            if(!mEdit){
                /** 全部应用的数量设置 */
                helper.setText(R.id.tv_unread_count,item.getCount()>Constants.Type.MAX_MSG_COUNT?"99+":item.getCount()+"");
                if(item.getCount()==0){
                    helper.setGone(R.id.tv_unread_count ,true);
                }else {
                    helper.setVisible(R.id.tv_unread_count ,true);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item, List<?> payloads) {
        // An empty payload list means a full rebind. Otherwise only the badge is refreshed,
        // guarded by add mode alone, without the edit-mode check the full bind uses.
        if(payloads.isEmpty()){
            convert(helper,item);
        }else {
            if(!isAdd){
                /** 全部应用的数量设置 */
                helper.setText(R.id.tv_unread_count,item.getCount()>Constants.Type.MAX_MSG_COUNT?"99+":item.getCount()+"");
                if(item.getCount()==0){
                    helper.setGone(R.id.tv_unread_count ,true);
                }else {
                    helper.setVisible(R.id.tv_unread_count ,true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (mMenuBeanList == null) {
            return 0;
        }
        return mMenuBeanList.size();

    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
