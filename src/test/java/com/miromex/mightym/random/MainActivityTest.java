/*
 * Tests of behaviour that spans the whole activity. They cover the toolbar and tabs at start, the
 * selected tab remembered in the activity's preferences across starts, and shake detection through
 * a Robolectric accelerometer. They also check that the activity is a sensor listener only while
 * resumed. startWithAccelerometer must add the sensor before setup, and shake then feeds single
 * readings to every registered listener.
 */
package com.miromex.mightym.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithThreeTabsAndGo() {
        MainActivity activity = Driver.start().get();
        assertEquals(3, Driver.tabs(activity).getTabCount());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem go = toolbar.getMenu().findItem(R.id.menu_go);
        assertEquals("Go", go.getTitle().toString());
    }

    @Test
    public void theSelectedTabIsSelectedAgainAtTheNextStart() {
        MainActivity activity = Driver.start().get();
        Driver.selectTab(activity, 2);
        // A second start builds a new activity instance. It reads the same activity preferences
        // and must reopen on tab 2.
        ViewPager pages = Driver.start().get().findViewById(R.id.view_pager);
        assertEquals(2, pages.getCurrentItem());

        // A stored position of 3 lies outside the tabs 0 to 2, so the next start must fall back to
        // tab 0.
        activity.getPreferences(Context.MODE_PRIVATE).edit()
                .putInt(activity.getString(R.string.pref_selected_tab), 3).apply();
        assertEquals(0, Driver.tabs(Driver.start().get()).getSelectedTabPosition());
    }

    @Test
    public void aShakeOnTheCoinTabTossesTheCoin() throws Exception {
        MainActivity activity = startWithAccelerometer().get();
        // The coin tab is selected by default, so a 30 m/s² reading counts as a shake and starts a
        // toss that shows "?".
        shake(activity, 30);
        assertEquals("?", Driver.coinText(activity));
    }

    @Test
    public void onlyShakesOf3gAtLeast500msApartCount() throws Exception {
        MainActivity activity = startWithAccelerometer().get();
        Driver.selectTab(activity, 1);
        // 20 m/s² is about 2 g, below the threshold, so no number is drawn.
        shake(activity, 20);
        assertEquals(0, ShadowToast.shownToastCount());
        // 30 m/s² is just over 3 g (29.4 m/s²). The second reading arrives within 500 ms of the
        // first, so only one draw happens.
        shake(activity, 30);
        shake(activity, 30);
        assertEquals(1, ShadowToast.shownToastCount());
        // MainActivity times shakes with System.currentTimeMillis, which Robolectric leaves real.
        Thread.sleep(500);
        shake(activity, 30);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theShakeListenerIsOnOnlyWhileResumed() {
        ActivityController<MainActivity> controller = startWithAccelerometer();
        SensorManager sensors = sensorManager(controller.get());
        // The activity itself is the registered listener. Pausing must unregister it.
        assertTrue(shadowOf(sensors).hasListener(controller.get()));
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(controller.get()));
    }

    private static ActivityController<MainActivity> startWithAccelerometer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The sensor is added before setup so it already exists when the activity registers its
        // listener during startup.
        shadowOf(sensorManager(controller.get()))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static SensorManager sensorManager(MainActivity activity) {
        return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    /** One accelerometer reading of this many m/s² along x. */
    private static void shake(MainActivity activity, float acceleration) {
        SensorManager sensors = sensorManager(activity);
        // Only the x value carries the acceleration. The event goes to every listener registered
        // with the shadow manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {acceleration, 0, 0})
                .build());
    }
}
