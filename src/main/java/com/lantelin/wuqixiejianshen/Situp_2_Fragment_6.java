/*
 * One page of the workout pager: a looping GIF, a target of 40 and a button that starts a
 * 15-second rest countdown or cuts it short. A press starts a worker thread that sends the numbers
 * 15 down to 0 to the handler, one second apart. The handler turns each number into the rest
 * display. On 0 it vibrates, restores the target display and moves the pager to item 6. The click
 * listener, the worker and the handler share the threadAb and isTrue flags, which keep one
 * countdown alive at a time and let a second press end it early.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class Situp_2_Fragment_6 extends Fragment
{
	private View view;
	private ImageButton main_button;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private Thread t;
	/**
	 * 0 while no countdown runs; 1 from the press that starts one until the worker has finished.
	 * It is volatile because the UI thread and the worker both read and write it.
	 */
	private volatile int threadAb = 0;
	/**
	 * Stays true while the countdown may still send numbers. A skip sets it false, so the worker
	 * stops sending and stops sleeping.
	 */
	private volatile Boolean isTrue = true;
	private Vibrator vibrator;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.viewpager_fragment_gif, null);

		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(
				R.id.viewpager_title);
		relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_b_6);

		GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif);
		gifImageView.setImageResource(R.drawable.situp_9);

		text1 = (TextView) view.findViewById(R.id.count);
		text2 = (TextView) view.findViewById(R.id.number);
		text3 = (TextView) view.findViewById(R.id.number_type);
		text4 = (TextView) view.findViewById(R.id.button_text);

		
		 vibrator=(Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		
		text1.setText("1/1");
		text2.setText("40");

		setListener();

		return view;
	}
	@Override
	public void onStop(){
		super.onStop();
		// Ends any vibration still running when the page stops being visible.
		vibrator.cancel();
	}

	/**
	 * The no-argument constructor binds to the looper of the thread that constructs the fragment,
	 * so the worker's numbers are applied to the views on that thread.
	 */
	private Handler handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				// A page that has left its activity takes no more ticks.
				if (!isAdded()) return;
				if (msg.what == 1)
				{
					String text = (String) msg.obj;
					// Any number but "0" shows the seconds left, with the unit 秒 and the button
					// label 跳过, for example "12" twelve seconds in. "0" ends the rest, whether it
					// comes from the worker's last tick or from a skip.
					if (!text.equals("0"))
					{
						text1.setText("休息");
						text2.setText(text);
						text3.setText("秒");
						text4.setText("跳过");
					}
					else
					{
						vibrator.vibrate(500);
						text1.setText("1/1");
						ViewPager vp = (ViewPager) getActivity().findViewById(R.id.viewPager);
						// The rest is over, whether it ran out or was skipped, so the pager moves
						// to item 6.
						vp.setCurrentItem(6);
						text4.setText("完成");
						text2.setText("40");
						text3.setText("个");
					}
				}
			}
		};

	public void setListener()
	{
		main_button = (ImageButton) view.findViewById(R.id.viewpager_button);
		main_button.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.my_button_down);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.my_button_up);
					}


					// Returning false leaves the event unconsumed, so the click listener below
					// still fires after ACTION_UP.
					return false;
				}
			});
		main_button.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// A new thread is built on every press, but it is started only in the idle
					// branch below.
					t = new Thread(){
						@Override
						public void run()
						{
							for (int i = 15; i >= 0; i--)
							{
								if (isTrue)
								{
									Message message = new Message();
									message.what = 1;
									message.obj = i + "";
									handler.sendMessage(message);
									// The last tick ends the rest, so the button is free at once.
									if (i == 0) break;
									try
									{
										Thread.sleep(1000);
									}
									catch (InterruptedException e)
									{
										e.printStackTrace();
									}
								}
							}
							// Both flags are reset only after the loop has fully run out, even
							// after a skip, so a press during that window is ignored.
							isTrue = true;
							threadAb = 0;
						}
					};
					// Idle case: the flag is set before start, so a quick second press reaches the
					// skip branch rather than starting a second worker. Example: a press at 0 s
					// shows 15, then 14 at 1 s, and 0 at 15 s.
					if (threadAb == 0)
					{
						threadAb = 1;
						t.start();
					}
					else if (threadAb == 1 && isTrue)
					{
						// Skip case: clearing isTrue stops further numbers. The worker finishes
						// any sleep already under way, passes through its remaining iterations
						// without sleeping, and then resets both flags.
						isTrue = false;

						// The handler treats this "0" exactly like the countdown's own end.
						Message message = new Message();
						message.what = 1;
						message.obj = "0";
						handler.sendMessage(message);
					}

				}
			});

	}
}
