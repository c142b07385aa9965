/*
 * Static helpers that turn the list items into one preferences string and back, and that draw
 * inclusive random integers.
 */
package com.miromex.mightym.random;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class RandomData {

    private static final String SEPARATOR = ";/;";

    private RandomData() { }

    static List<RandomItem> createListFromPreferencesValue(String value) {
        List<RandomItem> items = new ArrayList<>();
        if (value != null) {
            // Saved strings end with a separator, as in "a;/;b;/;", and split drops the trailing
            // empty piece. Blank names are skipped, so empty rows are not restored.
            String[] names = value.split(SEPARATOR);
            for (String name : names) {
                if (name != null && name.trim().length() > 0) {
                    items.add(new RandomItem(name));
                }
            }
        }

        return items;
    }

    static String createPreferencesValue(List<RandomItem> items) {
        StringBuilder stringBuilder = new StringBuilder();
        for (RandomItem item : items) {
            stringBuilder.append(item.Text).append(SEPARATOR);
        }
        return stringBuilder.toString();
    }

    static int getRandomInt(int min, int max) {
        // Inclusive of both ends: 0 and 1 give nextInt(2), so either value. max must not be below
        // min, or nextInt gets a bound that is not positive.
        return min + new Random().nextInt(max - min + 1);
    }
}
