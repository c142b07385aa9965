/*
 * Hosts the tabbed pager of random pickers and starts a pick on the current page from the
 * toolbar's go item or from a shake of the device. onCreate wires the tabs to the pager, restores
 * the last selected tab from preferences and looks up the accelerometer. onResume and onPause
 * register and unregister the sensor listener, so shake detection runs only while the activity is
 * in the foreground. The tab listener stores the selected position and saves the list tab's items
 * when it is left. runRandom is the path both triggers use to reach the visible fragment.
 */
package com.miromex.mightym.random;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class MainActivity
        extends AppCompatActivity
        implements TabLayout.OnTabSelectedListener, SensorEventListener {

    /**
     * In multiples of Earth gravity: the combined acceleration must reach three times gravity to
     * count as a shake.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 3;
    private TabFragmentPagerAdapter _adapter;
    private SharedPreferences _sharedPreferences;
    private ViewPager _viewPager;
    private SensorManager _sensorManager;
    private Sensor _accelerometer;
    /**
     * Time of the last accepted shake in milliseconds; shakes within 500 ms of it are ignored.
     */
    private long _shakeTimestamp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        _viewPager = findViewById(R.id.view_pager);
        _adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        _viewPager.setAdapter(_adapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(_viewPager);
        tabLayout.addOnTabSelectedListener(this);

        // The tabs exist only after setupWithViewPager, so icon setup must follow it. Only the coin
        // and list tabs get icons.
        TabLayout.Tab coinTab = tabLayout.getTabAt(TabFragmentPagerAdapter.TAB_COIN_TOSS);
        if (coinTab != null) {
            coinTab.setIcon(R.drawable.coin_selector);
        }

        TabLayout.Tab listTab = tabLayout.getTabAt(TabFragmentPagerAdapter.TAB_RANDOM_LIST_ITEM);
        if (listTab != null) {
            listTab.setIcon(R.drawable.ic_list_black_24dp);
        }

        // Assigned before the restored tab is selected, because select() can trigger
        // onTabSelected, which writes through this field.
        _sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        // Defaults to the first tab when no position has been stored yet; a stored position with
        // no matching tab leaves the pager's default selection.
        int tabId = _sharedPreferences.getInt(getString(R.string.pref_selected_tab), 0);
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tabId);
        if (selectedTab != null) {
            selectedTab.select();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.menu_go) {
                    runRandom();
                    return true;
                }

                return false;
            }
        });

        _sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        _accelerometer = _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onPause() {
        // Unregistering here stops sensor callbacks while the activity is not in the foreground;
        // onResume registers again.
        _sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        _sensorManager.registerListener(this, _accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        // Runs on every tab change, so the next onCreate reopens the same tab.
        editor.putInt(getString(R.string.pref_selected_tab), tab.getPosition());
        editor.apply();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Leaving the list tab saves its items, so edits persist without waiting for
        // onSaveInstanceState.
        if (tab.getPosition() == TabFragmentPagerAdapter.TAB_RANDOM_LIST_ITEM) {
            Fragment fragment = _adapter.getFragment(tab.getPosition());
            if (fragment instanceof RandomListFragment) {
                SharedPreferences.Editor editor = _sharedPreferences.edit();
                editor.putString(getString(R.string.pref_random_list_items),
                        RandomData.createPreferencesValue(
                                ((RandomListFragment) fragment).getItems()));
                editor.apply();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Dividing by standard gravity turns each axis into g units. For example, readings of (20,
        // 20, 9.81) give about 2.04, 2.04 and 1.0, a magnitude near 3.05, which counts as a shake;
        // a device lying still reads about 1.
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // gForce will be close to 1 when there is no movement
        float gForce = (float)Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        if (gForce >= SHAKE_THRESHOLD_GRAVITY) {
            long timestamp = System.currentTimeMillis();

            // Strong readings within 500 ms of the last accepted shake are dropped, so a
            // continuing shake starts at most one pick per 500 ms.
            if (_shakeTimestamp + 500 > timestamp) {
                return;
            }

            runRandom();
            // Updated only for accepted shakes, so the window counts from the last pick, not from
            // the last strong reading.
            _shakeTimestamp = timestamp;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void runRandom() {
        // Uses the fragment the adapter returns for the visible page; a page that does not
        // implement RandomFragment ignores the request.
        Fragment fragment = _adapter.getFragment(_viewPager.getCurrentItem());
        if (fragment instanceof RandomFragment) {
            ((RandomFragment) fragment).randomItem();
        }
    }
}
