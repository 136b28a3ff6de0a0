package com.obdaria.qualitysafety.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.obdaria.modulebase.utils.CollectionVerify;

import java.util.List;

/**
 * @describe Fragment工具类
 */
public class FragmentUtils {

    /**
     * 显示Fragment
     *
     * @param fragmentActivity
     * @param fragment
     * @param replaceId
     */
    public static void showFragment(final FragmentActivity fragmentActivity, final Fragment fragment, final int replaceId) {
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // This hides every attached fragment, including the target if it was already added. The
        // show below re-displays it in the same transaction.
        List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
        if (CollectionVerify.isEffective(fragmentList)) {
            for (Fragment f : fragmentList) {
                if (f != null) {
                    transaction.hide(f);
                }
            }
        }
        // The class name is the tag, so at most one fragment per class is added through here.
        String tag = fragment.getClass().getName();
        if (fragmentActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            transaction.add(replaceId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // The transaction runs at once, so a next call sees this fragment. It throws if it is
        // called after the activity state is saved.
        transaction.commitNow();
    }
}
