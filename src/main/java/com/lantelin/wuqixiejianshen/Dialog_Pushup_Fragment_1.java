/*
 * Shows the beginner push-up tier label and tips text with a go button. Releasing the button opens
 * Pushup_1_Activity. While the button is pressed it shows go_down, and on release it shows go_up
 * again.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class Dialog_Pushup_Fragment_1 extends Fragment {

    private View view;
    private ImageButton button;
    private TextView text1;
    private TextView text2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root view are not
        // applied.
        view = inflater.inflate(R.layout.dialog_fragment_go,null);
        text1 = (TextView)view.findViewById(R.id.text_tip);
        text2 = (TextView)view.findViewById(R.id.tips);
        text1.setText("初级·共3项训练 ");
        text2.setText("Tips:按组数个数完成,能轻松完成可进阶高级训练.");
        button = (ImageButton)view.findViewById(R.id.go);
        button.setOnTouchListener(new ImageButton.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    v.setBackgroundResource(R.drawable.go_down);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    v.setBackgroundResource(R.drawable.go_up);
                    startActivity(new Intent(getActivity(), Pushup_1_Activity.class));
                    // The transition is set on the host activity, since a Fragment has no
                    // overridePendingTransition of its own.
                    getActivity().overridePendingTransition(R.anim.activity_open,0);
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });
        return view;
    }
}
