/*
 * Declares a single-method contract that reports whether a condition currently holds.
 */
package com.melnetro.timi.utils;

public interface Condition {

   boolean isSatisfied();
}
