/*
 * Hosts the situp workout as an eight-page ViewPager that keeps the screen on while it is open.
 * Each page is a fragment built once in onCreate, and the adapter hands out those same instances.
 * Both the back key and a page's MyEsc call lead to esc(). esc() closes the screen with a
 * transition, and whether it first shows a spot ad depends on x. x is read from SharedPreferences
 * and raised by one after a minute on the screen.
 */
package com.lantelin.wuqixiejianshen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.spot.SpotManager;

public class Situp_1_Activity extends FragmentActivity implements Pushup_1_Fragment_3.MyEsc{
    public ViewPager viewPager;
    private FragmentManager fm;
    private Situp_1_Fragment_1 fragment1;private Situp_1_Fragment_2 fragment2;private Situp_1_Fragment_3 fragment3;private Situp_1_Fragment_4 fragment4;
    private Situp_1_Fragment_5 fragment5;private Situp_1_Fragment_6 fragment6;private Situp_1_Fragment_7 fragment7;private Situp_1_Fragment_8 fragment8;
    private List<Fragment> fragmentList;
    /**
     * Decides the ad in esc(). It is written by the Timer thread and read on the UI thread, hence
     * volatile.
     */
    private volatile int x;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for this window during the workout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.viewpager_fragment);
        SharedPreferences pre = getSharedPreferences("user_pushup_info", MODE_PRIVATE);
        // Parses the stored "isOpen" string as an integer. Text that is not a number throws
        // NumberFormatException here.
        x = new Integer(pre.getString("isOpen", ""));
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                x++;
            }
        };
        // A single run, 60 seconds after onCreate, that adds one to x. With a stored "0", leaving
        // after a minute shows the ad. With a stored "1", only leaving within the first minute
        // does, because x becomes 2 afterwards.
        timer.schedule(timerTask, 60000);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        fragment1 = new Situp_1_Fragment_1();fragment2 = new Situp_1_Fragment_2();fragment3 = new Situp_1_Fragment_3();fragment4 = new Situp_1_Fragment_4();
        fragment5 = new Situp_1_Fragment_5();fragment6 = new Situp_1_Fragment_6();fragment7 = new Situp_1_Fragment_7();fragment8 = new Situp_1_Fragment_8();
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);fragmentList.add(fragment2);fragmentList.add(fragment3);fragmentList.add(fragment4);
        fragmentList.add(fragment5);fragmentList.add(fragment6);fragmentList.add(fragment7);fragmentList.add(fragment8);
        // Positions 0 to 7 map onto fragmentList in order, so a page's setCurrentItem(n) call
        // lands on the (n+1)th fragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through esc(), so it gets the same ad check and transition
        // as finishing the last page.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            esc();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void esc() {
        // A spot ad and a bottom toast are shown only when x is exactly 1. Any other value just
        // closes the screen.
        if (x == 1){
            SpotManager.getInstance(getApplicationContext())
                    .showSpotAds(getApplicationContext());
            Toast toast = Toast.makeText(getApplicationContext(), "休息一下!广告5秒...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, -60);
            toast.show();
        }
        finish();
        // Must come right after finish() so the closing animation replaces the default one.
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The one-minute timer goes with the screen.
        timer.cancel();
    }
}
