/*
 * Carries a single string code in a public, mutable field.
 */
package com.melnetro.timi.event;

public class CodeEvent {

    public String code;

    public CodeEvent(String code) {
        this.code = code;
    }
}
