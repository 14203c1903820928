/*
 * Runs one sit-up session of five sets with a rest countdown between them, read from the
 * "user_situp_info" preferences by the stored level and mode. onCreate must load the plan row and
 * pick the mode's start offset before init fills the labels from them. Each release of the main
 * button starts a background thread that posts the remaining rest seconds to a main-thread
 * handler, and the thread's final "0" advances to the next set. After the fifth set,
 * Basic_Situp_Updown_Activity opens.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimerTask;

import net.youmi.android.spot.SpotManager;

public class Basic_Situp_Activity extends Activity
{
    /**
     * onCreate sets this so other screens, such as the level picker, can finish this one before
     * they open a new one.
     */
    public static Basic_Situp_Activity instance=null;
    private TextView t1,t2,t3,t4,t5;
    private  TextView number,button_text,number_type;
    private TextView textLevel;
    private TextView tipsText;
    /**
     * threadAb is 1 while a rest thread is running and 0 otherwise; the thread sets it back to 0
     * when its loop ends.
     */
    private volatile int threadAb=0;
    private int time;
	private int count=0;
    /**
     * x is the ad counter. It starts from the push-up preferences' "isOpen" value and goes up by
     * one after a minute on this screen; esc shows the spot ad only while x equals 1.
     */
    private volatile int x;
    private java.util.Timer timer;

    private ImageButton button_ok;
    private ImageButton button_menu;

    private SharedPreferences info;
    private String level;
    private String mode;
    private String[] numberArray;
    private int start;
    private Vibrator vibrator;

    protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          setContentView(R.layout.basic_activity);

        SharedPreferences pushup_info= getSharedPreferences("user_pushup_info", MODE_PRIVATE);
        // "isOpen" must hold a decimal integer string, or NumberFormatException stops the screen
        // from starting. With "0" stored, the ad qualifies only after the minute; with "1", only
        // before it.
        x=new Integer(pushup_info.getString("isOpen", ""));

        timer = new java.util.Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                x+=1;
            }
        };
        // The task runs once, 60 000 ms later, on the Timer's own thread rather than the main
        // thread.
        timer.schedule(task, 60*1000);

          vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

          info= getSharedPreferences("user_situp_info", MODE_PRIVATE);
          info.edit().putString("dialog", "yes").commit();

          instance=this;

          numberArray();
          modeStart();
          init();
		  time();
		  buttonListener();


    }

    public void init(){
        t1=(TextView)findViewById(R.id.text1);
        t2=(TextView)findViewById(R.id.text2);
        t3=(TextView)findViewById(R.id.text3);
        t4=(TextView)findViewById(R.id.text4);
        t5=(TextView)findViewById(R.id.text5);
        textLevel=(TextView)findViewById(R.id.textLevel);
        tipsText=(TextView)findViewById(R.id.tipsText);

        number=(TextView)findViewById(R.id.number);
        number_type=(TextView)findViewById(R.id.number_type);
        button_text=(TextView)findViewById(R.id.button_text);
        button_ok=(ImageButton)findViewById(R.id.button_ok);
        button_menu=(ImageButton)findViewById(R.id.button_menu);

        // numberArray needs at least start+5 entries; mode 3 (start 11) reads indices 11 to 15, so
        // its row needs 16 values. t2 to t5 start at #727272, and the handler switches each to
        // #dadada as that set is reached.
        t1.setText(numberArray[start]);//设置最前面数值
        t2.setText(numberArray[start+1]);//设置第2个数值
        t2.setTextColor(Color.parseColor("#727272"));
        t3.setText(numberArray[start+2]);
        t3.setTextColor(Color.parseColor("#727272"));
        t4.setText(numberArray[start+3]);//设置第4个数值
        t4.setTextColor(Color.parseColor("#727272"));
        t5.setText(numberArray[start+4]);//设置第5个数值
        t5.setTextColor(Color.parseColor("#727272"));
        number.setText(numberArray[start]);//中间的数值设为第一个数值

        // Index 0 of the row is the level number. A mode other than "1", "2" or "3" leaves the
        // level label as laid out.
        if (mode.equals("1")){
            textLevel.setText("初级"+numberArray[0]+"级");//上方等级显示
        }
        else if (mode.equals("2")){
            textLevel.setText("中级"+numberArray[0]+"级");//上方等级显示
        }
        else if (mode.equals("3")){
            textLevel.setText("高级"+numberArray[0]+"级");//上方等级显示
        }

        tipsText.setText("请完成仰卧起坐");//提示设置

    }

    public void numberArray(){
        level=info.getString("level","");
        // The stored level string is itself the key of a comma-separated row: entry 0 is the level
        // number, followed by five counts for each mode.
        numberArray=info.getString(level, "").split(",");
    }

    public void modeStart(){
        mode=info.getString("mode","");
        // Offsets 1, 6 and 11 select the five counts for modes 1, 2 and 3; any other mode leaves
        // start at 0.
        if(mode.equals("1")){
            start=1;
        }
        else if(mode.equals("2")){
            start=6;
        }
        else if(mode.equals("3")){
            start=11;
        }
    }

    public void buttonListener(){
        button_ok.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.my_button_down);
                }
                else if (event.getAction()==MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.my_button_up);
                    myHandler();
                }
                return false;
            }
        });

        button_menu.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.my_button_down);
                }
                else if (event.getAction()==MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.my_button_up);
                    startActivity(new Intent(Basic_Situp_Activity.this,Basic_Situp_Change_Activity.class));
                    Basic_Situp_Activity.this.overridePendingTransition(R.anim.activity_open, 0);
                }
                return false;
            }
        });
    }




    private volatile Boolean isTrue=true;
	private Thread t;
    /**
     * With no rest running, a press starts a countdown thread. On the last set (count 4 or more)
     * it first clears isTrue and posts "0" itself, so the session ends at once and the thread runs
     * out without posting. A press during a rest clears isTrue and posts "0", which skips the
     * rest. A press after that skip but before the thread resets does nothing.
     */
    public void myHandler(){
        t=new Thread(){
            public void run(){
                // This loop's x shadows the field x, so the ad counter is untouched. Once isTrue
                // is false, the loop keeps counting down without posting or sleeping, so it ends
                // almost at once.
                for (int x=time;x>=0;x--){
                    if (isTrue){
                        Message msg = new Message();
                        msg.what=1;
                        msg.obj=x+"";
                        handler.sendMessage(msg);
                        // The last tick ends the rest, so the button is free at once.
                        if (x==0) break;
                        try{
                            Thread.sleep(1000);
                        }
                        catch(InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }
                isTrue=true;
                threadAb=0;
            }
        };
        if (threadAb==0){
            threadAb=1;
            if (count>=4){
                isTrue=false;
                Message msg = new Message();
                msg.what=1;
                msg.obj="0";
                handler.sendMessage(msg);
            }
            t.start();
        }
        else if(threadAb==1 && isTrue){
            isTrue=false;
            Message msg = new Message();
            msg.what=1;
            msg.obj="0";
            handler.sendMessage(msg);
        }

    }

    public void time(){
		// time is the rest length in seconds; the countdown posts 60 down to 0, one value per
		// second.
		time=60;
	}
	
    /**
     * The handler is built on the main thread, so it is bound to the main looper and its messages
     * run on the UI thread, where views may be changed.
     */
    private Handler handler=new Handler(){
    	public void handleMessage(Message msg){
    		if (msg.what==1){
                String text=(String)msg.obj;
            	// Any text other than "0" is a remaining rest second, shown with the seconds unit
            	// and the skip label.
            	if (!text.equals("0")){
            		number.setText(text);
                    tipsText.setText("休息");
                    number_type.setText("秒");
                    button_text.setText("跳过");
            	}else{
					// Each "0" advances one set: count 1 shows numberArray[start+1], up to count 4
					// with numberArray[start+4]. For example, mode 2 (start 6) at count 3 shows
					// entry 9. From count 5 on, Basic_Situp_Updown_Activity opens instead.
					count+=1;
            		if (count==1){
                        vibrator.vibrate(500);
                        number.setText(numberArray[start+1]);
                        t2.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("完成");
            		}
            		else if (count==2){
                        vibrator.vibrate(500);
                        number.setText(numberArray[start+2]);
                        t3.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("完成");
            		}
            		else if (count==3){
                        vibrator.vibrate(500);
                        number.setText(numberArray[start+3]);
                        t4.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("完成");
            		}
            		else if (count==4){
                        vibrator.vibrate(500);
                        number.setText(numberArray[start+4]);
                        t5.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("结束");
            		}
                    else if (count>=5){
                        startActivity(new Intent(Basic_Situp_Activity.this,Basic_Situp_Updown_Activity.class));
                        Basic_Situp_Activity.this.overridePendingTransition(R.anim.activity_open, 0);
                    }
            		
            		tipsText.setText("请完成仰卧起坐");
                    number_type.setText("个");
            	}
            }
    	}
    };

    @Override  
    public boolean onKeyDown(int keyCode,  KeyEvent event)  
    {  
        boolean result = true;  
        // Back is consumed (result stays true) and goes through esc, so the ad check runs before
        // the screen finishes; other keys get default handling.
        if  (KeyEvent.KEYCODE_BACK == keyCode )  
        {  
        	esc();
            Basic_Situp_Activity.this.overridePendingTransition(R.anim.open_main, R.anim.close_next);
        }   
        else   
        {  
            result  = super.onKeyDown(keyCode, event);  
        }
        return result;
    }

    public void esc(){
        if(x==1){
            SpotManager.getInstance(getApplicationContext()).showSpotAds(getApplicationContext());
            Toast toast=Toast.makeText(getApplicationContext(),"休息一下!广告5秒...",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM,0,-60);
            toast.show();
        }
        Basic_Situp_Activity.this.finish();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Stops any vibration still running from a set change once the screen is hidden.
        vibrator.cancel();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // A rest still counting down and the one-minute timer end with the screen.
        isTrue=false;
        timer.cancel();
    }
}
