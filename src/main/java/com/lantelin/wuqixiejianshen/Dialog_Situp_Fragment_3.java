/*
 * Builds the panel for the third situp level: it sets the header and a caution tip in the shared
 * go layout, and the go button swaps drawables on press and opens Situp_3_Activity on release.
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

public class Dialog_Situp_Fragment_3 extends Fragment {

	private View view;
	private ImageButton button;
	private TextView text1, text2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dialog_fragment_go, null);

		text1 = (TextView) view.findViewById(R.id.text_tip);
		text2 = (TextView) view.findViewById(R.id.tips);
		text1.setText("高级·共6项训练 ");
		text2.setText("Tips:训练过程中有任何不适请停止训练.");

		button = (ImageButton) view.findViewById(R.id.go);
		// The listener is an anonymous inner class, so startActivity and getActivity resolve
		// against this fragment.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.go_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.go_up);
					startActivity(new Intent(getActivity(),
							Situp_3_Activity.class));
					getActivity().overridePendingTransition(
							R.anim.activity_open, 0);
				}
				// Returning false lets the ImageButton keep handling the gesture, so ACTION_UP
				// still arrives after ACTION_DOWN.
				return false;
			}
		});

		return view;
	}

}
