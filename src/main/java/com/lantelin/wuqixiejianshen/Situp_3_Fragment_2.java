/*
 * Second page of the sit-up pager, built the same way as the first but moving the pager to item 2.
 * It shows a GIF, a target of 50 and one button. Pressing the button when idle starts a worker
 * thread that posts 15, 14 … 0 to the handler at one-second intervals. Pressing it during a rest
 * posts "0" straight away. The handler turns numbers above zero into a rest display. On "0" it
 * vibrates, restores the target and turns the page. threadAb and isTrue tie the listener, the
 * worker and the handler together: one worker at a time, and silence after a skip.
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

public class Situp_3_Fragment_2 extends Fragment
{
	private View view;
	private ImageButton main_button;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private Thread t;
	/**
	 * 0 when idle, 1 while a worker exists. Volatile, since the UI thread sets it and the worker
	 * clears it.
	 */
	private volatile int threadAb = 0;
	/**
	 * False only between a skip and the end of the worker's loop. While false, the worker neither
	 * posts nor sleeps.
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
		relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_c_2);

		GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif);
		gifImageView.setImageResource(R.drawable.situp_10);

		text1 = (TextView) view.findViewById(R.id.count);
		text2 = (TextView) view.findViewById(R.id.number);
		text3 = (TextView) view.findViewById(R.id.number_type);
		text4 = (TextView) view.findViewById(R.id.button_text);

		
		 vibrator=(Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		
		text1.setText("1/1");
		text2.setText("50");

		setListener();

		return view;
	}
	
	/**
	 * The default constructor ties this handler to the looper of the thread that constructs the
	 * fragment, so the worker never touches the views itself.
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
					// For example, "3" shows three seconds of rest and labels the button 跳过. "0"
					// closes the rest instead.
					if (!text.equals("0"))
					{
						text1.setText("休息");
						text2.setText(text);
						text3.setText("秒");
						text4.setText("跳过");
					}
					else
					{
						// Runs once per rest, since only one "0" is sent: either the worker's last
						// tick or the skip, never both.
						vibrator.vibrate(500);
						text1.setText("1/1");
						ViewPager vp = (ViewPager) getActivity().findViewById(R.id.viewPager);
						// The rest is over, so the pager moves to item 2.
						vp.setCurrentItem(2);
						text4.setText("完成");
						text2.setText("50");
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


					// The touch listener only swaps backgrounds. Returning false keeps the click
					// listener working.
					return false;
				}
			});
			main_button.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						// A new thread object is made on each press, even when it is never
						// started.
						t = new Thread(){
							@Override
							public void run()
							{
								// A full rest posts 16 numbers over 15 seconds, the first one
								// immediately.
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
								// The flags reset only when the loop ends, so a press after a skip
								// and before then is ignored.
								isTrue = true;
								threadAb = 0;
							}
						};
						// The busy flag is raised before start, so a second press taps into the
						// skip branch rather than starting another worker.
						if (threadAb == 0)
						{
							threadAb = 1;
							t.start();
						}
						else if (threadAb == 1 && isTrue)
						{
							// The worker sees this after its current sleep, if any, skips its
							// remaining iterations without sleeping, then resets the flags.
							isTrue = false;

							Message message = new Message();
							message.what = 1;
							message.obj = "0";
							// The handler treats this "0" exactly as it treats the natural end of
							// the countdown.
							handler.sendMessage(message);
						}

					}
				});

	}
}
