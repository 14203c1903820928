/*
 * Drives one exercise page in a ViewPager: a looping GIF, a target of 20 reps and a button that
 * starts a rest countdown. A worker thread posts the seconds 20 down to 0 to the handler, which
 * rewrites the labels. When "0" arrives the page vibrates and moves the pager to page 3. The
 * volatile fields threadAb and isTrue are shared by the click listener and the worker.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Service;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class Pushup_3_Fragment_3 extends Fragment {

	private View view;
	private Thread t;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private Vibrator vibrator;
	private volatile int threadAb = 0;
	private int count = 0;
	/**
	 * A skip click clears this so the worker stops posting ticks. The worker sets it back to true
	 * before marking itself idle, so the next click starts a fresh countdown.
	 */
	private volatile Boolean isTrue = true;
	private ImageButton main_button;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.viewpager_fragment_gif, null);
		
		RelativeLayout img_title = (RelativeLayout) view.findViewById(R.id.viewpager_title);
		img_title.setBackgroundResource(R.drawable.viewpager_title_pushup_c_3);
		GifImageView gv = (GifImageView) view.findViewById(R.id.gif);
		gv.setImageResource(R.drawable.pushup_4);
		
		text1 = (TextView)view.findViewById(R.id.count);
		text2 = (TextView)view.findViewById(R.id.number);
		text3 = (TextView)view.findViewById(R.id.number_type);
		text4 = (TextView) view.findViewById(R.id.button_text);
		vibrator = (Vibrator)getActivity().getSystemService(Service.VIBRATOR_SERVICE);
		
		// These are the page's starting labels, one set of 20 reps, and the handler puts the same
		// values back after each rest.
		text1.setText("1/1");
		text2.setText("20");
		setListener();
		
		return view;
	}
	
	public void setListener(){
		main_button = (ImageButton) view.findViewById(R.id.viewpager_button);
		
		main_button.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.my_button_down);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundResource(R.drawable.my_button_up);
				}
				// Returning false leaves the event unconsumed, so the click listener below still
				// fires after the pressed and released backgrounds swap.
				return false;
			}
		});
		
		main_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				t = new Thread(){
					@Override
					public void run() {
						// With no skip, this posts 21 messages, "20" through "0", one second
						// apart, so "0" lands about 20 seconds after the click.
						for(int x = 20; x >= 0; x--){
							// After a skip the body is passed over, so the remaining turns finish
							// without sleeping and the thread ends almost at once.
							if(isTrue){
								Message msg = new Message();
								msg.what = 1;
								msg.obj = Integer.toString(x);
								handler.sendMessage(msg);
								// The last tick ends the rest, so the button is free at once.
								if(x == 0) break;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
						// Resetting isTrue before threadAb means that by the time a click sees the
						// page idle, isTrue is already true again.
						isTrue = true;
						threadAb = 0;
					}
					
				};
				
				// threadAb: 0 = idle, 1 = rest countdown running
				if(threadAb == 0){
					threadAb = 1;
					t.start();
				}
				else if(threadAb == 1 && isTrue){
					// skip the rest: stop the countdown and jump straight to "0"
					isTrue = false;
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "0";
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * handleMessage and its label updates run there rather than on the worker.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A page that has left its activity takes no more ticks.
			if(!isAdded()) return;
			if(msg.what == 1){
				String text = (String) msg.obj;
				if(!text.equals("0")){
					text1.setText("休息");
					text2.setText(text);
					text3.setText("秒");
					text4.setText("跳过");
				}
				else{
					// The "0" message, from the last tick or from a skip click, vibrates for 500
					// ms, turns the pager and restores the 20-rep labels.
					vibrator.vibrate(500);
					text1.setText("1/1");
					ViewPager vp = (ViewPager) getActivity().findViewById(R.id.viewPager);
					vp.setCurrentItem(3);// 挂载的页面的位置
					text4.setText("完成");
					text2.setText("20");
					text3.setText("个");
				}
			}
		}
	};
}
