/*
 * Drives the basic push-up and sit-up plans under Robolectric: the home screen's intro dialog, the
 * five-set plan with its rests, the up/down level screen and the level picker. Each test first
 * opens the home screen to seed both preference tables. It then writes level and mode into
 * user_pushup_info or user_situp_info to put a plan in a known state. Assertions read those tables
 * and the shown texts back, so each expectation fixes how the app maps level and mode to targets,
 * rest lengths and level titles.
 */
package com.lantelin.wuqixiejianshen;

import static com.lantelin.wuqixiejianshen.Ui.follow;
import static com.lantelin.wuqixiejianshen.Ui.home;
import static com.lantelin.wuqixiejianshen.Ui.open;
import static com.lantelin.wuqixiejianshen.Ui.page;
import static com.lantelin.wuqixiejianshen.Ui.pager;
import static com.lantelin.wuqixiejianshen.Ui.prefs;
import static com.lantelin.wuqixiejianshen.Ui.press;
import static com.lantelin.wuqixiejianshen.Ui.restAndSkip;
import static com.lantelin.wuqixiejianshen.Ui.startRest;
import static com.lantelin.wuqixiejianshen.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The basic push-up and sit-up plans, their level moves and their level pickers. */
@RunWith(RobolectricTestRunner.class)
public class BasicPlanTest {
    /**
     * Opened fresh before each test; its start seeds the tables that the plan screens read.
     */
    private MainActivity home;

