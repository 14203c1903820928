package com.lantelin.wuqixiejianshen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * Push-up programme picker: the beginner, intermediate and advanced pages, each with a go button
 * that opens its workout.
 */
public class Dialog_Pushup_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout needs a ViewPager with id viewPager, or findViewById gives null and
        // setAdapter throws.
        setContentView(R.layout.viewpager_fragment);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The order sets the pages: 0 beginner, 1 intermediate, 2 advanced.
        viewPager.setAdapter(new Fragment_Pages_Adapter(getSupportFragmentManager(),
                new Dialog_Pushup_Fragment_1(), new Dialog_Pushup_Fragment_2(), new Dialog_Pushup_Fragment_3()));
    }
}
