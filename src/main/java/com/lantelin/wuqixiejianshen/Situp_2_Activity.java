/*
 * Runs the second situp routine as eight swipeable fragment pages in a ViewPager, with the screen
 * kept on. An ad flag x is read from the "isOpen" entry of the "user_pushup_info" preferences, and
 * a timer thread adds one to it a minute after creation. Leaving by the back key or by the MyEsc
 * callback goes through esc(), which shows a spot ad and a toast only while x equals 1, then
 * finishes with a custom transition.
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

public class Situp_2_Activity extends FragmentActivity implements Pushup_1_Fragment_3.MyEsc {
    public ViewPager viewPager;
    private List<Fragment> fragmentList;
    private Situp_2_Fragment_1 fragment1;
    private Situp_2_Fragment_2 fragment2;
    private Situp_2_Fragment_3 fragment3;
    private Situp_2_Fragment_4 fragment4;
    private Situp_2_Fragment_5 fragment5;
    private Situp_2_Fragment_6 fragment6;
    private Situp_2_Fragment_7 fragment7;
    private Situp_2_Fragment_8 fragment8;
    private FragmentManager fm;
    /**
     * Written by the Timer thread and read on the UI thread in esc(), hence volatile. Example: a
     * stored "0" gives x = 0 and then 1 after a minute, so the ad shows only when leaving after
     * that minute. A stored "1" gives 1 and then 2, so the ad shows only within the first minute.
     */
    private volatile int x;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
        setContentView(R.layout.viewpager_fragment);

        //获取配置文件,判断是否开启广告
        SharedPreferences pushup_info = getSharedPreferences("user_pushup_info", MODE_PRIVATE);
        // The stored string must parse as a decimal integer, since new Integer(String) throws
        // NumberFormatException otherwise.
        x = new Integer(pushup_info.getString("isOpen", ""));

        //计时器,一分钟后x++
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                x++;
            }
        };
        // One-shot delay of 1000 * 60 = 60000 ms. onDestroy cancels the Timer, so it does not fire
        // after the activity is gone.
        timer.schedule(task, 1000 * 60);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        fragment1 = new Situp_2_Fragment_1();
        fragment2 = new Situp_2_Fragment_2();
        fragment3 = new Situp_2_Fragment_3();
        fragment4 = new Situp_2_Fragment_4();
        fragment5 = new Situp_2_Fragment_5();
        fragment6 = new Situp_2_Fragment_6();
        fragment7 = new Situp_2_Fragment_7();
        fragment8 = new Situp_2_Fragment_8();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);
        fragmentList.add(fragment6);
        fragmentList.add(fragment7);
        fragmentList.add(fragment8);
        //创建viewpger
        FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions follow the list order, from 0 for fragment1 to 7 for fragment8. The
                // pages' setCurrentItem calls use these indexes to step through the routine.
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
        };
        viewPager.setAdapter(mAdapter);

    }
    //返回键功能,关闭当前活动
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.esc();
            // Returning true consumes the back key, so the default handling does not also finish
            // the activity; esc() does the finishing.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void esc() {
        // Strict equality: any other value skips the ad, including 2 after the timer has fired on
        // a stored 1.
        if (x==1) {
            //x为1则显示广告
            SpotManager.getInstance(getApplicationContext()).showSpotAds(
                    getApplicationContext());
            Toast toast = Toast.makeText(getApplicationContext(), "休息一下!广告5秒...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, -60);
            toast.show();
        }
        this.finish();
        // Must follow finish() so the given enter and exit animations replace the default
        // transition.
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The one-minute timer goes with the screen.
        timer.cancel();
    }
}
