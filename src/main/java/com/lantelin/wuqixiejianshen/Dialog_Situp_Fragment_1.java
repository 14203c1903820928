/*
 * Builds the panel for the first situp level: it fills the shared go layout's header and tip views
 * and wires the go button. Pressing the button swaps its drawable, and releasing it opens
 * Situp_1_Activity with the activity_open animation.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class Dialog_Situp_Fragment_1 extends Fragment {

	private View view;
	private ImageButton button;
	private TextView text1, text2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dialog_fragment_go, null);

		text1 = (TextView) view.findViewById(R.id.text_tip);
		text2 = (TextView) view.findViewById(R.id.tips);
		text1.setText("初级·共8项训练 ");
		text2.setText("Tips:完成两项休息一次,能轻松完成可进阶高级训练.");

		button = (ImageButton) view.findViewById(R.id.go);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN and ACTION_UP are matched; moves and other actions fall through
				// both branches and leave the background as it was.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.go_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.go_up);
					startActivity(new Intent(getActivity(),
							Situp_1_Activity.class));
					getActivity().overridePendingTransition(
							R.anim.activity_open, 0);
				}
				// False keeps the ImageButton's default touch handling active, so this listener
				// only adds the drawable swap and the launch on top of it.
				return false;
			}
		});

		return view;
	}
}
