/*
 * Moves the sit-up plan one step up, keeps it, or moves it one step down, acting on "level" (1 to
 * 18) and "mode" (1 to 3) in "user_situp_info". A step past either end of a mode's level range
 * carries into the neighbouring mode, like a two-digit counter. Each button shows a pressed image
 * on touch down and a released image on touch up, and acts only on the release. After acting, it
 * tells a live Basic_Situp_Activity to leave through esc() and closes this screen with a fade.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class Basic_Situp_Updown_Activity extends Activity {

    private SharedPreferences info;
    private ImageButton button_up;
    private ImageButton button_keep;
    private ImageButton button_down;
    /**
     * level and mode are parsed again from the preferences on each release, so these fields only
     * hold the last value used.
     */
    private int level;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_updown_activity);
        info = getSharedPreferences("user_situp_info",MODE_PRIVATE);
        button_up = (ImageButton)findViewById(R.id.up);
        button_keep = (ImageButton)findViewById(R.id.keep);
        button_down = (ImageButton)findViewById(R.id.down);

        button_up.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.updown_up_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.updown_up_up);
                    // The stored level must be a decimal string; new Integer cannot parse the ""
                    // returned for a missing key.
                    level = new Integer(info.getString("level", ""));
                    if(level < 18) {
                        level++;
                        info.edit().putString("level", level + "").commit();
                    }else if(level == 18){
                        mode = new Integer(info.getString("mode", ""));
                        if(mode < 3){
                            mode++;
                            info.edit().putString("mode", mode + "").commit();
                            info.edit().putString("level","1").commit();
                        } else if(mode == 3){
                            Toast.makeText(getApplicationContext(),"恭喜你训练计划全部完成！",Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Every branch, including the unchanged end of the plan, tells
                    // Basic_Situp_Activity to leave before this screen closes, if one is alive.
                    if (Basic_Situp_Activity.instance!=null) Basic_Situp_Activity.instance.esc();
                    finish();
                    // Called right after finish() so the fade applies to this screen closing.
                    overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                }
                // Returning false leaves the touch unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });

        button_keep.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.updown_keep_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.updown_keep_up);
                    // Keep writes nothing to the preferences; it only closes the session and this
                    // screen.
                    if (Basic_Situp_Activity.instance!=null) Basic_Situp_Activity.instance.esc();
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                }
                return false;
            }
        });

        button_down.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.updown_down_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.updown_down_up);
                    // Down mirrors up: at level 1, mode 3 becomes mode 2 at level 18, while mode 1
                    // level 1 writes nothing and only shows a toast.
                    level = new Integer(info.getString("level",""));
                    if(1 < level) {
                        level--;
                        info.edit().putString("level", level + "").commit();
                    }else if(level == 1){
                        mode = new Integer(info.getString("mode", ""));
                        if(1 < mode){
                            mode--;
                            info.edit().putString("mode", mode + "").commit();
                            info.edit().putString("level","18").commit();
                        } else if(mode == 1){
                            Toast.makeText(getApplicationContext(),"这是最简单的等级了..",Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (Basic_Situp_Activity.instance!=null) Basic_Situp_Activity.instance.esc();
                    finish();
                    overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                }
                return false;
            }
        });

    }
}
