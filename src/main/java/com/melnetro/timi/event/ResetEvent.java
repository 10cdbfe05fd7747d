/*
 * Contains no fields, so creating one needs no arguments at all.
 */
package com.melnetro.timi.event;

public class ResetEvent {
}