    @Before
    public void seed() {
        home = home();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Level and mode are stored as strings, the form the app reads them in. commit writes
     * synchronously, so the next screen opened sees them.
     */
    private static void store(String table, String level, String mode) {
        prefs(table).edit().putString("level", level).putString("mode", mode).commit();
    }

    @Test
    public void pushupPlanRunsFiveSetsFromTheChosenModeAndOpensTheLevelMove() throws Exception {
        press(home, R.id.button_3);
        Dialog_Basic_Pushup_Activity dialog = follow(home, Dialog_Basic_Pushup_Activity.class);
        assertEquals("你一次能做多少个俯卧撑？", text(screen(dialog), R.id.text));
        // The stored level 9 and mode 1 are overwritten by the dialog's second button, which the
        // asserts below show sets mode 2 and level 1.
        store("user_pushup_info", "9", "1");
        press(dialog, R.id.button2);
        assertEquals("2", prefs("user_pushup_info").getString("mode", null));
        assertEquals("1", prefs("user_pushup_info").getString("level", null));

        // Mode 2 at level 1 shows as 中级1-1级 with set targets 6, 6, 5, 4, 5. The first set's target
        // is shown at once.
        Basic_Pushup_Activity plan = follow(dialog, Basic_Pushup_Activity.class);
        View screen = screen(plan);
        assertEquals("中级1-1级", text(screen, R.id.textLevel));
        String[] targets = {"6", "6", "5", "4", "5"};
        int[] ids = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        for (int i = 0; i < 5; i++) {
            assertEquals(targets[i], text(screen, ids[i]));
        }
        assertEquals("6", text(screen, R.id.number));
        // Four rests separate the five sets. After each skipped rest the number shows the next
        // target, and after the fourth the button carries the finish label.
        for (int set = 1; set < 5; set++) {
            restAndSkip(screen, R.id.button_ok);
            assertEquals(targets[set], text(screen, R.id.number));
        }
        assertEquals("结束", text(screen, R.id.button_text));
        // The press at the end opens the up/down screen. Its keep button closes it and the plan,
        // and stores dialog = yes.
        press(plan, R.id.button_ok);
        Basic_Pushup_Updown_Activity updown = follow(plan, Basic_Pushup_Updown_Activity.class);
        press(updown, R.id.keep);
        assertTrue(updown.isFinishing());
        assertTrue(plan.isFinishing());
        assertEquals("yes", prefs("user_pushup_info").getString("dialog", null));
    }

    @Test
    public void restsLastSixtyNinetyOrOneTwentySecondsByPushupLevelAndSixtyForSitups() throws Exception {
        // Each case gives a table, a level and the expected rest length in seconds: push-up levels
        // 2, 3 and 4 give 90, 120 and 60, and sit-up level 3 gives 60.
        String[][] cases = {{"user_pushup_info", "2", "90"}, {"user_pushup_info", "3", "120"},
                {"user_pushup_info", "4", "60"}, {"user_situp_info", "3", "60"}};
        for (String[] c : cases) {
            store(c[0], c[1], "1");
            Activity plan = open(c[0].startsWith("user_pushup") ? Basic_Pushup_Activity.class : Basic_Situp_Activity.class);
            // startRest returns at the first tick, so the number still holds the full rest length.
            startRest(screen(plan), R.id.button_ok);
            assertEquals(c[0] + " level " + c[1], c[2], text(screen(plan), R.id.number));
            // Skipping, then waiting for the countdown thread to end, keeps one case's rest from
            // running into the next plan.
            press(plan, R.id.button_ok);
            Ui.waitForRests();
        }
    }

    /** Each row: table, level, mode, button; then the level, mode and toast it leaves. */
    private static final String[][] MOVES = {
            {"user_pushup_info", "5", "1", "up", "6", "1", null},
            {"user_pushup_info", "5", "1", "down", "4", "1", null},
            {"user_pushup_info", "24", "1", "up", "1", "2", null},
            {"user_pushup_info", "1", "2", "down", "24", "1", null},
            {"user_pushup_info", "24", "3", "up", "24", "3", "恭喜你训练计划全部完成！"},
            {"user_pushup_info", "1", "1", "down", "1", "1", "这是最简单的等级了.."},
            {"user_situp_info", "18", "1", "up", "1", "2", null},
            {"user_situp_info", "1", "3", "down", "18", "2", null},
            {"user_situp_info", "18", "3", "up", "18", "3", "恭喜你训练计划全部完成！"},
    };

    /**
     * For example, push-up level 24 mode 1 "up" rolls to level 1 mode 2, and sit-up level 1 mode 3
     * "down" rolls to level 18 mode 2. Push-up levels therefore run 1 to 24 per mode and sit-up
     * levels 1 to 18.
     */
    @Test
    public void levelMovesRollIntoTheNextOrPreviousModeAndStopAtTheEnds() {
        for (String[] move : MOVES) {
            boolean pushup = move[0].startsWith("user_pushup");
            store(move[0], move[1], move[2]);
            // The reset clears earlier toasts, so a null expectation means this move showed none.
            ShadowToast.reset();
            // The plan is opened before the up/down screen so the test can check that a move
            // closes both.
            Activity plan = open(pushup ? Basic_Pushup_Activity.class : Basic_Situp_Activity.class);
            Activity updown = open(pushup ? Basic_Pushup_Updown_Activity.class : Basic_Situp_Updown_Activity.class);
            press(updown, move[3].equals("up") ? R.id.up : R.id.down);
            String what = String.join(" ", move);
            SharedPreferences table = prefs(move[0]);
            assertEquals(what, move[4], table.getString("level", null));
            assertEquals(what, move[5], table.getString("mode", null));
            assertEquals(what, move[6], ShadowToast.getTextOfLatestToast());
            assertTrue(what, plan.isFinishing() && updown.isFinishing());
        }
    }

    /**
     * Marks the intro as seen so the plan opens without its dialog, then reaches the picker
     * through the plan's menu button. Picker page 2 is titled 高级 and lists one row per level. Row
     * 0 is named 1-1级, and its dataNumber holds five targets joined by dashes.
     */
    private static void pickLevel(Class<? extends Activity> planClass, Class<? extends Activity> pickerClass,
                                  String table, int levels, String firstRow, String levelShown) {
        prefs(table).edit().putString("dialog", "yes").commit();
        Activity plan = open(planClass);
        press(plan, R.id.button_menu);
        Activity picker = follow(plan, pickerClass);
        assertEquals("高级", pager(picker).getAdapter().getPageTitle(2));
        ListView list = (ListView) page(picker, 2).getView().findViewById(R.id.listView);
        assertEquals(levels, list.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("1-1级", row.get("name"));
        assertEquals(firstRow, row.get("dataNumber"));

        // Tapping position 7 on page 2 stores level 8 and mode 3, closes the plan and the picker,
        // and starts a fresh plan. Level 8 shows as 高级3-2级, and the seeded push-up row for key 8
        // begins with 3-2.
        list.performItemClick(null, 7, 7);
        assertEquals("8", prefs(table).getString("level", null));
        assertEquals("3", prefs(table).getString("mode", null));
        assertTrue(plan.isFinishing() && picker.isFinishing());
        Activity again = follow(picker, planClass);
        assertEquals(levelShown, text(screen(again), R.id.textLevel));
    }

    @Test
    public void pushupPickerListsTwentyFourLevelsAndRestartsThePlanOnTheTappedOne() {
        pickLevel(Basic_Pushup_Activity.class, Basic_Pushup_Change_Activity.class, "user_pushup_info", 24,
                "9-9-8-6-7", "高级3-2级");
    }

    @Test
    public void situpPlanAndPickerRunTheSameWayOverEighteenLevels() throws Exception {
        // The dialog's third button opens the sit-up plan at 高级1-1级 with a first target of 14.
        press(home, R.id.button_4);
        Dialog_Basic_Situp_Activity dialog = follow(home, Dialog_Basic_Situp_Activity.class);
        press(dialog, R.id.button3);
        Basic_Situp_Activity plan = follow(dialog, Basic_Situp_Activity.class);
        assertEquals("高级1-1级", text(screen(plan), R.id.textLevel));
        assertEquals("14", text(screen(plan), R.id.text1));
        for (int set = 1; set < 5; set++) {
            restAndSkip(screen(plan), R.id.button_ok);
        }
        press(plan, R.id.button_ok);
        follow(plan, Basic_Situp_Updown_Activity.class);

        pickLevel(Basic_Situp_Activity.class, Basic_Situp_Change_Activity.class, "user_situp_info", 18,
                "14-17-12-12-11", "高级3-2级");
        // A picker restored after the process was restarted has no plan screen behind it.
        Basic_Situp_Activity.instance = null;
        Activity picker = open(Basic_Situp_Change_Activity.class);
        ((ListView) page(picker, 0).getView().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        assertEquals("3", prefs("user_situp_info").getString("level", null));
        follow(picker, Basic_Situp_Activity.class);
    }
}
