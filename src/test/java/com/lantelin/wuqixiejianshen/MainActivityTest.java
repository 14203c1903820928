/*
 * Checks the home screen. Its first start seeds both preference tables with per-level rows and
 * flags, and a later start leaves stored values alone. Each button opens its own screen, and back
 * must be pressed twice to leave.
 */
package com.lantelin.wuqixiejianshen;

import static com.lantelin.wuqixiejianshen.Ui.back;
import static com.lantelin.wuqixiejianshen.Ui.follow;
import static com.lantelin.wuqixiejianshen.Ui.home;
import static com.lantelin.wuqixiejianshen.Ui.prefs;
import static com.lantelin.wuqixiejianshen.Ui.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartSeedsBothTablesAndLaterStartsKeepThem() {
        home();
        SharedPreferences pushup = prefs("user_pushup_info");
        SharedPreferences situp = prefs("user_situp_info");
        // Each row holds a level name followed by fifteen comma-separated counts. The sit-up table
        // ends before key 19, while the push-up table reaches key 24.
        assertEquals("3-2,13,10,11,11,10,15,15,13,13,10,18,15,14,13,17", pushup.getString("8", null));
        assertEquals("8-3,20,17,15,14,42,23,20,20,16,50,27,23,23,20,56", pushup.getString("24", null));
        assertEquals("2", pushup.getString("isOpen", null));
        assertEquals("no", pushup.getString("dialog", null));
        assertEquals("6-3,44,50,35,30,64,69,77,40,38,80,80,90,59,50,90", situp.getString("18", null));
        assertNull(situp.getString("19", null));
        assertEquals("yes", situp.getString("yes_no", null));

        // Changed level and mode survive a reopened home screen, so seeding does not overwrite
        // them.
        pushup.edit().putString("level", "7").commit();
        situp.edit().putString("mode", "3").commit();
        home();
        assertEquals("7", pushup.getString("level", null));
        assertEquals("3", situp.getString("mode", null));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity home = home();
        press(home, R.id.button_1);
        follow(home, Dialog_Pushup_Activity.class);
        press(home, R.id.button_2);
        follow(home, Dialog_Situp_Activity.class);
        press(home, R.id.button_3);
        follow(home, Dialog_Basic_Pushup_Activity.class);
        press(home, R.id.button_4);
        follow(home, Dialog_Basic_Situp_Activity.class);
        press(home, R.id.menu);
        follow(home, Menu_Activity.class);

        // With dialog = yes in both tables, the basic-plan buttons skip their intro dialogs and
        // open the plans directly.
        prefs("user_pushup_info").edit().putString("dialog", "yes").commit();
        prefs("user_situp_info").edit().putString("dialog", "yes").commit();
        press(home, R.id.button_3);
        follow(home, Basic_Pushup_Activity.class);
        press(home, R.id.button_4);
        follow(home, Basic_Situp_Activity.class);
    }

    @Test
    public void backTwiceClosesTheApp() {
        MainActivity home = home();
        // The first back only shows the toast and keeps the screen; the second one finishes it.
        back(home);
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        back(home);
        assertTrue(home.isFinishing());
    }
}
