/*
 * Pages a fixed list of prebuilt views. instantiateItem adds the view at a position and returns
 * that same view as its key, which is why isViewFromObject compares by identity.
 */
package com.obdaria.qualitysafety.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MenuPagerAdapter extends PagerAdapter {

    private ArrayList<View> viewList;

    public MenuPagerAdapter(ArrayList<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // The count is the list's size at the time of the call.
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove is looked up by position in the list, not taken from the object
        // argument.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
