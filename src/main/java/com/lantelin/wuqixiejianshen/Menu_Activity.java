/*
 * Builds the menu as a two-page pager through Fragment_Pages_Adapter. Page 0 is Menu_Fragment_Logo
 * and page 1 is a fragment that only inflates the about layout.
 */
package com.lantelin.wuqixiejianshen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Menu: page 0 is Menu_Fragment_Logo with its reset and about buttons, page 1 the about page.
 */
public class Menu_Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        // The cast requires menu_activity to declare its viewPager view as MyViewPager. A plain
        // ViewPager there would throw ClassCastException at start.
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new Fragment_Pages_Adapter(getSupportFragmentManager(),
                new Menu_Fragment_Logo(), new Menu_Fragment_About()));
    }

    /**
     * The about page: the app's name.
     */
    public static class Menu_Fragment_About extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With a null parent, the root view's layout_ attributes are not applied against the
            // container.
            return inflater.inflate(R.layout.menu_fragment_about, null);
        }
    }
}
