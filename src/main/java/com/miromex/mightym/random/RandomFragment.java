/*
 * Lets the activity trigger a pick on whichever page is shown.
 */
package com.miromex.mightym.random;

interface RandomFragment {

    void randomItem();
}
