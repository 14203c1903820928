/*
 * Builds the panel for the third pushup level from the same go layout, with a different header and
 * a tip to stop if training feels wrong. Releasing the go button opens Pushup_3_Activity with the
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

public class Dialog_Pushup_Fragment_3 extends Fragment {

	private View view;
	private ImageButton button;
	private TextView text1, text2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the inflated tree is not attached here; the fragment framework adds
		// the returned view to its container.
		view = inflater.inflate(R.layout.dialog_fragment_go, null);

		text1 = (TextView) view.findViewById(R.id.text_tip);
		text2 = (TextView) view.findViewById(R.id.tips);
		text1.setText("高级·共7项训练");
		text2.setText("Tips:训练过程中有任何不适请停止训练.");

		button = (ImageButton) view.findViewById(R.id.go);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.go_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.go_up);
					startActivity(new Intent(getActivity(),
							Pushup_3_Activity.class));
					// overridePendingTransition takes effect for the startActivity call just
					// before it; the 0 exit resource means the hosting activity plays no exit
					// animation.
					getActivity().overridePendingTransition(
							R.anim.activity_open, 0);
				}
				return false;
			}
		});

		return view;
	}
}
