/*
 * Shows one sit-up page of a ViewPager with a title image, an animated GIF, a target count of 50
 * and one button that runs a 15-second rest countdown. A click starts a worker thread that posts
 * the seconds 15 down to 0 to the handler, and the handler rewrites the labels. The "0" message
 * vibrates, restores the count labels and moves the pager on. A click during the countdown posts
 * "0" at once and clears isTrue, so the worker stops at its next check. threadAb and isTrue are
 * shared by both threads and decide which of these a click does.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Context;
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

public class Situp_3_Fragment_3 extends Fragment {

    private View view;
    private ImageButton main_button;
    private TextView text1,text2,text3,text4;

    private Thread t;
    /**
     * 1 while a countdown thread is live, 0 otherwise; volatile because the worker resets it on
     * exit and the UI thread reads it on each click.
     */
    private volatile int threadAb=0;
    private Vibrator vibrator;
    /**
     * A skip click clears it to tell the worker to stop; the worker sets it back to true as it
     * exits, so a later click can start a new countdown.
     */
    private volatile Boolean isTrue=true;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.viewpager_fragment_gif,null);

        RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_c_3);

        GifImageView gifImageView=(GifImageView)view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.situp_11);

        text1=(TextView)view.findViewById(R.id.count);
        text2=(TextView)view.findViewById(R.id.number);
        text3=(TextView)view.findViewById(R.id.number_type);
        text4=(TextView)view.findViewById(R.id.button_text);
        vibrator=(Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        text1.setText("1/1");
        text2.setText("50");
        setListener();

        return view;
    }

    public void setListener(){
        main_button=(ImageButton)view.findViewById(R.id.viewpager_button);
        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only swaps the pressed and released backgrounds; returning false leaves the
                // event unconsumed, so the click listener still fires.
                if (motionEvent.getAction() == motionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.my_button_down);
                } else if (motionEvent.getAction() == motionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.my_button_up);
                }
                return false;
            }
        });

        main_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // A new Thread is built on every click but only started in the threadAb==0 branch;
                // otherwise it is dropped unstarted.
                t=new Thread(){
                    public void run(){
                        // Trace: 15 is posted at once, then one value per second, so 0 arrives
                        // about 15 seconds after the click, 16 messages in all.
                        for (int x = 15; x >= 0; x--) {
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
                            } else {
                                break;
                            }
                        }
                        // Clearing both flags after the loop is what frees the button; a click
                        // after a skip but before the worker wakes finds threadAb==1 with isTrue
                        // false and does nothing.
                        isTrue=true;
                        threadAb=0;
                    }
                };

                if(threadAb==0){
                    threadAb=1;
                    t.start();
                }
                else if(threadAb==1 && isTrue){
                    isTrue=false;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "0";
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there and not on the worker.
     */
    private Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg){
            // A page that has left its activity takes no more ticks.
            if(!isAdded()) return;
            if(msg.what==1){
                String text=(String)msg.obj;
                // Any value but "0" is a remaining second; "0", from the last tick or a skip, ends
                // the rest.
                if(!text.equals("0")) {
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                }
                else{
                    // Vibrates for 500 ms, moves the activity's ViewPager to page index 3 and puts
                    // the count labels back for this page.
                    vibrator.vibrate(500);
                    text1.setText("1/1");
                    ViewPager viewPager=(ViewPager)getActivity().findViewById(R.id.viewPager);
                    viewPager.setCurrentItem(3);
                    text4.setText("完成");
                    text2.setText("50");
                    text3.setText("个");
                }
            }
        }
    };
}
