/*
 * Last push-up page: the same 30-second rest countdown, driven by a worker thread posting seconds
 * to the handler, but the set count ends the session instead of turning the page. The first two
 * finished sets vibrate and show "2/3" and "3/3", and the second also relabels the button "结束". A
 * third "0" message calls esc() on the host through MyEsc, which closes the activity. With count
 * at 2, a click on the idle button sends that third "0" at once.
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

public class Pushup_1_Fragment_3 extends Fragment {
    private View view;
    private ImageButton main_button;
    private TextView text1, text2, text3, text4;
    /**
     * 1 while a countdown thread is alive, 0 otherwise; set by the click, cleared by the thread.
     */
    private volatile int threadAb = 0;
    private Thread t;
    private Vibrator vibrator;
    /**
     * The host activity, captured in onAttach, that ends the session.
     */
    private MyEsc myEsc;
    private int count = 0;
    /**
     * While true the worker keeps posting; skips and the closing click set it false, and the
     * worker restores it on exit.
     */
    private volatile Boolean isTrue = true;

        /**
         * The host activity implements this callback; in Pushup_1_Activity, esc() decides on the
         * ad and finishes.
         */
        public interface MyEsc{
        public void esc();
    }
    /**
     * The host must implement MyEsc, or this cast throws ClassCastException when the fragment
     * attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myEsc=(Pushup_1_Fragment_3.MyEsc)activity;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.viewpager_title);
        layout.setBackgroundResource(R.drawable.viewpager_title_pushup_a_3);

        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.pushup_3);

        text1 = (TextView) view.findViewById(R.id.count);
        text2 = (TextView) view.findViewById(R.id.number);
        text3 = (TextView) view.findViewById(R.id.number_type);
        text4 = (TextView) view.findViewById(R.id.button_text);

        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        setListener();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a vibration still running when the page stops.
        vibrator.cancel();
    }

    //Handler回调方法区
    private Handler handler = new Handler() {

        // Handled on the main thread, whose Looper the Handler took when the fragment was
        // constructed there.
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if (!isAdded()) return;
            switch (msg.what) {
                case 1:
                    String text = (String) msg.obj;
                    if (!text.equals("0")) {
                        text1.setText("休息");
                        text2.setText(text);
                        text3.setText("秒");
                        text4.setText("跳过");
                    } else {
                        // Unlike on the other pages, count is never reset here, because reaching 3
                        // closes the activity. Example: 0 to 1 vibrates and shows "2/3" and "完成";
                        // 1 to 2 vibrates and shows "3/3" and "结束"; 2 to 3 calls esc() with no
                        // vibration.
                        count = count + 1;

                        if (count == 1) {
                            vibrator.vibrate(500);
                            text1.setText("2/3");
                            text4.setText("完成");
                        } else if (count == 2) {
                            vibrator.vibrate(500);
                            text1.setText("3/3");
                            text4.setText("结束");
                        } else if (count == 3) {
                            myEsc.esc();
                        }


                        text2.setText("12");
                        text3.setText("个");
                    }
                    break;
            }
        }

    };
    public void setListener() {
        main_button = (ImageButton) view.findViewById(R.id.viewpager_button);

        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                //两种状态：停止--开始/跳过--复位
                t = new Thread() {
                    public void run() {

                        int x = 30;

                        // Once isTrue is false, the remaining passes post nothing and skip the
                        // sleep, so the thread exits soon after a skip.
                        for (x = 30; x >= 0; x--) {

                            if (isTrue) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = x + "";
                                handler.sendMessage(message);
                                // The last tick ends the rest, so the button is free at once.
                                if (x == 0) break;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        isTrue = true;
                        threadAb = 0;
                    }
                };
                if (threadAb == 0) {
                    threadAb = 1;
                    // After the third set the button reads "结束". This click sends "0" with isTrue
                    // false, so the handler reaches count 3 and calls esc(), while the thread
                    // started below posts nothing and only resets the flags.
                    if (count == 2) {
                        isTrue = false;
                        Message message = new Message();
                        message.what = 1;
                        message.obj = "0";
                        handler.sendMessage(message);
                    }
                    t.start();

                } else if (threadAb == 1 && isTrue) {
                    isTrue = false;
                    Message message = new Message();
                    message.what = 1;
                    message.obj = "0";
                    handler.sendMessage(message);
                }


            }
        });
    }
}
