/*
 * Runs the last pushup page, which has two sets of 10 with a 25-second rest between them. A button
 * click starts a worker that posts a tick each second to handler, and a click during the rest
 * posts "0" at once. handler counts each "0" in count. The first "0" vibrates and moves the set
 * label to the second set. The second asks the host activity, through the MyEsc interface taken in
 * onAttach, to leave the screen. When no rest is running and the first set is done, a click ends
 * the second set right away.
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

public class Pushup_3_Fragment_7 extends Fragment{
    private View view;
    private volatile int threadAb = 0;
    /**
     * Number of "0" ticks handled so far. 1 means the first set has ended, and 2 triggers the
     * exit.
     */
    private int count = 0;
    private volatile Boolean isTrue = true;
    private Thread t;
    private TextView text1,text2,text3,text4;
    private Vibrator vibrator;
    private ImageButton main_button;
    /**
     * The host activity, cast in onAttach. A host that does not implement MyEsc fails there with a
     * ClassCastException.
     */
    private Pushup_1_Fragment_3.MyEsc myEsc;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myEsc = (Pushup_1_Fragment_3.MyEsc)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif,null);
        RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_pushup_c_7);
        GifImageView gifImageView = (GifImageView)view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.pushup_9);

        text1 = (TextView)view.findViewById(R.id.count);
        text2 = (TextView)view.findViewById(R.id.number);
        text3 = (TextView)view.findViewById(R.id.number_type);
        text4 = (TextView)view.findViewById(R.id.button_text);
        vibrator = (Vibrator)getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

        // Starts on the first of two sets, with 10 as the target.
        text1.setText("1/2");
        text2.setText("10");
        setListener();
        return view;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops any vibration still running when the page leaves the screen.
        vibrator.cancel();
    }

    public void setListener(){
        main_button = (ImageButton)view.findViewById(R.id.viewpager_button);
        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                t = new Thread(){
                    public void run() {
                        // 25 down to 0: "25" at once, then one tick a second, and "0" after about
                        // 25 seconds.
                        for(int x=25;x>=0;x--){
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
                        // Clears the flags so the next click can start a new rest. After a skip
                        // this waits for the worker's current sleep to end.
                        isTrue =true; threadAb = 0;
                    }
                };
                if (threadAb == 0){
                    threadAb = 1;
                    // Once the first set is done, a click from idle finishes the second set.
                    // isTrue is cleared so the thread started below posts nothing and just resets
                    // the flags, while the posted "0" raises count to 2 and calls esc().
                    if (count == 1){
                        isTrue = false;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = "0";
                        handler.sendMessage(msg);
                    }
                    t.start();
                }else if (threadAb == 1 && isTrue){
                    // Skip during a rest: the worker goes quiet and "0" is posted at once.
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
     * Uses the looper of the thread that built the fragment, so label changes never run on the
     * worker.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A page that has left its activity takes no more ticks.
            if (!isAdded()) return;
            if(msg.what==1){
                String text = (String)msg.obj;
                if (!text.equals("0")){
                    text1.setText("休息");
                    text2.setText(text);
                    text3.setText("秒");
                    text4.setText("跳过");
                }
                else {
                    // Every "0", whether it comes from the countdown, a skip or the idle click,
                    // advances count once. For example, the first "0" makes it 1 and the next
                    // makes it 2.
                    count++;
                    if (count == 1){
                        vibrator.vibrate(500);
                        text1.setText("2/2");
                    }else if (count == 2){
                        myEsc.esc();//第二组完成后由宿主Activity退出
                    }
                    // These labels are set whichever branch ran, including the call to esc().
                    text4.setText("结束");
                    text2.setText("10");
                    text3.setText("个");
                }
            }
        }
    };
}
