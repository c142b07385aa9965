/*
 * Supplies a pager with three fragments (coin, number, random list) by position. getItem builds a
 * new fragment, and instantiateItem records the tag the fragment manager gives the fragment it
 * attaches, so getFragment can later look up the live fragment for a position; until a position is
 * instantiated no tag is stored for it.
 */
package com.miromex.mightym.random;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    static final int TAB_COIN_TOSS = 0;
    private static final int TAB_RANDOM_NUMBER = 1;
    static final int TAB_RANDOM_LIST_ITEM = 2;

    private final Map<Integer, String> _tags = new HashMap<>();
    private FragmentManager _fragmentManager;

    TabFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        _fragmentManager = fragmentManager;
    }

    public Fragment getFragment(int position) {
        return _fragmentManager.findFragmentByTag(_tags.get(position));
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case TAB_COIN_TOSS: return new CoinFragment();
            case TAB_RANDOM_NUMBER: return new NumberFragment();
            // Any position other than 0 or 1 falls through to the list fragment.
            case TAB_RANDOM_LIST_ITEM: default: return new RandomListFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            // Only the number tab gets its own title; others use the superclass result.
            case TAB_RANDOM_NUMBER: return "42";
            default: return super.getPageTitle(position);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may reuse an existing fragment instead of calling getItem, so recording
        // the tag here covers both cases.
        Object object = super.instantiateItem(container, position);
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            _tags.put(position, fragment.getTag());
        }
        return object;
    }

    @Override
    public int getCount() {
        // Must match the three positions handled in getItem.
        return 3;
    }
}
