/*
 * Rejects any edit whose resulting text is not an int no greater than the given maximum.
 */
package com.miromex.mightym.random;

import android.text.InputFilter;
import android.text.Spanned;

class IntegerInputFilter implements InputFilter {

    private int _max;

    public IntegerInputFilter(int max) {
        _max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        try {
            // Builds the text the edit would produce; null keeps the edit and "" drops the
            // inserted text. With max 99999 and "9999", typing 9 gives 99999 and is kept, but one
            // more 9 is dropped.
            String text = dest.subSequence(0, dstart).toString() + source
                    + dest.subSequence(dend, dest.length());
            return Integer.parseInt(text) > _max ? "": null;
        } catch (NumberFormatException ex) {
            return "";
        }
    }
}
