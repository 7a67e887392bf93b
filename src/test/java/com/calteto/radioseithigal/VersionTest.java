/*
 * Checks the update prompt against a local HTTP server that Phone starts with a playlist and a
 * store version name. When the served version differs, an AlertDialog appears, and its positive
 * button starts a view intent on the store's details page for this package. When the version is
 * "1.0", which the test treats as the installed one, no dialog shows and the playlist's title
 * reaches the song text.
 */
package com.calteto.radioseithigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The store's version name, when it is not the installed one, asks for an update. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void newerStoreVersionAsksToUpdateThroughTheStore() throws Exception {
        Phone phone = new Phone();
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for the next test.
        HttpServer server = phone.serve(List.of("Version Hour"), "1.1");
        try {
            phone.launch();
            // The test polls because the dialog appears only after the version check answers.
            phone.await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Queued work from the click runs before the started intent is read.
            phone.run(100);
            Intent market = shadowOf(phone.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals("market://details?id=" + phone.app.getPackageName(), market.getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sameStoreVersionShowsNoDialog() throws Exception {
        Phone phone = new Phone();
        HttpServer server = phone.serve(List.of("Version Hour"), "1.0");
        try {
            HomeNew home = phone.launch();
            // The test lets time pass so that a dialog, if the check produced one, would already
            // be showing.
            phone.run(1000);
            // The title's task runs after the version check's, on the same serial executor.
            phone.await(() -> home.song.length() > 0);
            assertEquals("Version Hour", home.song.getText().toString());
            // Null means no dialog was shown at all in this test's activity.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.stop(0);
        }
    }
}
