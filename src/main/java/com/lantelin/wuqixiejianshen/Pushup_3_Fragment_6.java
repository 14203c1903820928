/*
 * Runs another rest page of the pushup pager with a target of 20, a different GIF and a 30-second
 * rest. Each click on the button either starts a worker thread that posts a tick per second to
 * handler, or, if a countdown is running, posts the final tick at once. The volatile flags
 * threadAb and isTrue are what the listener and the worker share to tell those two cases apart.
 * handler turns each tick into label text. On "0" it vibrates, resets the page and moves the host
 * pager to item 6.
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

public class Pushup_3_Fragment_6 extends Fragment{
    private View view;
    /**
     * Set to 1 by the click that starts a countdown and back to 0 by the worker when it finishes.
     * While it is 1, a click can only skip.
     */
    private volatile int threadAb = 0;
    private int count = 0;
    /**
     * False between a skip and the end of the worker's loop, which stops further ticks from being
     * posted.
     */
    private volatile Boolean isTrue = true;
    private Thread t;
    private TextView text1,text2,text3,text4;
    private Vibrator vibrator;
    private ImageButton main_button;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif,null);
        RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_pushup_c_6);
        GifImageView gifImageView = (GifImageView)view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.pushup_2);

        text1 = (TextView)view.findViewById(R.id.count);
        text2 = (TextView)view.findViewById(R.id.number);
        text3 = (TextView)view.findViewById(R.id.number_type);
        text4 = (TextView)view.findViewById(R.id.button_text);
        vibrator = (Vibrator)getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        text1.setText("1/1");
        text2.setText("20");
        setListener();
        return view;
    }
    public void setListener(){
        main_button = (ImageButton)view.findViewById(R.id.viewpager_button);
        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Changes the button background on press and release. It returns false so the
                // click listener is still reached.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.my_button_down);
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.my_button_up);
                }
                return false;
            }
        });
        main_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thread object is made on every click, but t.start() runs only when threadAb
                // is 0.
                t = new Thread(){
                    public void run() {
                        // 30 down to 0: "30" is posted at once, then one tick a second, and "0"
                        // after roughly 30 seconds. The break skips the sleep after "0".
                        for(int x=30;x>=0;x--){
                            // A skip makes every later pass a no-op, so the loop drains without
                            // posting once the sleep in progress returns.
                            if (isTrue){
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = x+"";
                                handler.sendMessage(msg);
                                // The last tick ends the rest, so the button is free at once.
                                if(x==0) break;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Re-arms the page for the next click. A skip tapped again before this
                        // line runs finds threadAb still 1 and isTrue false, and does nothing.
                        isTrue =true; threadAb = 0;
                    }
                };
                if (threadAb == 0){
                    threadAb = 1;
                    t.start();
                }else if (threadAb == 1 && isTrue){
                    // Cuts the rest short: the worker goes silent and "0" is posted straight away.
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
     * Built with the looper of the thread that constructs the fragment, so messages from the
     * worker are handled there and never on the worker.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if (!isAdded()) return;
            if(msg.what==1){
                String text = (String)msg.obj;
                // Non-zero ticks show the remaining seconds with the rest and skip labels.
                if (!text.equals("0")){
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                }else {
                    vibrator.vibrate(500);
                    text1.setText("1/1");
                    // Moves the host's pager to item 6 and restores the 20-count labels.
                    ViewPager vp = (ViewPager)getActivity().findViewById(R.id.viewPager);
                    vp.setCurrentItem(6);
                    text4.setText("完成");
                    text2.setText("20");
                    text3.setText("个");
                }
            }
        }
    };
}
