/*
 * First push-up page: a GIF, a title and one button that starts a 30-second rest countdown, or
 * skips it while it runs. A start launches a worker thread that posts the seconds 30 down to 0 to
 * the handler, one per second, and the handler shows them on the main thread as rest time. A "0"
 * message, from the last tick or from a skip, counts a finished set, vibrates and restores the
 * 12-rep label. The third set resets the counter and turns the activity's pager to the second
 * page. threadAb and isTrue are shared by the click handler and the worker thread.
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

public class Pushup_1_Fragment_1 extends Fragment {
    private View view;
    private ImageButton main_button;
    private TextView text1, text2, text3, text4;
    /**
     * 0 when no countdown thread runs and 1 while one does; the click sets it before start(), and
     * the thread clears it as it ends.
     */
    private volatile int threadAb = 0;
    private Thread t;
    private Vibrator vibrator;
    /**
     * Counts the sets finished in the current round. Only the handler touches it, on the main
     * thread, and it never stays at 3.
     */
    private int count = 0;
    /**
     * True while the countdown may keep posting; a skip sets it false, and the thread sets it back
     * to true on exit.
     */
    private volatile Boolean isTrue = true;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.viewpager_title);
        layout.setBackgroundResource(R.drawable.viewpager_title_pushup_a_1);


        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.pushup_1);

        text1 = (TextView) view.findViewById(R.id.count);
        text2 = (TextView) view.findViewById(R.id.number);
        text3 = (TextView) view.findViewById(R.id.number_type);
        text4 = (TextView) view.findViewById(R.id.button_text);
        vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);/*启动震动服务*/

        setListener();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a running 500 ms vibration once the page is no longer visible.
        vibrator.cancel();
    }

    //Handler回调方法区
    private Handler handler = new Handler() {

        // The Handler was created without a Looper argument while the fragment was built on the
        // main thread, so messages from the worker are handled there and may update the views.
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
                        // Example: count 0 becomes 1 and shows "2/3", 1 becomes 2 and shows "3/3",
                        // and 2 becomes 3, which shows "1/3", resets to 0 and moves on to the next
                        // page.
                        count = count + 1;


                        if (count == 1) {
                            text1.setText("2/3");
                        } else if (count == 2) {
                            text1.setText("3/3");
                        } else if (count == 3) {
                            text1.setText("1/3");
                            count = 0;
                            final ViewPager vp = (ViewPager) getActivity().findViewById(R.id.viewPager);
                            vp.setCurrentItem(1);
                        }



                        vibrator.vibrate(500);/*震动持续500ms*/

                        text4.setText("完成");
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

                        // After a skip, isTrue is false, so once the current sleep ends the
                        // remaining passes neither post nor sleep and the loop runs out at once.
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
