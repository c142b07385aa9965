package com.miromex.mightym.random;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List tab. Picks one of the user's items after a one-second delay and shows it in a toast.
 */
public class RandomListFragment extends Fragment implements RandomFragment {

    /**
     * The adapter lives as long as the fragment, so each onCreateView reattaches the same items.
     */
    private final RandomListAdapter _adapter = new RandomListAdapter();
    private final Handler _handler = new Handler();
    private boolean _inProgress = false;

    List<RandomItem> getItems() {
        return _adapter.getItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Items are loaded once per fragment instance from the activity's preferences, which
        // MainActivity also writes when the list tab is left.
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        String preferencesValue =
                sharedPreferences.getString(getString(R.string.pref_random_list_items), null);
        List<RandomItem> items = RandomData.createListFromPreferencesValue(preferencesValue);
        _adapter.setItems(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView list = root.findViewById(R.id.list);
        list.setAdapter(_adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also saves the list here so the items survive the activity being stopped while this tab
        // is showing.
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(getString(R.string.pref_random_list_items),
                RandomData.createPreferencesValue(_adapter.getItems()));
        editor.apply();
    }

    @Override
    public void onDestroy() {
        // A pick still pending when the fragment goes would make its toast without a context.
        _handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void randomItem() {
        // More than one row means there is at least one item besides the add row. Requests are
        // ignored while a pick is pending.
        if (!_inProgress && _adapter.getItemCount() > 1) {
            _inProgress = true;
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The row count includes the add row, so the last item index is count - 2. For
                    // example, 3 items give 4 rows and an index from 0 to 2. The count is read
                    // when the delay ends, not when the pick was requested, and nothing is shown
                    // if every item was removed meanwhile.
                    if (_adapter.getItemCount() > 1) {
                        int random = RandomData.getRandomInt(0, _adapter.getItemCount() - 2);
                        RandomItem item = _adapter.getItem(random);
                        Toast.makeText(getContext(), item == null ? "" : item.Text,
                                Toast.LENGTH_LONG).show();
                    }
                    _inProgress = false;
                }
            }, 1000);
        }
    }
}
