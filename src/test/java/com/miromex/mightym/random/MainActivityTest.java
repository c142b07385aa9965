package com.miromex.mightym.random;

import static org.junit.Assert.assertEquals;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
