/*
 * Runs one push-up workout of five sets with a timed rest between them. onCreate reads the chosen
 * level and tier from the "user_pushup_info" preferences, then numberArray, modeStart, init, time
 * and buttonListener fill the fields in that order, each relying on the ones before it. Each
 * release of the OK button goes through myHandler, which starts a background thread counting the
 * rest down and posting the remaining seconds to handler. handler redraws the screen and, on "0",
 * moves count to the next set. threadAb and isTrue are shared between the UI thread and the
 * countdown thread so that only one countdown is started at a time and a rest can be skipped.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.app.Service;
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.spot.SpotManager;

public class Basic_Pushup_Activity extends Activity {
    /**
     * mode is the tier "1" to "3"; level is the preference key of the plan's row.
     */
    private String mode, level;
    private int time;
    /**
     * Starts from "isOpen" and is raised by one after a minute; esc shows the ad only while it
     * equals 1. With a stored "0" the ad appears only after a minute, and with "1" only within the
     * first minute.
     */
    private volatile int x;
    private Timer timer;
    /**
     * Fields of the level's comma-separated row: index 0 is the level number shown, and 1–5, 6–10
     * and 11–15 are the five set targets for tiers 1, 2 and 3.
     */
    private String[] numberArray;
    private TextView t1, t2, t3, t4, t5, textLevel, tipsText, number, number_type, button_text;
    private Vibrator vibrator;
    private SharedPreferences info;
    private Thread t;
    private ImageButton button_ok, button_menu;
    /**
     * start is the index of the tier's first set in numberArray; count is how many rests have
     * ended, from 0 up to 5.
     */
    private int start, count = 0;
    /**
     * 1 while a countdown thread holds the rest and 0 when free; both threads write it, hence
     * volatile.
     */
    private volatile int threadAb = 0;
    /**
     * The most recently created screen, which the picker fragments finish before opening a new
     * one.
     */
    public static Basic_Pushup_Activity instance = null;
    /**
     * While true the countdown thread posts ticks; false makes it run out its loop silently, after
     * which the thread sets it back to true.
     */
    private volatile Boolean isTrue = true;
    //开启消息信道
    private Handler handler = new Handler() {
        // Runs on the main thread and makes every screen change during a workout; msg.obj holds
        // the seconds left as text.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String text = (String) msg.obj;
                // Any tick other than "0" shows the rest countdown and relabels the button to
                // skip.
                if (!text.equals("0")) {
                    number.setText(text);
                    tipsText.setText("休息");
                    number_type.setText("秒");
                    button_text.setText("跳过");
                } else {
                    // "0" ends a rest, from the last tick or from a skip. Counts 1 to 4 show set
                    // start+count and recolor its label: in tier 2 (start 6) the first rest ends
                    // on numberArray[7] and t2. The fifth "0" opens the up-down screen.
                    count++;
                    if (count == 1) {
                        vibrator.vibrate(500);
                        number.setText(numberArray[start + 1]);
                        t2.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("完成");
                    } else if (count == 2) {
                        vibrator.vibrate(500);
                        number.setText(numberArray[start + 2]);
                        t3.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("完成");
                    } else if (count == 3) {
                        vibrator.vibrate(500);
                        number.setText(numberArray[start + 3]);
                        t4.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("完成");
                    } else if (count == 4) {
                        vibrator.vibrate(500);
                        number.setText(numberArray[start + 4]);
                        t5.setTextColor(Color.parseColor("#dadada"));
                        button_text.setText("结束");
                    } else if (count>=5) {
                        startActivity(new Intent(Basic_Pushup_Activity.this, Basic_Pushup_Updown_Activity.class));
                        overridePendingTransition(R.anim.activity_open, 0);
                    }
                    tipsText.setText("请完成俯卧撑");
                    number_type.setText("个");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_activity);
        // 设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SharedPreferences pushup_info = getSharedPreferences("user_pushup_info", MODE_PRIVATE);
        // The stored value must be an integer string; new Integer throws NumberFormatException
        // otherwise, including on the "" default.
        x = new Integer(pushup_info.getString("isOpen", ""));
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                x = x + 1;
            }
        };
        // Scheduled once, not repeating, so x rises at most by one.
        timer.schedule(task, 60 * 1000);

        //初始化震动
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //初始化配置信息
        info = getSharedPreferences("user_pushup_info", MODE_PRIVATE);
        info.edit().putString("dialog", "yes").commit();
        instance = this;
        //初始化各个重要方法
        numberArray();
        // Order matters: init indexes numberArray with start and reads mode, time parses level,
        // and buttonListener needs the buttons init finds.
        modeStart();
        init();
        time();
        buttonListener();
    }

    //获取控件
    public void init() {
        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t3 = (TextView) findViewById(R.id.text3);
        t4 = (TextView) findViewById(R.id.text4);
        t5 = (TextView) findViewById(R.id.text5);
        textLevel = (TextView) findViewById(R.id.textLevel);
        tipsText = (TextView) findViewById(R.id.tipsText);
        number = (TextView) findViewById(R.id.number);
        number_type = (TextView) findViewById(R.id.number_type);
        button_text = (TextView) findViewById(R.id.button_text);
        button_ok = (ImageButton) findViewById(R.id.button_ok);
        button_menu = (ImageButton) findViewById(R.id.button_menu);

        //设置显示内容
        t1.setText(numberArray[start + 0]);
        t2.setText(numberArray[start + 1]);
        t2.setTextColor(Color.parseColor("#727272"));
        t3.setText(numberArray[start + 2]);
        t3.setTextColor(Color.parseColor("#727272"));
        t4.setText(numberArray[start + 3]);
        t4.setTextColor(Color.parseColor("#727272"));
        t5.setText(numberArray[start + 4]);
        t5.setTextColor(Color.parseColor("#727272"));
        number.setText(numberArray[start + 0]);
        // A mode outside 1–3 leaves start at 0 and the tier label unset.
        if (mode.equals("1")) {
            textLevel.setText("初级" + numberArray[0] + "级");
        } else if (mode.equals("2")) {
            textLevel.setText("中级" + numberArray[0] + "级");
        } else if (mode.equals("3")) {
            textLevel.setText("高级" + numberArray[0] + "级");
        }
        tipsText.setText("请完成俯卧撑");
    }

    //获取配置信息
    public void numberArray() {
        level = info.getString("level", "");
        // The row must hold at least start+5 fields for init's indexing; a missing key yields ""
        // and a one-element array.
        numberArray = info.getString(level, "").split(",");
    }

    //设置标记
    public void modeStart() {
        mode = info.getString("mode", "");
        // Offsets of each tier's first set in numberArray: 1, 6, 11.
        if (mode.equals("1")) start = 1;
        else if (mode.equals("2")) start = 6;
        else if (mode.equals("3")) start = 11;
    }

    //点击按钮式的初始化
    public void buttonListener() {
        button_ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.my_button_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.my_button_up);
                    myHandler();
                }
                // Not consuming the touch lets other handlers still see it; only the release acts.
                return false;
            }
        });
        button_menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.my_button_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.my_button_up);
                    startActivity(new Intent(Basic_Pushup_Activity.this, Basic_Pushup_Change_Activity.class));
                    overridePendingTransition(R.anim.activity_open, 0);
                }
                return false;
            }
        });
    }

    //发送消息的处理
    public void myHandler() {//发送消息
        // A new thread is built on each press but started only when threadAb is 0.
        t = new Thread() {
            @Override
            public void run() {
                // This local x shadows the field. With time 60 it posts "60" down to "0": 61
                // messages, a second apart.
                int x = time;
                while (x >= 0) {
                    // With isTrue false nothing is posted or slept, so the loop just counts down
                    // to its end.
                    if (isTrue) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = x + "";
                        handler.sendMessage(msg);
                        // The last tick ends the rest, so the button is free at once.
                        if (x == 0) break;
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    x--;
                }
                // Frees the rest for the next press.
                isTrue = true;
                threadAb = 0;
            }
        };
        //添加消息
        if (threadAb == 0) {
            threadAb = 1;
            // After the last set (count 4) the press sends "0" at once so handler reaches count 5
            // and leaves; the thread started below posts nothing.
            if (count>=4) {
                isTrue = false;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "0";
                handler.sendMessage(msg);
            }
            t.start();
        } else if (threadAb == 1 && isTrue) {
            isTrue = false;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "0";
            handler.sendMessage(msg);
        }
    }

    //每个级别的时间
    public void time() {
        // level must parse as an integer. Levels cycle 60, 90, 120 seconds: level "8" gives 8 % 3
        // = 2, so 90.
        if (new Integer(level) % 3 == 1) {
            time = 60;
        } else if (new Integer(level) % 3 == 2) {
            time = 90;
        } else if (new Integer(level) % 3 == 0) {
            time = 120;
        }
    }

    //按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            esc();
            overridePendingTransition(R.anim.open_main, R.anim.close_next);
            // Returning true keeps the default back handling from also running.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    //按back键后处理
    public void esc() {
        if(x==1) {
            SpotManager.getInstance(getApplicationContext()).showSpotAds(getApplicationContext());
            Toast toast = Toast.makeText(getApplicationContext(), "休息一下!广告5秒...", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, -60);
            toast.show();
        }
        this.finish();
    }

    //停止震动
    @Override
    public void onStop() {
        super.onStop();
        // Stops any vibration still playing when the screen is no longer visible.
        vibrator.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rest still counting down and the one-minute timer end with the screen.
        isTrue = false;
        timer.cancel();
    }
}
