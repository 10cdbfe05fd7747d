/*
 * Carries a single token string, assigned by the constructor.
 */
package com.melnetro.timi.event;

public class TokenEvent {

    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}
