/*
 * Hosts the score pages in a ViewPager driven by ScoreViewPageAdapter, with a TabLayout bound to
 * it so tabs and pages follow each other; the title bar is hidden, and toFinish closes the screen
 * when called from a view click.
 */
package com.garvonor.merchant.fywl.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvonor.merchant.fywl.R;
import com.garvonor.merchant.fywl.adpater.ScoreViewPageAdapter;

public class MyScoreActivity extends BaseActivity {
    private TabLayout tb_content;
    private ViewPager vp_content;
    private FragmentPagerAdapter scoreViewPageAdapter;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_my_score, null);
    }

    @Override
    protected void initContentView() {
        hideTitieBar();
        tb_content = (TabLayout) findViewById(R.id.tb_content);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
        scoreViewPageAdapter = new ScoreViewPageAdapter(getSupportFragmentManager(),this);
        vp_content.setAdapter(scoreViewPageAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching among nearby
        // tabs does not rebuild their fragments.
        vp_content.setOffscreenPageLimit(2);
        tb_content.setupWithViewPager(vp_content);
    }

    public void toFinish(View v) {
        finish();
    }
}
