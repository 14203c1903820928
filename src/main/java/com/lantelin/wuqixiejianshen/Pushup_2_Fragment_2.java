/*
 * Runs the second page of a three-set exercise, showing its own gif with a target of 16 and a
 * single button. A tap from idle starts a worker thread that posts 30 down to 0 to the handler,
 * one value per second. A tap during that countdown skips it by clearing isTrue and posting "0"
 * itself. Each "0" counts a set; after the third, the count resets and the pager moves to index 2,
 * the last page.
 */
package com.lantelin.wuqixiejianshen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public class Pushup_2_Fragment_2 extends Fragment {

    private View view;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;

    private ImageButton main_button;
    /**
     * 1 while a countdown worker is alive, 0 otherwise. It is volatile because the worker resets
     * it from its own thread.
     */
    private volatile int threadAb = 0;
    private Vibrator vibrator;

    private Thread t;
    /**
     * Completed sets on this page, stepping 0 to 2 and back to 0 on the third; changed only in
     * handleMessage.
     */
    private int count = 0;
    // 记录是否停止
    private volatile Boolean isTrue = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.viewpager_fragment_gif, null);

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_pushup_b_2);

        GifImageView gif_image =  (GifImageView) view.findViewById(R.id.gif);
        gif_image.setImageResource(R.drawable.pushup_5);

        text1 = (TextView) view.findViewById(R.id.count);
        text2 = (TextView) view.findViewById(R.id.number);
        text3 = (TextView) view.findViewById(R.id.number_type);
        text4 = (TextView) view.findViewById(R.id.button_text);

        // 获取震动服务
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        // Target count shown before the first rest; handleMessage restores it after each set.
        text2.setText("16");

        setListener();

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a vibration still running when the page stops.
        vibrator.cancel();
    }

    public void setListener() {

        main_button = (ImageButton) view.findViewById(R.id.viewpager_button);

        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only swaps the pressed and released images. Returning false lets the click
                // listener run as well.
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
                // Built on every click, but started only when threadAb is 0.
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
                        // Resetting isTrue before threadAb means the next idle tap starts a worker
                        // that posts normally.
                        isTrue = true;
                        // 线程结束则将状态改为0
                        threadAb = 0;
                    }
                };
                // Idle tap: mark busy before start, so a fast second tap takes the skip branch
                // instead of starting a second worker.
                if (threadAb == 0) {
                    threadAb = 1;
                    t.start();
                } else if (threadAb == 1 && isTrue) {
                    // Skip: the isTrue test above makes this run once per rest, so a set cannot be
                    // counted twice while the worker winds down.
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
     * All view updates run here on the handler's looper; the worker thread only supplies the
     * strings.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if (!isAdded()) return;
            if (msg.what == 1) {
                String text = (String) msg.obj;
                // Worked example: "0" messages make count 1, 2, 3 and show 2/3, 3/3, then 1/3. On
                // the third, count returns to 0 and the pager turns to index 2. Each one vibrates
                // for 500 ms and resets the labels to 16 个.
                if (text.equals("0")) {
                    count++;
                    if (count == 1) {
                        text1.setText("2/3");
                    } else if (count == 2) {
                        text1.setText("3/3");
                    } else if (count == 3) {
                        text1.setText("1/3");
                        count = 0;
                        // The host activity's layout must hold R.id.viewPager; isAdded above
                        // guarantees getActivity has a host.
                        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(2);
                    }
                    // 震动500ms
                    vibrator.vibrate(500);
                    text4.setText("完成");
                    text2.setText("16");
                    text3.setText("个");
                } else {
                    // A seconds value from the worker, shown as the rest countdown.
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                }
            }
        }
    };


}
