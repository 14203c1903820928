/*
 * Opens the push-up and sit-up programme pickers and the menu from the home screen, then checks
 * what each page does. Each picker page must be the expected fragment, and its go button must
 * start the matching workout. The menu's logo page must turn the pager and reset the intro flags.
 */
package com.lantelin.wuqixiejianshen;

import static com.lantelin.wuqixiejianshen.Ui.follow;
import static com.lantelin.wuqixiejianshen.Ui.home;
import static com.lantelin.wuqixiejianshen.Ui.page;
import static com.lantelin.wuqixiejianshen.Ui.pager;
import static com.lantelin.wuqixiejianshen.Ui.prefs;
import static com.lantelin.wuqixiejianshen.Ui.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two programme pickers and the menu, as the home screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class PickerAndMenuTest {

    /**
     * Expects exactly three pages. page() turns the pager before reading the fragment, so its view
     * exists to be pressed. follow then checks, index by index, that the go press started the
     * matching workout.
     */
    private static void pickEachPage(Activity picker, Class<?>[] pages, Class<?>[] workouts) {
        assertEquals(3, pager(picker).getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            Fragment page = page(picker, i);
            assertEquals(pages[i], page.getClass());
            press(page.getView().findViewById(R.id.go));
            follow(picker, workouts[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void pushupPickerOpensTheWorkoutOfEachPage() {
        MainActivity home = home();
        press(home, R.id.button_1);
        pickEachPage(follow(home, Dialog_Pushup_Activity.class),
                new Class<?>[]{Dialog_Pushup_Fragment_1.class, Dialog_Pushup_Fragment_2.class, Dialog_Pushup_Fragment_3.class},
                new Class<?>[]{Pushup_1_Activity.class, Pushup_2_Activity.class, Pushup_3_Activity.class});
    }

    @Test
    public void situpPickerOpensTheWorkoutOfEachPage() {
        MainActivity home = home();
        press(home, R.id.button_2);
        pickEachPage(follow(home, Dialog_Situp_Activity.class),
                new Class<?>[]{Dialog_Situp_Fragment_1.class, Dialog_Situp_Fragment_2.class, Dialog_Situp_Fragment_3.class},
                new Class<?>[]{Situp_1_Activity.class, Situp_2_Activity.class, Situp_3_Activity.class});
    }

    @Test
    public void menuTurnsToAboutAndResetsTheIntroductions() {
        MainActivity home = home();
        // Both intro flags are set to yes first, so the reset is seen turning them back to no.
        prefs("user_pushup_info").edit().putString("dialog", "yes").commit();
        prefs("user_situp_info").edit().putString("dialog", "yes").commit();
        press(home, R.id.menu);
        Menu_Activity menu = follow(home, Menu_Activity.class);
        Fragment logo = page(menu, 0);
        assertEquals(Menu_Fragment_Logo.class, logo.getClass());

        // The about button turns the menu's pager to page 1.
        press(logo.getView().findViewById(R.id.about));
        assertEquals(1, pager(menu).getCurrentItem());

        // The init button sets both dialog flags to no, shows its toast and finishes the menu.
        press(logo.getView().findViewById(R.id.init));
        assertEquals("no", prefs("user_pushup_info").getString("dialog", null));
        assertEquals("no", prefs("user_situp_info").getString("dialog", null));
        assertEquals("重置完毕！", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }
}
