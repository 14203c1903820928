/*
 * Shows the sit-up level picker as three swipeable pages, one fragment per difficulty, each titled
 * in a tab strip. The adapter returns the prebuilt fragments and the titles by the same position,
 * so the two lists must keep the same size and order.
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

public class Basic_Situp_Change_Activity extends FragmentActivity {
    private ViewPager viewPager;
    private PagerTabStrip pagerTabStrip;
    private PagerTitleStrip pagerTitleStrip;

    private Basic_Situp_Change_Fragment1 f1;
    private Basic_Situp_Change_Fragment2 f2;
    private Basic_Situp_Change_Fragment3 f3;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_change_activity);

        viewPager=(ViewPager) findViewById(R.id.viewPager);
        pagerTabStrip=(PagerTabStrip)findViewById(R.id.pagerTab);
        // Both fields refer to the same view; the cast works because PagerTabStrip extends
        // PagerTitleStrip.
        pagerTitleStrip=(PagerTitleStrip)findViewById(R.id.pagerTab);

        pagerTabStrip.setBackgroundResource(R.drawable.change_title);
        pagerTabStrip.setTextColor(Color.parseColor("#dadada"));
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        pagerTabStrip.setTabIndicatorColor(Color.parseColor("#616161"));

        f1=new Basic_Situp_Change_Fragment1();
        f2=new Basic_Situp_Change_Fragment2();
        f3=new Basic_Situp_Change_Fragment3();

        fragmentList=new ArrayList<Fragment>();
        fragmentList.add(f1);
        fragmentList.add(f2);
        fragmentList.add(f3);

        titleList=new ArrayList<String>();
        titleList.add("初级");
        titleList.add("中级");
        titleList.add("高级");

        // FragmentPagerAdapter keeps the fragments it has added in the fragment manager and calls
        // getItem only for positions it has not yet created; getCount limits the pages to three.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position){
                return titleList.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the picker. The transition override must come after it so that the
        // closing animation replaces the default one.
        super.onBackPressed();
        Basic_Situp_Change_Activity.this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
