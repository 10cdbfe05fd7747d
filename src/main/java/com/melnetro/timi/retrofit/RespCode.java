package com.melnetro.timi.retrofit;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;

/**
 * Turns a failure code of a server answer into the text shown to the user.
 */
public class RespCode {

    public static String getErrorMessage(int code) {
        return MyApp.getInstance().getString(R.string.error_data) + " (" + code + ")";
    }
}
