/*
 * Hosts a six-page sit-up workout in a ViewPager and decides on exit whether to show a spot ad.
 * onCreate reads a counter from preferences into x and schedules a one-shot timer that adds one to
 * it after a minute. esc() can be reached by the back key or by a page through MyEsc. It shows the
 * ad only when x equals 1, then finishes. The screen is kept on while the window is visible.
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

public class Situp_3_Activity extends FragmentActivity implements Pushup_1_Fragment_3.MyEsc
{
	public ViewPager viewPager;
	private List<Fragment> fragmentList;
	private FragmentManager fm;
	private Situp_3_Fragment_1 fragment1;
	private Situp_3_Fragment_2 fragment2;
	private Situp_3_Fragment_3 fragment3;
	private Situp_3_Fragment_4 fragment4;
	private Situp_3_Fragment_5 fragment5;
	private Situp_3_Fragment_6 fragment6;
	/**
	 * Written by the timer's thread and read on the UI thread in esc(), hence volatile. After
	 * onCreate, only the timer writes it.
	 */
	private volatile int x;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.viewpager_fragment);

		final SharedPreferences userInfoDate = getSharedPreferences("user_pushup_info", Context.MODE_PRIVATE);

		String isOpen = userInfoDate.getString("isOpen", "");

		// The stored value must parse as a decimal int, or the Integer constructor throws
		// NumberFormatException and onCreate fails.
		x = new Integer(isOpen);

		// After one minute the ad flag is raised by one
		timer = new Timer();
		TimerTask tt = new TimerTask(){
			@Override
			public void run()
			{
				x++;
			}
		};
		// The task runs once, 60000 ms after scheduling, so x grows by at most one.
		timer.schedule(tt, 60000);

		viewPager = (ViewPager) this.findViewById(R.id.viewPager);

		fragment1 = new Situp_3_Fragment_1();
		fragment2 = new Situp_3_Fragment_2();
		fragment3 = new Situp_3_Fragment_3();
		fragment4 = new Situp_3_Fragment_4();
		fragment5 = new Situp_3_Fragment_5();
		fragment6 = new Situp_3_Fragment_6();

		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		fragmentList.add(fragment4);
		fragmentList.add(fragment5);
		fragmentList.add(fragment6);


		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
			{

				@Override
				public Fragment getItem(int position)
				{
					// Returns the prebuilt instances in list order, so positions 0 to 5 hold
					// fragments 1 to 6. The pages' setCurrentItem calls rely on this order.
					return fragmentList.get(position);
				}

				@Override
				public int getCount()
				{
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

		boolean result;
		// Every back press goes through esc() and is reported as handled, so the ad check runs
		// each time. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			esc();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public void esc()
	{
		// x equals 1 in two cases: the stored value was 0 and a minute has passed, or it was 1 and
		// a minute has not. A stored 2, for example, never shows the ad.
		if(x == 1){
			SpotManager.getInstance( getApplicationContext() ).showSpotAds( getApplicationContext() );
			Toast toast = Toast.makeText(getApplicationContext(), "休息一下!广告5秒...", Toast.LENGTH_LONG);  
			toast.setGravity(Gravity.BOTTOM, 0, -60);
			toast.show();
		}
		finish();
		// Called straight after finish() so that the closing uses these two animations instead of
		// the default ones.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The one-minute timer goes with the screen.
		timer.cancel();
	}
}
