/*
 * Final sit-up page: shows its title, a GIF and a count of 50, and its button ends the workout
 * activity instead of running a rest timer. The host activity is taken as a
 * Pushup_1_Fragment_3.MyEsc when the fragment attaches, and releasing the button calls its esc().
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.os.Bundle;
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

public class Situp_3_Fragment_6 extends Fragment {

    private View view;
    private ImageButton main_button;
    private TextView text1,text2,text3,text4;

    private Thread t;
    private int threadAb=0,count=0;
    private Boolean isTrue=true;

    /**
     * Set in onAttach, which runs before onCreateView, so it is already assigned when the button
     * listener is installed.
     */
    private Pushup_1_Fragment_3.MyEsc myEsc;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.viewpager_fragment_gif,null);

        RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_c_6);

        GifImageView gifImageView=(GifImageView)view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.situp_13);

        text1=(TextView)view.findViewById(R.id.count);
        text2=(TextView)view.findViewById(R.id.number);
        text3=(TextView)view.findViewById(R.id.number_type);
        text4=(TextView)view.findViewById(R.id.button_text);

        text1.setText("1/1");
        text2.setText("50");
        text4.setText("结束");
        setListener();

        return view;
    }

    public void setListener(){
        main_button=(ImageButton)view.findViewById(R.id.viewpager_button);
        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_UP calls esc(), once per tap, after the released background is
                // shown; returning false leaves the event unconsumed.
                if (motionEvent.getAction() == motionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.my_button_down);
                } else if (motionEvent.getAction() == motionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.my_button_up);

                    //结束体验主界面Activity
                    myEsc.esc();
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement MyEsc, so any activity
        // that shows this page must implement it.
        myEsc=(Pushup_1_Fragment_3.MyEsc) activity;
    }
}
