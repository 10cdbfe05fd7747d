/*
 * Declares an empty result type with no fields or methods.
 */
package com.melnetro.timi.speech.google;

public class RecognitionResult {
}
