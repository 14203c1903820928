/*
 * Gives a 15-second rest after the fourth exercise. The first tap starts a background thread that
 * sends the numbers 15 down to 0, one per second, to a Handler bound to the main thread; each
 * nonzero number is shown as seconds of "休息", with the button reading "跳过". Tapping again
 * mid-count skips by posting "0" directly. When "0" arrives, the handler vibrates for half a
 * second, moves the pager to page 4 and puts back the "1/1", "40", "个" texts with "完成" on the
 * button.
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

public class Situp_2_Fragment_4 extends Fragment {
    private View view;
    private ImageButton main_button;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private Thread t;
    /**
     * 1 marks a countdown thread as started and not yet finished. The thread sets it back to 0 as
     * its last step.
     */
    private volatile int threadAb = 0;
    private volatile Boolean isTrue = true;
    private Vibrator vibrator;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif, null);
        RelativeLayout title = (RelativeLayout) view.findViewById(R.id.viewpager_title);
        title.setBackgroundResource(R.drawable.viewpager_title_situp_b_4);

        GifImageView gif = (GifImageView) view.findViewById(R.id.gif);
        gif.setImageResource(R.drawable.situp_7);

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
                // Every click builds a new Thread, but only the threadAb == 0 branch below starts
                // it; on other clicks it is dropped unstarted.
                t = new Thread() {
                    @Override
                    public void run() {
                        // Uninterrupted, this posts "15" through "1" at one-second intervals, then
                        // "0" roughly 15 seconds after the tap, and leaves without the last sleep.
                        for (int x = 15; x >= 0; x--) {
                            // After a skip sets isTrue to false, every remaining pass falls
                            // through without sending or sleeping, so the thread ends almost
                            // immediately.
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
                        // The reset comes after the loop, so until it runs, further taps after a
                        // skip are ignored.
                        isTrue = true;
                        // Written here on the worker thread and read by the click handler on the
                        // UI thread, so the field is volatile to make the reset visible there.
                        threadAb = 0;
                    }
                };
                //创建线程
                if (threadAb == 0) {
                    // Marked before start(); since all clicks run on the UI thread, the next tap
                    // already sees 1 and goes to the skip branch.
                    threadAb = 1;
                    t.start();
                } else if (threadAb == 1 && isTrue) {
                    // With isTrue cleared, the worker stops sending, and the "0" below finishes
                    // the rest immediately; a further tap before the worker's reset fails the
                    // isTrue check and is ignored.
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
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, the
     * main thread, so view updates here are on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if(!isAdded()) return;
            if (msg.what == 1) {
                String text = (String) msg.obj;
                // A nonzero string is the seconds remaining. "0" marks the end, whether it comes
                // from the last tick or from a skip.
                if (!text.equals("0")) {
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                } else {
                    vibrator.vibrate(500);
                    text1.setText("1/1");
                    // Reached only while the fragment is attached, thanks to the check on entry.
                    ViewPager vps = (ViewPager) getActivity().findViewById(R.id.viewPager);
                    // Index 4 is the fifth page, Situp_2_Fragment_5.
                    vps.setCurrentItem(4);
                    text4.setText("完成");
                    text2.setText("40");
                    text3.setText("个");
                }
            }
        }
    };
}
