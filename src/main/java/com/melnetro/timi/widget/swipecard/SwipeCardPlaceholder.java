/*
 * Declares an empty public class with no members of its own.
 */
package com.melnetro.timi.widget.swipecard;

public class SwipeCardPlaceholder {
}
