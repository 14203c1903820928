/*
 * Runs the guided push-up and sit-up workouts under Robolectric, checking set counting, rests,
 * page turns and closing, plus the ad toast on leaving. Rests are countdowns on the app's own
 * threads. The tests therefore go through Ui.startRest, restAndSkip and waitForRests, which pump
 * the main looper and wait for those threads. A rest left running can change the state that the
 * next step sees.
 */
package com.lantelin.wuqixiejianshen;

import static com.lantelin.wuqixiejianshen.Ui.back;
import static com.lantelin.wuqixiejianshen.Ui.open;
import static com.lantelin.wuqixiejianshen.Ui.page;
import static com.lantelin.wuqixiejianshen.Ui.pager;
import static com.lantelin.wuqixiejianshen.Ui.prefs;
import static com.lantelin.wuqixiejianshen.Ui.press;
import static com.lantelin.wuqixiejianshen.Ui.restAndSkip;
import static com.lantelin.wuqixiejianshen.Ui.startRest;
import static com.lantelin.wuqixiejianshen.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The guided workouts, and the ad on leaving a workout. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * Opening home seeds both tables, including user_pushup_info's isOpen, which the workouts
     * read.
     */
    @Before
    public void seed() {
        Ui.home();
    }

    @Test
    public void pushupRestsAdvanceTheSetsThePagesAndCloseTheLastPage() throws Exception {
        // Page 0 of Pushup_1 starts at set 1 of 3. Starting a rest shows the rest label, 30
        // seconds and the skip label.
        Pushup_1_Activity workout = open(Pushup_1_Activity.class);
        View first = page(workout, 0).getView();
        assertEquals("1/3", text(first, R.id.count));
        startRest(first, R.id.viewpager_button);
        assertEquals("休息", text(first, R.id.count));
        assertEquals("30", text(first, R.id.number));
        assertEquals("跳过", text(first, R.id.button_text));
        // Skipping moves to set 2 and shows its target, 12.
        press(first.findViewById(R.id.viewpager_button));
        assertEquals("2/3", text(first, R.id.count));
        assertEquals("12", text(first, R.id.number));
        press(first.findViewById(R.id.viewpager_button));
        assertEquals("a second tap on the skipped rest counts no set", "2/3", text(first, R.id.count));
        // The skipped rest's thread may still be alive, so waiting for it frees the button before
        // the next rest starts.
        Ui.waitForRests();
        restAndSkip(first, R.id.viewpager_button);
        assertEquals("3/3", text(first, R.id.count));
        assertEquals(0, pager(workout).getCurrentItem());
        // The rest after the third set turns the pager to page 1 instead of counting a fourth set.
        restAndSkip(first, R.id.viewpager_button);
        assertEquals(1, pager(workout).getCurrentItem());

        // On the last page two rests bring the finish label, and the workout stays open until the
        // press after that.
        View last = page(workout, 2).getView();
        restAndSkip(last, R.id.viewpager_button);
        restAndSkip(last, R.id.viewpager_button);
        assertEquals("结束", text(last, R.id.button_text));
        assertFalse(workout.isFinishing());
        press(last.findViewById(R.id.viewpager_button));
        Ui.waitForRests();
        assertTrue(workout.isFinishing());
    }

    @Test
    public void advancedPushupPagesTurnAfterOneRest() throws Exception {
        Pushup_3_Activity workout = open(Pushup_3_Activity.class);
        // Pages 0 to 5 of Pushup_3 hold one set each and turn after one rest. Page 6 holds two
        // sets and closes the workout after the second.
        for (int i = 0; i < 6; i++) {
            View page = page(workout, i).getView();
            assertEquals("1/1", text(page, R.id.count));
            restAndSkip(page, R.id.viewpager_button);
            assertEquals(i + 1, pager(workout).getCurrentItem());
        }
        View last = page(workout, 6).getView();
        assertEquals("1/2", text(last, R.id.count));
        restAndSkip(last, R.id.viewpager_button);
        assertEquals("2/2", text(last, R.id.count));
        press(last.findViewById(R.id.viewpager_button));
        Ui.waitForRests();
        assertTrue(workout.isFinishing());
    }

    @Test
    public void aRestThatRunsOutFreesItsButtonAtOnceAndEndsQuietlyInAClosedWorkout() throws Exception {
        // A first workout is destroyed while a rest on page 4 is counting down; its thread runs on
        // after the activity is gone.
        ActivityController<Pushup_3_Activity> closed = Robolectric.buildActivity(Pushup_3_Activity.class).setup();
        startRest(page(closed.get(), 4).getView(), R.id.viewpager_button);
        back(closed.get());
        closed.pause().stop().destroy();

        Pushup_3_Activity workout = open(Pushup_3_Activity.class);
        View resting = page(workout, 4).getView();
        startRest(resting, R.id.viewpager_button);
        // Waits up to 15 seconds, 1500 polls of 10 ms, for the rest to run out. By then the button
        // shows the done label and the pager has turned from page 4 to page 5.
        for (int i = 0; i < 1500 && !text(resting, R.id.button_text).equals("完成"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, pager(workout).getCurrentItem());
        startRest(resting, R.id.viewpager_button);
        assertEquals("a tap just after the rest ran out starts the next rest", "跳过", text(resting, R.id.button_text));
        press(resting.findViewById(R.id.viewpager_button));
        Ui.waitForRests();
    }

    @Test
    public void situpPagesTurnOnReleaseOrAfterTheirRestAndTheLastCloses() throws Exception {
        // Page 0 of Situp_1 turns on a single press without a rest. Page 1 starts a rest and holds
        // until it is skipped, then turns to page 2, and a press on page 7 closes the workout.
        Situp_1_Activity workout = open(Situp_1_Activity.class);
        press(page(workout, 0).getView().findViewById(R.id.viewpager_button));
        assertEquals(1, pager(workout).getCurrentItem());
        View resting = page(workout, 1).getView();
        startRest(resting, R.id.viewpager_button);
        assertEquals(1, pager(workout).getCurrentItem());
        assertEquals("跳过", text(resting, R.id.button_text));
        press(resting.findViewById(R.id.viewpager_button));
        Ui.waitForRests();
        assertEquals(2, pager(workout).getCurrentItem());
        press(page(workout, 7).getView().findViewById(R.id.viewpager_button));
        assertTrue(workout.isFinishing());
    }

    @Test
    public void leavingAWorkoutShowsTheAdOnlyWhenIsOpenIsOne() {
        Class<?>[] workouts = {Pushup_1_Activity.class, Pushup_2_Activity.class, Pushup_3_Activity.class,
                Situp_1_Activity.class, Situp_2_Activity.class, Situp_3_Activity.class,
                Basic_Pushup_Activity.class, Basic_Situp_Activity.class};
        for (Class<?> workout : workouts) {
            // Each workout is opened with isOpen 2 and then 1. Back finishes it in both cases, but
            // only 1 shows the ad toast. isOpen is read from user_pushup_info, even for sit-up
            // screens.
            for (String isOpen : new String[]{"2", "1"}) {
                prefs("user_pushup_info").edit().putString("isOpen", isOpen).commit();
                // The reset keeps a toast from the previous case from failing the null check.
                ShadowToast.reset();
                Activity screen = open(workout.asSubclass(Activity.class));
                back(screen);
                assertTrue(screen.isFinishing());
                if (isOpen.equals("1")) {
                    assertEquals(workout.getName(), "休息一下!广告5秒...", ShadowToast.getTextOfLatestToast());
                } else {
                    assertNull(workout.getName(), ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }
}
