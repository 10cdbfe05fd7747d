/*
 * Checks whether a Google endpoint can be reached by opening an HTTP connection on a background
 * executor. check() clears the static available flag, and the task sets it true only when the
 * response code is 200. Until the task finishes, readers of the flag see false.
 */
package com.melnetro.timi.speech.google;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;

import melnetro.basecode.ui.Logger;

public class GoogleServiceChecker {

    private static final String TAG = GoogleServiceChecker.class.getSimpleName();

    /**
     * Shared by the whole process; every new check() resets it.
     */
    public static boolean available;

    public static void check() {
        available = false;
        new GoogleServiceChecker().startCheck();
    }

    public void startCheck() {
        CheckTokenTask task = new CheckTokenTask();
        // Each check builds a new cached thread pool for its task.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private class CheckTokenTask extends AsyncTask<Void, Void, Integer> {

        /**
         * The base host comes from the timi.server system property and defaults to the Google APIs
         * host.
         */
        private String URL = System.getProperty("timi.server", "https://www.googleapis.com") + "/auth/cloud-platform";

        @Override
        protected Integer doInBackground(Void... params) {
            Logger.debug(TAG, "Google service check start.");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(URL).openConnection();
                Logger.debug(TAG, "Resp:" + connection.getResponseCode());
                Logger.debug(TAG, "Resp:" + connection.getResponseMessage());

                // Any other status, or an IOException, leads to the result 0.
                if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                    return HttpURLConnection.HTTP_OK;
                }
            } catch (IOException e) {
                Logger.error(TAG, "Google service is unavailable :" + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            // Runs on the main thread, so the flag is set there; a result of 0 leaves it false.
            if (code != null && code == HttpURLConnection.HTTP_OK) {
                available = true;
            }
            Logger.debug(TAG, "Google service check end.");
        }
    }

}
