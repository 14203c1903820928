/*
 * Runs a 15-second rest between two exercise pages. A tap starts a worker thread that counts from
 * 15 down to 0 in one-second steps and passes each value as a string to a main-thread Handler,
 * which shows the seconds left under "休息" and relabels the button "跳过". A second tap during the
 * count skips by sending "0" itself. On "0" the handler vibrates for 500 ms, moves the pager to
 * page 2 and restores the "1/1", "40", "个" labels, with "完成" on the button.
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

public class Situp_2_Fragment_2 extends Fragment {
    private View view;
    private ImageButton main_button;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private Thread t;
    /**
     * 0 while no countdown thread runs. 1 from the tap that starts one until the thread's own
     * reset at the end of run().
     */
    private volatile int threadAb = 0;
    private volatile Boolean isTrue = true;
    private Vibrator vibrator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif, null);
        RelativeLayout title = (RelativeLayout) view.findViewById(R.id.viewpager_title);
        title.setBackgroundResource(R.drawable.viewpager_title_situp_b_2);

        GifImageView gif = (GifImageView) view.findViewById(R.id.gif);
        gif.setImageResource(R.drawable.situp_2);

        text1 = (TextView) view.findViewById(R.id.count);
        text2 = (TextView) view.findViewById(R.id.number);
        text3 = (TextView) view.findViewById(R.id.number_type);
        text4 = (TextView) view.findViewById(R.id.button_text);

        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        text1.setText("1/1");
        text2.setText("40");

        setListener();

        return view;
    }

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
                // A fresh Thread is built on every click, but the checks below start it only when
                // threadAb is 0; on other clicks it is never started.
                t = new Thread() {
                    @Override
                    public void run() {
                        // A full run sends "15", "14", … "1" one second apart, then "0" about 15
                        // seconds after the tap.
                        for (int x = 15; x >= 0; x--) {
                            // Once a skip clears isTrue, the remaining passes do nothing and skip
                            // the sleep, so the loop runs out at once.
                            if (isTrue) {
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
                        // Resets the state only after the loop ends; a tap while the loop is still
                        // unwinding after a skip is ignored.
                        isTrue = true;
                        // threadAb and isTrue are written from two threads, so both are volatile.
                        threadAb = 0;
                    }
                };
                //创建线程
                if (threadAb == 0) {
                    // Set before start(). Clicks all arrive on the UI thread, so the next one
                    // already sees 1 and takes the skip branch.
                    threadAb = 1;
                    t.start();
                } else if (threadAb == 1 && isTrue) {
                    // Clearing isTrue stops the worker's ticks, and the "0" sent here ends the
                    // rest at once. A second skip tap before the worker resets fails the isTrue
                    // test and does nothing.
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
     * Created with no Looper argument while the fragment is constructed on the main thread, so
     * handleMessage runs there and may update the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if(!isAdded()) return;
            if (msg.what == 1) {
                String text = (String) msg.obj;
                // Any value other than "0" is the number of seconds left. "0" comes from the
                // worker's last pass, from a skip tap, or from both.
                if (!text.equals("0")) {
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                } else {
                    vibrator.vibrate(500);
                    text1.setText("1/1");
                    // The check on entry keeps a detached page, whose getActivity() is null, from
                    // reaching here.
                    ViewPager vps = (ViewPager) getActivity().findViewById(R.id.viewPager);
                    vps.setCurrentItem(2);
                    // Restores the pre-rest labels, with the button now reading "完成". A later tap
                    // starts a new rest once threadAb is back to 0.
                    text4.setText("完成");
                    text2.setText("40");
                    text3.setText("个");
                }
            }
        }
    };
}
