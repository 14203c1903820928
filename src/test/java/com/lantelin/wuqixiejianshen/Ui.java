package com.lantelin.wuqixiejianshen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What a user does on the screens under Robolectric: press, wait out rests, go back. */
final class Ui {
    private Ui() {
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The home screen as the launcher opens it, which seeds both tables on the first start. */
    static MainActivity home() {
        return open(MainActivity.class);
    }

    static <T extends Activity> T open(Class<? extends T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the activity that {@code from} asked for, and checks that it is {@code expected}. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Consumes one started intent; with none it gives null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A finger down and up on the view, then whatever that posted. */
    static void press(View view) {
        long now = SystemClock.uptimeMillis();
        // A click needs a down and an up inside the view; View posts the click on release, so the
        // looper is idled.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    static void press(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    static void back(Activity activity) {
        // Only the key-down is sent; back handling that waits for key-up would not see it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Presses the screen's button and waits for the first tick of the rest that it starts. */
    static void startRest(View screen, int button) throws InterruptedException {
        press(screen.findViewById(button));
        // At most 200 × 10 ms = 2 s, waiting for the skip label of the rest's first tick; a
        // timeout passes silently.
        for (int i = 0; i < 200 && !text(screen, R.id.button_text).equals("跳过"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts a rest, skips it, and waits until its thread frees the button. */
    static void restAndSkip(View screen, int button) throws InterruptedException {
        startRest(screen, button);
        press(screen.findViewById(button));
        waitForRests();
    }

    /** The rest countdowns are the app's own threads; each frees its button when it ends. */
    static void waitForRests() throws InterruptedException {
        // At most 200 × 25 ms = 5 s, then idle so what the ended thread posted runs.
        for (int i = 0; i < 200 && restRunning(); i++) {
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean restRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Counts only Thread subclasses declared under com.lantelin.; a plain Thread running
            // the app's code is not seen.
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.lantelin.")) {
                return true;
            }
        }
        return false;
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.viewPager);
    }

    /** The fragment on page {@code position}, after turning the pager to it. */
    static Fragment page(Activity activity, int position) {
        ViewPager pager = pager(activity);
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        PagerAdapter adapter = pager.getAdapter();
        // This gives the shown page only because Fragment_Pages_Adapter hands back its kept
        // instances.
        return adapter instanceof FragmentPagerAdapter
                ? ((FragmentPagerAdapter) adapter).getItem(position)
                : ((FragmentStatePagerAdapter) adapter).getItem(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
