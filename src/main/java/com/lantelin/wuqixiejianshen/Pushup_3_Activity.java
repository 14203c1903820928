/*
 * Hosts seven exercise pages in a ViewPager, with the screen kept on. The exit logic is the same
 * as the three-page activity: x starts from the "isOpen" integer in "user_pushup_info", and a
 * one-shot Timer adds one after sixty seconds. The back key leaves through esc, which shows the ad
 * spot only when x equals 1, then finishes. Pages can reach the same exit through the MyEsc
 * interface implemented here.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Context;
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

public class Pushup_3_Activity extends FragmentActivity implements Pushup_1_Fragment_3.MyEsc{

    private Pushup_3_Fragment_1 fragment1;
    private Pushup_3_Fragment_2 fragment2;
    private Pushup_3_Fragment_3 fragment3;
    private Pushup_3_Fragment_4 fragment4;
    private Pushup_3_Fragment_5 fragment5;
    private Pushup_3_Fragment_6 fragment6;
    private Pushup_3_Fragment_7 fragment7;
    private List<Fragment> fragmentList;

    private FragmentManager fm;

    // 广告计数,由 isOpen 初始化,一分钟后加1
    // 等于1时退出会显示广告
    private volatile int x;
    /**
     * Holds the single delayed x++ task, which runs on the timer's own thread; that is why x is
     * volatile.
     */
    private Timer timer;

    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.viewpager_fragment);

        // 获取是否开启广告的记录
        SharedPreferences pushup_info = getSharedPreferences("user_pushup_info", Context.MODE_PRIVATE);

        // isOpen must hold a decimal integer string; the Integer constructor throws
        // NumberFormatException otherwise, including for the empty default.
        x = new Integer(pushup_info.getString("isOpen", ""));

        // 设置定时任务,一分钟后 x++
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                x++;
            }
        };
        // One run only, 60 000 ms after onCreate. Stored 0 gives the ad on exits after the first
        // minute. Stored 1 gives it only on exits within the first minute, since x then becomes 2.
        // Other stored values never reach 1.
        timer.schedule(timerTask, 1 * 60 * 1000);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragment1 = new Pushup_3_Fragment_1();
        fragment2 = new Pushup_3_Fragment_2();
        fragment3 = new Pushup_3_Fragment_3();
        fragment4 = new Pushup_3_Fragment_4();
        fragment5 = new Pushup_3_Fragment_5();
        fragment6 = new Pushup_3_Fragment_6();
        fragment7 = new Pushup_3_Fragment_7();
        // List order is page order: position 0 shows the first instance, and position 6 the
        // seventh.
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        fragmentList.add(fragment5);
        fragmentList.add(fragment6);
        fragmentList.add(fragment7);

        // getItem returns the instances built above rather than new ones, and getCount is the list
        // size, seven. The two item overrides just call the superclass.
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
            public Object instantiateItem(ViewGroup container, int position)
            {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                super.destroyItem(container, position, object);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // 直接返回
            esc();
            // Consuming the key stops the default back handling from finishing a second time after
            // esc.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Exit path for the back key and for any page that calls esc through MyEsc. x is read at the
     * moment of exit, so the result depends on whether the minute has passed.
     */
    @Override
    public void esc() {

        // x == 1 时显示广告,否则直接结束
        if (x == 1) {

            // 显示插屏广告
            SpotManager.getInstance(getApplicationContext()).showSpotAds(getApplicationContext());
            //设置Toast
            Toast toast = Toast.makeText(getApplicationContext(), "休息一下!广告5秒...", Toast.LENGTH_LONG);
            //在界面下方Toast
            toast.setGravity(Gravity.BOTTOM, 0, -60);
            toast.show();
        }

        // Reached on both branches, after any ad and toast have been requested. The transition
        // call that follows must come right after finish to apply to it.
        finish();
        // finish的一些动画
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    @Override
    protected void onDestroy() {
        // Timer.cancel also ends the timer's thread once any running task finishes, so x cannot
        // change after the screen is gone.
        super.onDestroy();
        // The one-minute timer goes with the screen.
        timer.cancel();
    }
}
