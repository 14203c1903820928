/*
 * Shows the last sit-up page, with its own title background, animated picture and a target of 30,
 * and a button that hands control back to the host activity. When the fragment is attached, the
 * host activity is stored as the callback type declared in Pushup_1_Fragment_3. Releasing the
 * button restores its background and calls esc on that callback. Unlike the earlier pages, this
 * one does not move the ViewPager.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class Situp_1_Fragment_8 extends Fragment {
	private View view;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private ImageButton main_button;
	
	private Thread t;
	
	private int threadAb=0;		//判断第几次点击，0为开始，1为暂停
	private Boolean isTrue=true;	//判断暂停还是继续，false为暂停，true为继续
	
	private int count=0;
	
	/**
	 * Set in onAttach and used on button release; it stays null until the fragment has been
	 * attached.
	 */
	private Pushup_1_Fragment_3.MyEsc myEsc;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.viewpager_fragment_gif, null);
		//标题设置--------------------------------------------------------------------------
		RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.viewpager_title);
		relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_a_8);
		//GIF---------------------------------------------------------------------------------
				GifImageView gifImageView=(GifImageView) view.findViewById(R.id.gif);
				gifImageView.setImageResource(R.drawable.situp_8);
		//找控件id----------------------------------------------------------------------------
		text1=(TextView)view.findViewById(R.id.count);

		text2=(TextView)view.findViewById(R.id.number);

		text3=(TextView)view.findViewById(R.id.number_type);

		text4=(TextView)view.findViewById(R.id.button_text);

		//-----------------------------------------------------------------------------------
				text1.setText("1/1");
				text2.setText("30");
				// The button gets the closing label once, since no code on this page changes it
				// later.
				text4.setText("结束");
		//-------------------------------------------------------------------
				setListener();
		return view;
	}
	
	public void setListener(){
		main_button=(ImageButton)view.findViewById(R.id.viewpager_button);
		// The call to esc happens on ACTION_UP in this touch listener, so the press background is
		// restored before control leaves the page.
		main_button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.my_button_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.my_button_up);
					// What happens next, such as leaving the workout, depends on how the host
					// activity implements esc.
					myEsc.esc();
				}
				// Returning false also passes the event to the button's default handling.
				return false;
			}
		});
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the hosting activity implements that
		// interface, so only such activities can show this page.
		myEsc=(Pushup_1_Fragment_3.MyEsc)activity;
	}
}
