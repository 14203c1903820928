/*
 * Lets the user move the push-up plan one step harder, keep it, or move it one step easier after a
 * session. The plan is held as "level" (1 to 24) and "mode" (1 to 3) strings in the
 * "user_pushup_info" preferences. Releasing any button saves the change, closes the open
 * Basic_Pushup_Activity through its static instance, and finishes this screen with a fade.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.Toast;

public class Basic_Pushup_Updown_Activity extends Activity {
	private ImageButton button_up;
	private ImageButton button_keep;
	private ImageButton button_down;
	private SharedPreferences info;
	/**
	 * lv and m are scratch copies of the parsed level and mode, read and written only inside the
	 * touch handlers; the preferences hold the values that last.
	 */
	private int lv;
	private int m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_updown_activity);

		info = getSharedPreferences("user_pushup_info", MODE_PRIVATE);

		button_up=(ImageButton)findViewById(R.id.up);
		button_keep=(ImageButton)findViewById(R.id.keep);
		button_down=(ImageButton)findViewById(R.id.down);

		button_up.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press and release branches act. Returning false passes each event on to
				// the button's own touch handling, and because the button is a clickable view it
				// keeps the gesture, so the release still reaches this listener.
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.updown_up_down);
				}
				else if (event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundResource(R.drawable.updown_up_up);

					String levelText=info.getString("level","");
					// The stored level must be a decimal integer string; an empty or other value
					// makes the Integer constructor throw NumberFormatException.
					lv=new Integer(levelText).intValue();

					// Stepping up past 24 moves into the next mode: level 24 in mode 2 becomes
					// mode 3, level 1. Level 24 in mode 3 is left as it is and only the completion
					// toast shows.
					if (lv<24){
						lv=lv+1;
						info.edit().putString("level", lv+"").commit();
					}
					else if(lv==24){
						String modeText=info.getString("mode","");
						m=new Integer(modeText).intValue();
						if (m<3){
							m=m+1;
							info.edit().putString("mode", m+"").commit();
							info.edit().putString("level", "1").commit();
						}
						else if(m==3){
							Toast.makeText(getApplicationContext(),"恭喜你训练计划全部完成！",Toast.LENGTH_SHORT).show();
						}
					}

					// Basic_Pushup_Activity.instance is null when the process was restarted on this
					// screen; then no plan screen is alive to close.
					if (Basic_Pushup_Activity.instance!=null) Basic_Pushup_Activity.instance.esc();

					Basic_Pushup_Updown_Activity.this.finish();
					Basic_Pushup_Updown_Activity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
				}
				return false;
			}
		});

		button_keep.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.updown_keep_down);
				}
				else if (event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundResource(R.drawable.updown_keep_up);

					if (Basic_Pushup_Activity.instance!=null) Basic_Pushup_Activity.instance.esc();

					Basic_Pushup_Updown_Activity.this.finish();
					Basic_Pushup_Updown_Activity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
				}
				return false;
			}
		});

		button_down.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					v.setBackgroundResource(R.drawable.updown_down_down);
				}
				else if (event.getAction()==MotionEvent.ACTION_UP){
					v.setBackgroundResource(R.drawable.updown_down_up);

					String levelText=info.getString("level","");
					lv=new Integer(levelText).intValue();

					// This mirrors the up rule: level 1 in mode 2 becomes mode 1, level 24. Level
					// 1 in mode 1 is left unchanged and a toast shows.
					if (1<lv){
						lv=lv-1;
						info.edit().putString("level", lv+"").commit();
					}
					else if(lv==1){
						String modeText=info.getString("mode","");
						m=new Integer(modeText).intValue();
						if (1<m){
							m=m-1;
							info.edit().putString("mode", m+"").commit();
							info.edit().putString("level", "24").commit();
						}
						else if(m==1){
							Toast.makeText(getApplicationContext(),"这是最简单的等级了..",Toast.LENGTH_SHORT).show();
						}
					}

					if (Basic_Pushup_Activity.instance!=null) Basic_Pushup_Activity.instance.esc();
					Basic_Pushup_Updown_Activity.this.finish();
					Basic_Pushup_Updown_Activity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
				}
				return false;
			}
		});
	}
}
