/*
 * Drives the app update from the About screen, with the local server's current version set to
 * V2.1.0. Clicking the version row shows a dialog, and its positive button enqueues exactly one
 * DownloadManager request. The test then completes that download by hand: it writes a file at the
 * request's destination, marks the request successful and broadcasts the completion with its id.
 * Last, it checks that the app starts a view intent for a package archive.
 */
package com.melnetro.timi.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.ui.set.about.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * An update accepted in About is downloaded, and the finished download goes to the installer.
 */
public class UpdateTest extends AppTest {

    @Test
    public void finishedDownloadReachesTheInstaller() throws Exception {
        server.store().version.put("currentVersionCode", "V2.1.0");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.lyt_current_version).performClick();
        // The dialog shows only after the version check answers, so the test polls for it rather
        // than asserting at once.
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before the download manager is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = 0;
        // The request's id is not known here, so ids are scanned upward from 0; the count of 1
        // asserted above makes sure one is found.
        while (shadowOf(downloads).getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // Writes a small file where the download would land, so a file exists at the destination
        // when the completion is handled.
        Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), new byte[]{'P', 'K'});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // The broadcast is limited to the app's own package and carries the request's id, as a
        // finished download is announced; idling the looper then delivers it to the app's
        // receiver.
        MyApp.getInstance().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(MyApp.getInstance().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
