package com.obdaria.qualitysafety.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * @describe 底部弹出/收起的位移动画
 */
public class AnimationUtil {

    public static AnimationUtil with() {
        return new AnimationUtil();
    }

    /**
     * 从控件底部移动到控件所在位置（显示）
     */
    public void bottomMoveToViewLocation(View view, long duration) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateY(0f, 1f, 0f, duration));
    }

    /**
     * 从控件所在位置移动到控件底部（隐藏）
     */
    public void moveToViewBottom(View view, long duration) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setVisibility(View.GONE);
        view.startAnimation(translateY(0f, 0f, 1f, duration));
    }

    private Animation translateY(float x, float fromY, float toY, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
