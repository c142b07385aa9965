/*
 * Static helpers that let tests act on MainActivity through its real widgets. start returns an
 * activity whose posted startup work has already run. idle advances the paused main looper's clock
 * so that delayed work, such as a toss or a pick, runs. go fires the Go toolbar item without
 * idling, so callers choose how much time passes afterwards.
 */
package com.miromex.mightym.random;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Drives MainActivity under Robolectric as a person would: start, tabs, Go, time passing. */
final class Driver {

    private Driver() { }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs the lifecycle up to resume, and this call then runs whatever that posted, so
        // tests begin from a settled screen.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static void idle(long milliseconds) {
        // Runs every task due within the given span, including ones posted with a delay, and moves
        // the clock forward by that span.
        ShadowLooper.idleMainLooper(milliseconds, TimeUnit.MILLISECONDS);
    }

    static TabLayout tabs(MainActivity activity) {
        return activity.findViewById(R.id.tab_layout);
    }

    static void selectTab(MainActivity activity, int position) {
        tabs(activity).getTabAt(position).select();
        // Idling lets the page change and any tab listeners finish before the caller looks at the
        // new page.
        ShadowLooper.idleMainLooper();
    }

    static void go(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Invokes the same handler as tapping Go. Nothing is idled here, so delayed results appear
        // only after a later idle.
        toolbar.getMenu().performIdentifierAction(R.id.menu_go, 0);
    }

    /** What the coin shows: CoinView draws its text and offers no getter, so it is read here. */
    static String coinText(MainActivity activity) throws ReflectiveOperationException {
        Field text = CoinView.class.getDeclaredField("_text");
        text.setAccessible(true);
        return (String) text.get(activity.findViewById(R.id.coin));
    }
}
