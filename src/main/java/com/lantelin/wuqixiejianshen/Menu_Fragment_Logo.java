/*
 * Menu page with two image buttons, each showing a pressed background on touch-down and restoring
 * it on touch-up. Releasing the first button writes "dialog" = "no" into both the user_pushup_info
 * and user_situp_info preference files, shows a toast and finishes the host activity. Releasing
 * the second moves the host's viewPager, which must be a MyViewPager, to page 1. Both touch
 * handlers return false, so the touch is not consumed.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

public class Menu_Fragment_Logo extends Fragment {
    private View view;
    private ImageButton init;
    private ImageButton about;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not applied, and the
        // container that receives the returned view decides its size.
        view = inflater.inflate(R.layout.menu_fragment, null);
        init = (ImageButton) view.findViewById(R.id.init);
        about = (ImageButton) view.findViewById(R.id.about);
        init.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.init_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.init_up);

                    SharedPreferences pushup_info = getActivity().getSharedPreferences("user_pushup_info", Context.MODE_PRIVATE);
                    SharedPreferences situp_info = getActivity().getSharedPreferences("user_situp_info", Context.MODE_PRIVATE);
                    // commit() writes synchronously, so both values are on disk before finish()
                    // below closes the activity.
                    pushup_info.edit().putString("dialog", "no").commit();
                    situp_info.edit().putString("dialog", "no").commit();
                    Toast.makeText(getActivity(),"重置完毕！",Toast.LENGTH_SHORT).show();

                    getActivity().finish();
                }
                return false;
            }
        });
        about.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.about_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.about_up);
                    // The pager is looked up in the host activity's layout, not in this fragment's
                    // view, and the cast fails if that view is not a MyViewPager.
                    MyViewPager vp = (MyViewPager) getActivity().findViewById(R.id.viewPager);
                    vp.setCurrentItem(1);
                }
                return false;
            }
        });
        return view;
    }
}
