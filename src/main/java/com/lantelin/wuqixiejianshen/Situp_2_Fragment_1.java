/*
 * Shows the first exercise page of the situp routine: a title background, an animated GIF, the
 * fixed texts "1/1" and "40", and a button labelled "下一项". There is no countdown on this page.
 * Lifting a finger off the button restores its background and moves the activity's ViewPager
 * straight to page 1.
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

public class Situp_2_Fragment_1 extends Fragment{
    private View view;
    private ImageButton main_button;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private Thread t;
    private int threadAb=0;
    private int count =0;
    private Boolean isTrue=true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field because setListener() looks the button up from it,
        // so the view must be inflated before setListener() is called.
        view=inflater.inflate(R.layout.viewpager_fragment_gif,null);
        RelativeLayout title=(RelativeLayout)view.findViewById(R.id.viewpager_title);
        title.setBackgroundResource(R.drawable.viewpager_title_situp_b_1);

        GifImageView gif=(GifImageView)view.findViewById(R.id.gif);
        gif.setImageResource(R.drawable.situp_3);

        text1=(TextView)view.findViewById(R.id.count);
        text2=(TextView)view.findViewById(R.id.number);
        text3=(TextView)view.findViewById(R.id.number_type);
        text4=(TextView)view.findViewById(R.id.button_text);
        text1.setText("1/1");
        text2.setText("40");
        text4.setText("下一项");

        setListener();

        return view;
    }
    public void setListener(){
        main_button=(ImageButton) view.findViewById(R.id.viewpager_button);
        main_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.my_button_down);
                }else if (event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.my_button_up);
                    ViewPager vp=(ViewPager)getActivity().findViewById(R.id.viewPager);
                    // Index 1 is the second page in the activity's list, the rest page. The pager
                    // is found through the activity, so this relies on the fragment being attached
                    // when the touch ends.
                    vp.setCurrentItem(1);
                }
                // Returning false leaves the event unconsumed, so the button still gets its normal
                // press and click handling.
                return false;
            }
        });
    }
}
