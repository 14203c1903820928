/*
 * Builds the panel for the second situp level from the shared go layout, with its own header and
 * the same rest tip as level one. Releasing the go button opens Situp_2_Activity.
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

public class Dialog_Situp_Fragment_2 extends Fragment {

	private View view;
	private ImageButton button;
	private TextView text1, text2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dialog_fragment_go, null);

		// Each level panel shown uses the same layout ids; only these two strings and the target
		// activity differ between levels.
		text1 = (TextView) view.findViewById(R.id.text_tip);
		text2 = (TextView) view.findViewById(R.id.tips);
		text1.setText("中级·共8项训练 ");
		text2.setText("Tips:完成两项休息一次,能轻松完成可进阶高级训练.");

		button = (ImageButton) view.findViewById(R.id.go);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.go_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.go_up);
					startActivity(new Intent(getActivity(),
							Situp_2_Activity.class));
					// getActivity() supplies both the Intent's context and the activity whose
					// transition is overridden.
					getActivity().overridePendingTransition(
							R.anim.activity_open, 0);
				}
				return false;
			}
		});

		return view;
	}

}
