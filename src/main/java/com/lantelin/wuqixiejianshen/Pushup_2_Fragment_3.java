/*
 * Runs the last page of a three-set exercise, with the same button and countdown thread as the
 * other pages. When its third set is done, it closes the host activity instead of turning the
 * pager. A tap from idle starts a 30-second rest that posts each second to the handler, and a tap
 * during the rest skips it. Each "0" counts a set. The handler vibrates after the first two sets
 * and changes the button text for the last one. When count reaches 2, the next idle tap finishes
 * at once and the handler calls esc on the host through myEsc.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class Pushup_2_Fragment_3 extends Fragment {


    private View view;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;

    private ImageButton main_button;
    /**
     * 1 from the start of a worker until it ends, 0 otherwise; the worker writes it from its own
     * thread.
     */
    private volatile int threadAb = 0;
    private Vibrator vibrator;

    private Thread t;
    /**
     * Sets done on this page; it reaches 3 only when the activity is being closed, so it is not
     * reset here.
     */
    private int count = 0;
    // 记录是否停止
    private volatile Boolean isTrue = true;

    /**
     * Exit callback into the host activity, set in onAttach; only the handler's third "0" calls
     * it.
     */
    private Pushup_1_Fragment_3.MyEsc myEsc;

    // 设置接口(进入Activity来初始化myEsc)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to implement MyEsc, as Pushup_2_Activity does; another host
        // would throw ClassCastException on attach.
        myEsc = (Pushup_1_Fragment_3.MyEsc)activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.viewpager_fragment_gif, null);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_pushup_b_3);

        GifImageView gif_image =  (GifImageView) view.findViewById(R.id.gif);
        gif_image.setImageResource(R.drawable.pushup_6);

        text1 = (TextView) view.findViewById(R.id.count);
        text2 = (TextView) view.findViewById(R.id.number);
        text3 = (TextView) view.findViewById(R.id.number_type);
        text4 = (TextView) view.findViewById(R.id.button_text);

        // 获取震动服务
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        text2.setText("16");

        setListener();

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any vibration when the page stops.
        vibrator.cancel();
    }

    public void setListener() {

        main_button = (ImageButton) view.findViewById(R.id.viewpager_button);

        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Image swap on press and release only. Returning false keeps the click listener
                // working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.my_button_down);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.my_button_up);
                }
                return false;
            }
        });

        main_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh thread per click; it is started only from the idle branch below.
                t = new Thread() {
                    public void run() {
                        for (int x = 30; x >= 0; x--) {
                            // 停止后跳过剩余的计时
                            if (isTrue == true) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = x + "";
                                handler.sendMessage(msg);
                                // The last tick ends the rest, so the button is free at once.
                                if (x == 0) break;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // isTrue goes back to true before threadAb is cleared, so the next idle
                        // tap starts with posting allowed.
                        isTrue = true;
                        // 线程结束则将状态改为0
                        threadAb = 0;
                    }
                };

                // With two sets done, an idle tap runs no rest. isTrue is cleared before the
                // worker starts, so the worker posts nothing, loops straight through and resets
                // both flags. Meanwhile, the "0" posted here makes count 3 and closes the
                // activity.
                if (threadAb == 0) {
                    threadAb = 1;
                    // 最后一组时直接完成并跳过计时,随后自动退出Activity
                    if (count == 2) {
                        isTrue = false;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "0";
                        handler.sendMessage(msg);
                    }
                    // 正常顺序
                    t.start();

                } else if (threadAb == 1 && isTrue) {
                    // Skips a running rest. The isTrue test keeps repeat taps from posting another
                    // "0" before the worker has ended.
                    isTrue = false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "0";
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Runs on the looper of the thread that built the fragment; the worker thread only sends
     * strings.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if (!isAdded()) return;
            if (msg.what == 1) {
                String text = (String) msg.obj;
                if (text.equals("0")) {
                    // Worked example: count 1 vibrates and shows 2/3 with 完成; count 2 vibrates and
                    // shows 3/3 with 结束. Count 3 calls esc without vibrating.
                    count++;
                    if (count == 1) {
                        // 震动500ms
                        vibrator.vibrate(500);
                        text1.setText("2/3");
                        text4.setText("完成");
                    } else if (count == 2) {
                        vibrator.vibrate(500);
                        text1.setText("3/3");
                        text4.setText("结束");
                    } else if (count == 3) {
                        // 等于3退出并完成
                        myEsc.esc();
                    }
                    // Also runs after esc on the third "0", while the activity is finishing.
                    text2.setText("16");
                    text3.setText("个");
                } else {
                    // Seconds left from the worker, shown as the rest countdown.
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                }
            }
        }
    };


}
