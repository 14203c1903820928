/*
 * Hosts three push-up set pages in a ViewPager with the screen kept on, and decides on exit
 * whether to show an interstitial ad. x starts from the integer stored under isOpen in
 * user_pushup_info, and a one-shot Timer adds 1 to it after 60 seconds. The Back key and the third
 * page's MyEsc callback both lead to esc(). esc() shows the ad and a toast only when x is 1, then
 * finishes the activity with a custom transition.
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

public class Pushup_1_Activity extends FragmentActivity implements Pushup_1_Fragment_3.MyEsc {

    private FragmentManager fm;
    private List<Fragment> fragmentList;
    private Pushup_1_Fragment_1 fragment1;
    private Pushup_1_Fragment_2 fragment2;
    private Pushup_1_Fragment_3 fragment3;
    public ViewPager viewPager;
    /**
     * Written once by the Timer's thread and read by esc() on the main thread, hence volatile.
     */
    private volatile int x;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.viewpager_fragment);

        SharedPreferences pushup_info = getSharedPreferences("user_pushup_info", Context.MODE_PRIVATE);
        // The stored isOpen value must be an integer string; anything else, including the ""
        // default used when the key is missing, makes this throw NumberFormatException and the
        // activity fails to start.
        x = new Integer(pushup_info.getString("isOpen", ""));

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                x = x + 1;
            }
        };
        // A single-shot schedule; onDestroy cancels the Timer, so it cannot fire after the
        // activity is gone.
        timer.schedule(task,60000);

        //查找控件，注意要findViewById(R.id.**）注意在activity的onCreate（）中添加代码
        viewPager = (ViewPager) findViewById(R.id.viewPager);
//Fragment准备
        fragment1 = new Pushup_1_Fragment_1();
        fragment2 = new Pushup_1_Fragment_2();
        fragment3 = new Pushup_1_Fragment_3();
//Fragment集合准备
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
//设置适配器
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
        // Returning true consumes Back, so the default finish is skipped and esc() does the exit
        // instead.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            esc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void esc() {
        // Example: isOpen "0" gives x 0, so there is no ad before the minute and an ad after it;
        // isOpen "1" gives an ad only before the minute, since the tick raises x to 2.
        if (x == 1) {
            SpotManager.getInstance(getApplicationContext()).showSpotAds(getApplicationContext());
            Toast toast = Toast.makeText(getApplicationContext(), "休息一下!广告5秒...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, -60);
            toast.show();
        }
        // overridePendingTransition must come straight after finish() to replace the default exit
        // animation.
        Pushup_1_Activity.this.finish();
        Pushup_1_Activity.this.overridePendingTransition(R.anim.open_main,R.anim.close_next);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The one-minute timer goes with the screen.
        timer.cancel();
    }
}
