/*
 * Shows a sit-up page with its own title background, animated picture and a target of 30, and uses
 * its button only to move on. When the button is released, its background is restored and the host
 * activity's ViewPager is set to item 7. Nothing on this page counts down or starts a thread.
 */
package com.lantelin.wuqixiejianshen;

import android.os.Bundle;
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

public class Situp_1_Fragment_7 extends Fragment {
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

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.viewpager_fragment_gif, null);
		//标题设置--------------------------------------------------------------------------
		RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.viewpager_title);
		relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_a_7);
		//GIF---------------------------------------------------------------------------------
		GifImageView gifImageView=(GifImageView) view.findViewById(R.id.gif);
		gifImageView.setImageResource(R.drawable.situp_7);
		//找控件id----------------------------------------------------------------------------
		text1=(TextView)view.findViewById(R.id.count);

		text2=(TextView)view.findViewById(R.id.number);

		text3=(TextView)view.findViewById(R.id.number_type);

		text4=(TextView)view.findViewById(R.id.button_text);

		//-----------------------------------------------------------------------------------
		text1.setText("1/1");
		text2.setText("30");
		// Set once at creation; this page has no handler that would later rewrite the button text.
		text4.setText("下一项");
		//-------------------------------------------------------------------
		setListener();
		return view;
	}
	
	public void setListener(){
		main_button=(ImageButton)view.findViewById(R.id.viewpager_button);
		// The page change happens on ACTION_UP inside the touch listener, so no click listener is
		// registered here.
		main_button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.my_button_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.my_button_up);
					// The pager is found through the host activity by id on each release, so the
					// fragment must be attached when the button is let go.
					ViewPager viewpager=(ViewPager)getActivity().findViewById(R.id.viewPager);
					viewpager.setCurrentItem(7);
				}
				// Returning false lets the button's own touch handling run after the background
				// swap.
				return false;
			}
		});
	}
}
