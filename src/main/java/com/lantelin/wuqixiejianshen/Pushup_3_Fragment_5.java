/*
 * Drives one rest page of the pushup pager. The page shows a looping GIF and a target of 20, and
 * its button either starts a rest countdown or cuts it short. A click starts a worker thread that
 * posts one message per second to handler, which redraws the labels on its own looper thread.
 * threadAb and isTrue are shared by the click listener and the worker, and they decide which of
 * the two a click does. The final tick vibrates, restores the labels and turns the host pager to
 * item 5.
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

public class Pushup_3_Fragment_5 extends Fragment{
    private View view;
    /**
     * 0 while no countdown runs and 1 while one does. A click starts a thread only when this is 0,
     * and the worker sets it back to 0 as it ends. It is volatile because the worker and the UI
     * thread both read and write it.
     */
    private volatile int threadAb = 0;
    private int count = 0;
    /**
     * A skip click clears this so the worker stops posting ticks. The worker sets it back to true
     * once its loop ends.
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
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_pushup_c_5);
        GifImageView gifImageView = (GifImageView)view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.pushup_8);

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
                // This only swaps the pressed and released backgrounds. Returning false leaves the
                // event to the button, so the click listener below still fires.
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
                // A new Thread is built on every click, but it is started only when no countdown
                // runs; otherwise it is dropped unstarted.
                t = new Thread(){
                    public void run() {
                        // Counts from 10 down to 0. Ticks "10" through "1" arrive a second apart,
                        // so "0" comes about ten seconds after the click.
                        for(int x=10;x>=0;x--){
                            // After a skip this is false, so the remaining passes do nothing and
                            // the loop ends as soon as the current sleep is over.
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
                        // Until this runs, a skip leaves threadAb at 1 and isTrue false. Clicks
                        // made while the worker is still asleep, for up to a second, are therefore
                        // ignored.
                        isTrue =true; threadAb = 0;
                    }
                };
                if (threadAb == 0){
                    threadAb = 1;
                    t.start();
                }else if (threadAb == 1 && isTrue){
                    // On a skip the worker keeps running but stops posting, and "0" is posted here
                    // so the page finishes at once.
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
     * Handler() binds to the looper of the thread that builds the fragment, so the worker's label
     * updates run there and never on the worker itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if (!isAdded()) return;
            if(msg.what==1){
                String text = (String)msg.obj;
                // Any tick other than "0" shows the seconds left, with the rest and skip labels.
                if (!text.equals("0")){
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                }else {
                    vibrator.vibrate(500);
                    text1.setText("1/1");
                    // The pager is found by id in the host activity and jumped to item 5. The
                    // labels then go back to the 20-count display.
                    ViewPager vp = (ViewPager)getActivity().findViewById(R.id.viewPager);
                    vp.setCurrentItem(5);
                    text4.setText("完成");
                    text2.setText("20");
                    text3.setText("个");
                }
            }
        }
    };
}
