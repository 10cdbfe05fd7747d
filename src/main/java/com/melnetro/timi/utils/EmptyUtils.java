/*
 * Declares a utility class that has no fields or methods.
 */
package com.melnetro.timi.utils;

public class EmptyUtils {


}
