/*
 * Robolectric tests for the coin tab and the number tab of MainActivity, all driven through
 * Driver. The coin tests press Go or click the coin, advance the main looper's clock so the toss
 * can finish, and then read CoinView's private text by reflection. The number tests select tab 1,
 * fill the min and max fields, and read each result or error from the latest toast through
 * ShadowToast.
 */
package com.miromex.mightym.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CoinAndNumberTest {

    @Test
    public void goTossesTheCoin() throws Exception {
        MainActivity activity = Driver.start().get();
        Driver.go(activity);
        // Straight after Go the coin shows "?" while the toss runs, and idling 2000 ms is enough
        // for it to settle on one of the two accepted faces.
        assertEquals("?", Driver.coinText(activity));
        Driver.idle(2000);
        assertTrue(Arrays.asList("R", "42").contains(Driver.coinText(activity)));
    }

    @Test
    public void aRequestWhileTossingIsIgnored() throws Exception {
        MainActivity activity = Driver.start().get();
        CoinView coin = activity.findViewById(R.id.coin);
        // Clicking the coin starts a toss, so the Go at 1000 ms arrives mid-toss. The text set at
        // 2000 ms would be overwritten by a second toss ending in the next 3000 ms, so keeping
        // "shown" proves Go started nothing.
        coin.performClick();
        Driver.idle(1000);
        Driver.go(activity);
        Driver.idle(1000);
        coin.setText("shown");
        Driver.idle(3000);
        assertEquals("shown", Driver.coinText(activity));
    }

    @Test
    public void theFaceSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller = Driver.start();
        Driver.go(controller.get());
        Driver.idle(2000);
        String face = Driver.coinText(controller.get());
        // recreate destroys the activity and builds a new one from saved state, so the face must
        // be carried across rather than reset.
        controller.recreate();
        assertEquals(face, Driver.coinText(controller.get()));
    }

    @Test
    public void theCoinIsCentredWithTheStatedDiameter() throws Exception {
        CoinView coin = new CoinView(RuntimeEnvironment.getApplication());
        // In a 200 by 300 area the expected bounds are a 180-unit square, inset 10 from the left,
        // top and right.
        coin.layout(0, 0, 200, 300);
        Field bounds = CoinView.class.getDeclaredField("_coinBounds");
        bounds.setAccessible(true);
        assertEquals(new RectF(10, 10, 190, 190), bounds.get(coin));
    }

    @Test
    public void goDrawsEveryNumberFromMinToMax() {
        MainActivity activity = Driver.start().get();
        Driver.selectTab(activity, 1);
        ((EditText) activity.findViewById(R.id.min_number)).setText("1");
        ((EditText) activity.findViewById(R.id.max_number)).setText("3");
        Set<String> drawn = new HashSet<>();
        // With 100 draws from three values, any one value is missing with probability (2/3)^100,
        // about 2.5e-18, so a missing number means it can never be drawn.
        for (int i = 0; i < 100; i++) {
            Driver.go(activity);
            drawn.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), drawn);
    }

    @Test
    public void theFieldsTakeOnlyWholeNumbersUpTo99999() {
        MainActivity activity = Driver.start().get();
        Driver.selectTab(activity, 1);
        for (int id : new int[] {R.id.min_number, R.id.max_number}) {
            EditText field = activity.findViewById(id);
            // Four nines plus one appended nine gives five digits, which is accepted. A sixth nine
            // and a letter are both refused, leaving the text unchanged.
            field.setText("9999");
            field.append("9");
            assertEquals("99999", field.getText().toString());
            field.append("9");
            field.append("x");
            assertEquals("99999", field.getText().toString());
        }
    }

    @Test
    public void anEmptyFieldOrMinNotBelowMaxGivesTheMessage() {
        MainActivity activity = Driver.start().get();
        Driver.selectTab(activity, 1);
        String message = activity.getString(R.string.min_greater_max);
        EditText min = activity.findViewById(R.id.min_number);
        EditText max = activity.findViewById(R.id.max_number);
        // Min is still empty here, so the first Go must already give the message.
        max.setText("5");
        Driver.go(activity);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        min.setText("5");
        Driver.go(activity);
        // Equal values of 5 also give the message, and a count of 2 shows that each Go raised
        // exactly one toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
