/*
 * Hosts three exercise pages in a ViewPager, keeps the screen on, and decides on exit whether to
 * show an ad spot. The ad counter x starts from the integer saved under "isOpen" in the
 * "user_pushup_info" preferences, and a one-shot Timer raises it by one after sixty seconds. The
 * back key and the last page both leave through esc; the last page reaches it through the MyEsc
 * interface this activity implements. esc reads x at that moment, and onDestroy cancels the timer.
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

public class Pushup_2_Activity extends FragmentActivity implements Pushup_1_Fragment_3.MyEsc{

    private Pushup_2_Fragment_1 fragment1;
    private Pushup_2_Fragment_2 fragment2;
    private Pushup_2_Fragment_3 fragment3;
    private List<Fragment> fragmentList;

    private FragmentManager fm;

    // 广告计数,由 isOpen 初始化,一分钟后加1
    // 等于1时退出会显示广告
    private volatile int x;
    /**
     * Runs the single delayed increment of x on its own thread, which is why x is volatile.
     * onDestroy cancels it so the task does not fire after the screen has closed.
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

        // The stored string must be a decimal integer, because the Integer constructor throws
        // NumberFormatException for anything else, the empty default included. So a value has to
        // be saved under isOpen before this screen opens.
        x = new Integer(pushup_info.getString("isOpen", ""));

        // 设置定时任务,一分钟后 x++
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                x++;
            }
        };
        // schedule with only a delay runs the task once, 60 000 ms after onCreate. A stored 0
        // becomes 1 after a minute, so only a later exit shows the ad. A stored 1 shows it only
        // within the first minute, after which x is 2. Any other stored number never equals 1.
        timer.schedule(timerTask, 1 * 60 * 1000);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragment1 = new Pushup_2_Fragment_1();
        fragment2 = new Pushup_2_Fragment_2();
        fragment3 = new Pushup_2_Fragment_3();
        // Pages are built once here, and their order sets the flow: the first page turns the pager
        // to index 1, the second to index 2, and the third closes the activity through esc.
        fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        // getItem hands back the prebuilt instance for each position rather than creating one, and
        // getCount stays at three. The two item overrides only delegate to the superclass.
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
            // Returning true consumes the back key, so the default handling does not finish the
            // activity a second time; esc has already called finish and set the exit animation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shared exit path for the back key and for the third page's last set. The same session can
     * leave with or without the ad, depending on whether the minute has passed.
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

        // finish runs on both branches, after the ad and toast have been requested.
        // overridePendingTransition is called right after finish so that the exit animation
        // applies to this finish.
        finish();
        // finish的一些动画
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The one-minute timer goes with the screen.
        timer.cancel();
    }
}
