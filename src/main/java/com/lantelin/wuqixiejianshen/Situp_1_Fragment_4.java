/*
 * Shows a sit-up page with an animated picture and a target of 30, and runs a 30-second rest timer
 * from its button before moving the shared ViewPager to item 4. The click listener starts a worker
 * thread that sends the handler one tick per second, and the handler updates the labels on the
 * thread that owns its Looper. The volatile threadAb and isTrue fields are written by both the
 * worker and the click listener. Clicking again mid-count clears isTrue and sends the final tick
 * at once, and the worker then finishes silently and resets both fields.
 */
package com.lantelin.wuqixiejianshen;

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

public class Situp_1_Fragment_4 extends Fragment {
	private View view;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private ImageButton main_button;
	
	/**
	 * A new thread object is made on each click, but it is started only when no countdown is
	 * running.
	 */
	private Thread t;
	
	private volatile int threadAb=0;		//判断第几次点击，0为开始，1为暂停
	private volatile Boolean isTrue=true;	//判断暂停还是继续，false为暂停，true为继续
	private Vibrator vibrator;
	
	/**
	 * The handler treats each tick string as seconds left; only the string "0" ends the rest.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// A page that has left its activity takes no more ticks.
			if(!isAdded()) return;
			if(msg.what==1){
				String text=(String) msg.obj;
				// Nonzero ticks switch the labels to rest mode, so tick "5" reads as five seconds
				// left with the skip label on the button.
				if(!text.equals("0")){
					text1.setText("休息");
					text2.setText(text);
					text3.setText("秒");
					text4.setText("跳过");
					
				}else {
					// The finishing tick is reached either from the timer or from a skip. In both
					// cases it buzzes for 500 ms, moves to pager item 4 and puts back the
					// 30-repetition labels.
					vibrator.vibrate(500);
					text1.setText("1/1");
					ViewPager viewpager=(ViewPager)getActivity().findViewById(R.id.viewPager);
					viewpager.setCurrentItem(4);
					text4.setText("完成");
					text2.setText("30");
					text3.setText("个");
					
				}
				
			}
		};
	};
	

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.viewpager_fragment_gif, null);
		//标题设置--------------------------------------------------------------------------
		RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.viewpager_title);
		relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_a_4);
		//GIF---------------------------------------------------------------------------------
		GifImageView gifImageView=(GifImageView) view.findViewById(R.id.gif);
		gifImageView.setImageResource(R.drawable.situp_4);
		//找控件id----------------------------------------------------------------------------
		text1=(TextView)view.findViewById(R.id.count);

		text2=(TextView)view.findViewById(R.id.number);

		text3=(TextView)view.findViewById(R.id.number_type);

		text4=(TextView)view.findViewById(R.id.button_text);

		//震动器
		vibrator=(Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);//声明震动器
		
		//-----------------------------------------------------------------------------------
		text1.setText("1/1");
		text2.setText("30");
		//-------------------------------------------------------------------
		setListener();
		return view;
	}
	
	public void setListener(){
		main_button=(ImageButton)view.findViewById(R.id.viewpager_button);
		main_button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.my_button_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.my_button_up);
				}
				// Returning false lets the click listener still fire once the background changes.
				return false;
			}
		});
		main_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				t=new Thread(){
					public void  run() {
						// Starting from x = 30, the worker posts "30", sleeps, posts "29" and so
						// on, and stops after posting "0", about 30 seconds later.
						for(int x=30;x>=0;x--){
							// Once a skip clears isTrue, every later pass skips both the post and
							// the sleep, so the loop ends almost at once.
							if(isTrue==true){
								Message message=new Message();
								message.what=1;
								message.obj=x+"";
								handler.sendMessage(message);
								// The last tick ends the rest, so the button is free at once.
								if(x==0) break;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
						// Both flags return to their start values only here, so the next click can
						// start a fresh timer only after this thread's loop is done.
						isTrue=true;
						threadAb=0;
					};
				};
				if(threadAb==0){	//第一次点击，状态为0，开始
					threadAb=1;
					t.start();
				}else if (threadAb==1 && isTrue) {	//第二次点击，状态为1，暂停
					isTrue=false;
					Message message=new Message();
					message.what=1;
					message.obj="0";
					handler.sendMessage(message);
				}
				
			}
		});
	}

}
