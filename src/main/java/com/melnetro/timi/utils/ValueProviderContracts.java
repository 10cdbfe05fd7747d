/*
 * Holds a callback interface through which code asks for an int each time it needs one.
 */
package com.melnetro.timi.utils;

public class ValueProviderContracts {

    public interface IntValueProvider {
        int getValue();
    }
}
