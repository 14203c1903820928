/*
 * Asks how many push-ups the user can do in one go and offers three image buttons, one for each
 * mode. Releasing button 1, 2 or 3 writes that mode to "user_pushup_info", resets "level" to "1"
 * and opens Basic_Pushup_Activity. Each button starts with its "_up" image and swaps to its
 * "_down" image while pressed. onStop finishes the activity, so it does not remain once the next
 * screen covers it.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class Dialog_Basic_Pushup_Activity extends Activity {

    private ImageButton button1;
    private ImageButton button2;
    private ImageButton button3;
    private SharedPreferences info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_basic_activity);
        // The buttons write "mode" and "level" into this same preferences file.
        info = getSharedPreferences("user_pushup_info",MODE_PRIVATE);
        TextView text = (TextView)findViewById(R.id.text);
        text.setText("你一次能做多少个俯卧撑？");
        button1 = (ImageButton)findViewById(R.id.button1);
        button2 = (ImageButton)findViewById(R.id.button2);
        button3 = (ImageButton)findViewById(R.id.button3);

        // Set in code because the layout is shared with the sit-up dialog and holds no images of
        // its own.
        button1.setBackgroundResource(R.drawable.dialog_basic_pushup_1_up);
        button2.setBackgroundResource(R.drawable.dialog_basic_pushup_2_up);
        button3.setBackgroundResource(R.drawable.dialog_basic_pushup_3_up);

        setListener();
    }

    /**
     * Each listener keeps the same pattern: swap the image on touch down, then on touch up restore
     * it, save, and navigate.
     */
    private void setListener(){
        button1.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.dialog_basic_pushup_1_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.dialog_basic_pushup_1_up);
                    // Choosing any mode always restarts at level 1. The two commits each write to
                    // storage synchronously before the next activity starts.
                    info.edit().putString("mode","1").commit();
                    info.edit().putString("level", "1").commit();
                    startActivity(new Intent(Dialog_Basic_Pushup_Activity.this,Basic_Pushup_Activity.class));
                    // activity_open animates the incoming screen; 0 gives this screen no exit
                    // animation.
                    overridePendingTransition(R.anim.activity_open,0);
                }
                // false does not consume the touch, so the ImageButton's own handling still sees
                // it.
                return false;
            }
        });

        button2.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.dialog_basic_pushup_2_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.dialog_basic_pushup_2_up);
                    info.edit().putString("mode","2").commit();
                    info.edit().putString("level", "1").commit();
                    startActivity(new Intent(Dialog_Basic_Pushup_Activity.this,Basic_Pushup_Activity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                }
                return false;
            }
        });

        button3.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.dialog_basic_pushup_3_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.dialog_basic_pushup_3_up);
                    info.edit().putString("mode","3").commit();
                    info.edit().putString("level","1").commit();
                    startActivity(new Intent(Dialog_Basic_Pushup_Activity.this,Basic_Pushup_Activity.class));
                    overridePendingTransition(R.anim.activity_open,0);
                }
                return false;
            }
        });
    }

    /**
     * onStop also runs when the app goes to the background, so leaving the app from this question
     * closes it as well.
     */
    @Override
    protected void onStop() {
        // finish() is called before super.onStop(), so the activity is already marked finishing
        // when the superclass's onStop runs.
        finish();
        super.onStop();
    }
}
