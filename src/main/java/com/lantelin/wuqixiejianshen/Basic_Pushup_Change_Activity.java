/*
 * Hosts the level picker: a ViewPager with three tabbed fragment pages for tiers one, two and
 * three, titled from titleList by the same position. The fragments store the choice and restart
 * the workout screen themselves; this activity only builds the pages, styles the tab strip and
 * sets the back transition.
 */
package com.lantelin.wuqixiejianshen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import java.util.ArrayList;

public class Basic_Pushup_Change_Activity extends FragmentActivity {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;
    private PagerTitleStrip pagerTitleStrip;
    private PagerTabStrip pagerTabStrip;
    private Basic_Pushup_Change_Fragment1 f1;
    private Basic_Pushup_Change_Fragment2 f2;
    private Basic_Pushup_Change_Fragment3 f3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_change_activity);
        //初始化viewPager
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTab);
        // Same view as the line above: PagerTabStrip is a subclass of PagerTitleStrip, so both
        // fields point at one strip.
        pagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagerTab);
        //设置导航条的样式
        pagerTabStrip.setBackgroundResource(R.drawable.change_title);
        pagerTabStrip.setTextColor(Color.parseColor("#dadada"));
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        pagerTabStrip.setTabIndicatorColor(Color.parseColor("#616161"));

        f1 = new Basic_Pushup_Change_Fragment1();
        f2 = new Basic_Pushup_Change_Fragment2();
        f3 = new Basic_Pushup_Change_Fragment3();
        // Page order here sets each tier's position, and titleList must list the titles in the
        // same order and length.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(f1);
        fragmentList.add(f2);
        fragmentList.add(f3);

        titleList = new ArrayList<String>();
        titleList.add("初级");
        titleList.add("中级");
        titleList.add("高级");

        // getItem hands back the prebuilt fragments; getCount comes from fragmentList while titles
        // index titleList.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);

            }
        });
    }

    //按back键后回到上一级
    @Override
    public void onBackPressed() {
        // super finishes the activity first; the transition then replaces the default animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
