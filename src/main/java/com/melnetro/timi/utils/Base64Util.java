/*
 * Encodes without line breaks and decodes standard Base64, turning the platform's
 * IllegalArgumentException on malformed input into a checked IOException that callers must handle.
 */
package com.melnetro.timi.utils;

import android.util.Base64;

import java.io.IOException;

/**
 * Plain Base64 without line breaks.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) throws IOException {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
