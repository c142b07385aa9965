/*
 * Tests for the list tab (tab 2). They cover editing rows, removal, the timed Go pick and its
 * cancellation cases, and the preferences string the list is saved as. startOnListWith writes the
 * stored string after start and before the list tab is selected, and the tests expect the list to
 * show those items. In every test the last adapter row is the add row: clicking it adds an item
 * before it, and names skips it.
 */
package com.miromex.mightym.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomListTest {

    @Test
    public void editedItemsAreKeptWithoutBlankOnes() {
        MainActivity activity = Driver.start().get();
        Driver.selectTab(activity, 2);
        RecyclerView list = activity.findViewById(R.id.list);
        // The blank entry checks that empty names are dropped when the list is stored.
        for (String name : new String[] {"apple", "", "pear"}) {
            // Clicking the add row must insert a new item just before it, and focus that item's
            // name field.
            click(row(list, list.getAdapter().getItemCount() - 1));
            EditText field = row(list, list.getAdapter().getItemCount() - 2)
                    .findViewById(R.id.random_item_name);
            assertTrue(field.isFocused());
            field.setText(name);
        }
        // Leaving the list tab before the next start; the test expects the edits to have been
        // stored by then.
        Driver.selectTab(activity, 0);

        MainActivity next = Driver.start().get();
        Driver.selectTab(next, 2);
        assertEquals(Arrays.asList("apple", "pear"), names(next));
    }

    @Test
    public void removeTakesOutItsOwnItemAfterAnEarlierRemoval() {
        MainActivity activity = startOnListWith("a;/;b;/;c;/;").get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Both remove views are taken before any removal. After a goes, c sits at position 1, so
        // its stale view must still remove c.
        View removeA = row(list, 0).findViewById(R.id.remove);
        View removeC = row(list, 2).findViewById(R.id.remove);
        click(removeA);
        click(removeC);
        assertEquals(Arrays.asList("b"), names(activity));
    }

    @Test
    public void goPicksOneItemAfterASecond() {
        MainActivity activity = startOnListWith("a;/;b;/;").get();
        Driver.go(activity);
        // The pick is delayed: no toast right after Go, and one of the items after 1000 ms.
        assertEquals(0, ShadowToast.shownToastCount());
        Driver.idle(1000);
        assertTrue(Arrays.asList("a", "b").contains(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goWithNoItemsShowsNothing() {
        // Storing null leaves no stored value, so the list has no items.
        MainActivity activity = startOnListWith(null).get();
        Driver.go(activity);
        Driver.idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aSecondGoWhilePickingGivesOneToast() {
        MainActivity activity = startOnListWith("a;/;").get();
        Driver.go(activity);
        // The second Go comes 500 ms into the first pick. One toast in total shows it was ignored
        // rather than queued.
        Driver.idle(500);
        Driver.go(activity);
        Driver.idle(2000);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void removingEveryItemWhilePickingShowsNothing() {
        MainActivity activity = startOnListWith("a;/;").get();
        Driver.go(activity);
        // Removing the only item while the pick is pending must cancel the result rather than pick
        // from an empty list.
        click(row(activity.<RecyclerView>findViewById(R.id.list), 0).findViewById(R.id.remove));
        Driver.idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void leavingTheScreenWhilePickingShowsNothing() {
        ActivityController<MainActivity> controller = startOnListWith("a;/;");
        Driver.go(controller.get());
        // Destroying the activity mid-pick must also stop the delayed toast from appearing.
        controller.pause().stop().destroy();
        Driver.idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void preferencesValueRoundTripsAndDropsBlankNames() {
        // " " is blank and must be dropped. "b c" keeps its inner space, so the format survives
        // names containing spaces.
        List<RandomItem> items = Arrays.asList(
                new RandomItem("a"), new RandomItem(" "), new RandomItem("b c"));
        List<String> back = new ArrayList<>();
        for (RandomItem item : RandomData.createListFromPreferencesValue(
                RandomData.createPreferencesValue(items))) {
            back.add(item.Text);
        }
        assertEquals(Arrays.asList("a", "b c"), back);
    }

    private static ActivityController<MainActivity> startOnListWith(String storedItems) {
        ActivityController<MainActivity> controller = Driver.start();
        MainActivity activity = controller.get();
        activity.getPreferences(Context.MODE_PRIVATE).edit()
                .putString(activity.getString(R.string.pref_random_list_items), storedItems)
                .apply();
        Driver.selectTab(activity, 2);
        return controller;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the tests
        // keep their lists short.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // Idles so that work posted by the click, such as focus or adapter updates, finishes
        // before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // Stops one short of the item count to leave out the trailing add row.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            EditText field = row(list, i).findViewById(R.id.random_item_name);
            names.add(field.getText().toString());
        }
        return names;
    }
}
