/*
 * Shows a coin that, when tapped or asked through randomItem, shows "?" and after a 2000 ms delay
 * lands on 0 or 1, drawn as "R" for 0 and "42" for 1. The tossing flag drops further requests
 * until the delayed result arrives. The last result survives recreation through the saved-state
 * bundle: onSaveInstanceState writes it once a toss has finished, and onCreateView reads it back
 * and redraws.
 */
package com.miromex.mightym.random;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CoinFragment extends Fragment implements RandomFragment {

    private final Handler _handler = new Handler();
    private CoinView _coinView;
    private final String KEY_PREVIOUS_RESULT = "previousResult";
    /**
     * Null until the first toss completes, so nothing is saved and the coin keeps its default text
     * before then.
     */
    private Integer _result;
    private boolean _isTossing = false;

    public CoinFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coin, container, false);
        _coinView = root.findViewById(R.id.coin);
        _coinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomItem();
            }
        });
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PREVIOUS_RESULT)) {
            _result = savedInstanceState.getInt(KEY_PREVIOUS_RESULT);
            updateCoin();
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_result != null) {
            outState.putInt(KEY_PREVIOUS_RESULT, _result);
        }
    }

    @Override
    public void randomItem() {
        // The null check covers calls made before onCreateView has found the coin view.
        if (!_isTossing && _coinView != null) {
            _isTossing = true;
            _coinView.setText("?");
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    _result = RandomData.getRandomInt(0, 1);
                    updateCoin();
                    _isTossing = false;
                }
            }, 2000);
        }
    }

    private void updateCoin() {
        _coinView.setText(_result == 0 ? "R" : "42");
    }
}
