/*
 * A pager page with a GIF and a target of 40 whose button does no counting. Lifting a finger from
 * it switches the pager to item 7. The pressed and released backgrounds are the only other
 * feedback, and no thread, timer or handler takes part.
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

public class Situp_2_Fragment_7 extends Fragment
{
	private View view;
	private ImageButton main_button;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private Thread t;
	private int threadAb = 0;
	private int count = 0;
	private Boolean isTrue = true;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable
	ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.viewpager_fragment_gif, null);

		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(
				R.id.viewpager_title);
		relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_b_7);

		GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif);
		gifImageView.setImageResource(R.drawable.situp_8);

		text1 = (TextView) view.findViewById(R.id.count);
		text2 = (TextView) view.findViewById(R.id.number);
		text3 = (TextView) view.findViewById(R.id.number_type);
		text4 = (TextView) view.findViewById(R.id.button_text);

		text1.setText("1/1");
		text2.setText("40");
		// The label reads 下一项 ("next item") because a press here only advances the pager.
		text4.setText("下一项");

		setListener();

		return view;
	}
	public void setListener()
	{
		main_button = (ImageButton) view.findViewById(R.id.viewpager_button);
		main_button.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// The only listener on the button is this touch listener, so the page change
					// comes from ACTION_UP itself and not from a click.
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundResource(R.drawable.my_button_down);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.my_button_up);
						// The host activity's pager is looked up by its id on each release.
						ViewPager vp = (ViewPager) getActivity().findViewById(R.id.viewPager);
						vp.setCurrentItem(7);
					}


					// Returning false leaves the event to the button's own handling after the
					// background is swapped.
					return false;
				}
			});
	}
}
