/*
 * Holds one list entry's text, which the row editor overwrites in place.
 */
package com.miromex.mightym.random;

class RandomItem {

    String Text;

    RandomItem(String text) {
        Text = text;
    }
}
