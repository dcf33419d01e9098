/*
 * Supplies a two-page pager. The constructor builds one AllScoreFragment and one
 * PendingScoreFragment and tags each with its page title. It keeps them in a fixed-order list that
 * getItem, getCount and getPageTitle all index into.
 */
package com.garvonor.merchant.fywl.adpater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvonor.merchant.fywl.ui.fragments.AllScoreFragment;
import com.garvonor.merchant.fywl.ui.fragments.BaseFragment;
import com.garvonor.merchant.fywl.ui.fragments.PendingScoreFragment;

import java.util.ArrayList;
import java.util.List;

public class ScoreViewPageAdapter extends FragmentPagerAdapter {

    /**
     * List order sets page order: index 0 is the AllScoreFragment and index 1 the
     * PendingScoreFragment, so getCount is 2.
     */
    private List<BaseFragment> list = new ArrayList<>();

    private Context mContext;

    private BaseFragment allScoreFragment;
    private BaseFragment pendingScoreFragment;

    public ScoreViewPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;

        allScoreFragment = new AllScoreFragment();
        allScoreFragment.setTag("全部积分");

        pendingScoreFragment = new PendingScoreFragment();
        pendingScoreFragment.setTag("待处理积分");

        list.add(allScoreFragment);
        list.add(pendingScoreFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is whatever tag the constructor gave the fragment, read back through getmTag.
        return list.get(position).getmTag();
    }
}
