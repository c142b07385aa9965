/*
 * Picks a random integer between two user-entered bounds and shows it in a toast. Both fields use
 * a filter that admits only ints up to 99999, and randomItem checks the range when a pick is
 * requested.
 */
package com.miromex.mightym.random;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class NumberFragment extends Fragment implements RandomFragment {

    /**
     * One filter instance is shared by both fields; it keeps no state besides the fixed maximum.
     */
    private InputFilter[] _inputFilters = new InputFilter[] {
            new IntegerInputFilter(99999)
    };

    private EditText _minInput;
    private EditText _maxInput;

    public NumberFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_number, container, false);

        _minInput = root.findViewById(R.id.min_number);
        _minInput.setFilters(_inputFilters);
        _maxInput = root.findViewById(R.id.max_number);
        _maxInput.setFilters(_inputFilters);

        return root;
    }

    @Override
    public void randomItem() {
        // Skips the request until onCreateView has created the view and found the fields.
        if (getView() != null) {
            String minValue = _minInput.getText().toString();
            String maxValue = _maxInput.getText().toString();
            boolean isValidRange = !TextUtils.isEmpty(minValue) && !TextUtils.isEmpty(maxValue);
            int min = 0;
            int max = 0;
            if (isValidRange) {
                min = Integer.parseInt(minValue);
                max = Integer.parseInt(maxValue);
                // The bounds must be strictly ordered: equal values such as 5 and 5 also show the
                // error message. Both bounds are inclusive, so 1 and 3 can yield 1, 2 or 3.
                isValidRange = min < max;
            }
            Toast.makeText(getContext(),
                    isValidRange ? String.valueOf(RandomData.getRandomInt(min, max)) :
                            getString(R.string.min_greater_max),
                    Toast.LENGTH_LONG).show();
        }
    }
}
