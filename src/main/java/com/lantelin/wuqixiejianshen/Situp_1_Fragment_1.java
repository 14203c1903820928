/*
 * Shows the first situp page, with a GIF, a count of 30 and a "下一项" button that moves the host's
 * ViewPager on to item 1 when the button is released.
 */
package com.lantelin.wuqixiejianshen;

import android.os.Bundle;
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

public class Situp_1_Fragment_1 extends Fragment{
    private View view;
    private Thread t;
    private TextView text1,text2,text3,text4;
    private ImageButton main_button;
    private int threadAb = 0;
    private int count = 0;
    private Boolean isTrue = true;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.viewpager_fragment_gif,null);
        RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.viewpager_title);
        relativeLayout.setBackgroundResource(R.drawable.viewpager_title_situp_a_1);
        GifImageView gifImageView = (GifImageView)view.findViewById(R.id.gif);
        gifImageView.setImageResource(R.drawable.situp_1);
        text1 = (TextView)view.findViewById(R.id.count);
        text2 = (TextView)view.findViewById(R.id.number);
        text3 = (TextView)view.findViewById(R.id.number_type);
        text4 = (TextView)view.findViewById(R.id.button_text);
        text1.setText("1/1");
        text2.setText("30");
        // Sets the label of the button on this page, which leads to the next exercise.
        text4.setText("下一项");
        setListener();
        return view;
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
                    ViewPager vp = (ViewPager)getActivity().findViewById(R.id.viewPager);
                    vp.setCurrentItem(1);
                }
                // Returning false lets the button go on handling the touch after the page change.
                return false;
            }
        });
    }
}
