/*
 * Builds the panel for the second pushup level: it inflates the shared go layout, puts a level
 * header and a tip into its two text views, and wires the go button. Pressing the button shows its
 * pressed drawable, and releasing it restores the drawable and opens Pushup_2_Activity with the
 * activity_open animation.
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

public class Dialog_Pushup_Fragment_2 extends Fragment {

	private View view;
	private ImageButton button;
	private TextView text1, text2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dialog_fragment_go, null);

		text1 = (TextView) view.findViewById(R.id.text_tip);
		text2 = (TextView) view.findViewById(R.id.tips);
		text1.setText("中级·共3项训练");
		text2.setText("Tips:按组数个数完成,能轻松完成可进阶高级训练.");

		button = (ImageButton) view.findViewById(R.id.go);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.go_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.go_up);
					startActivity(new Intent(getActivity(),
							Pushup_2_Activity.class));
					getActivity().overridePendingTransition(
							R.anim.activity_open, 0);
				}
				// Returning false leaves the event unconsumed, so the ImageButton's own touch
				// handling still runs; that handling claims the gesture on ACTION_DOWN, which is
				// why the later ACTION_UP still reaches this listener.
				return false;
			}
		});

		return view;
	}
}
