/*
 * Robolectric tests of the main screen's outward actions: sharing, the social and more-apps
 * buttons, the WhatsApp image share with its storage permission, the options popup and the exit
 * dialog. Each test launches HomeNew through a fresh Phone and reads the activities the app
 * started, in order, with next. onlyABrowser makes the package manager resolve intents, so buttons
 * aimed at an app package fail and fall back as on a phone without that app. assertExits catches
 * System.exit with a SecurityManager.
 */
package com.calteto.radioseithigal;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;

/** Shares, more apps, the options popup and the exit dialog, from the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static Intent next(Phone phone) {
        // Takes the earliest activity intent started and not yet read; returns null when none is
        // left.
        return shadowOf(phone.app).getNextStartedActivity();
    }

    /** Apps are checked for, as on a phone; only a browser is installed. */
    private static void onlyABrowser(Phone phone, String... pages) {
        // From here on, starting an intent that no activity resolves fails as on a phone; only the
        // given view pages resolve, and they resolve to one browser.
        shadowOf(phone.app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Browser";
        for (String page : pages) {
            shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
    }

    @Test
    public void shareTwitterFacebookAndMoreApps() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();
        String appName = home.getString(R.string.app_name);

        home.share.performClick();
        Intent share = next(phone);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(appName));
        home.twitWeb.performClick();
        // Before onlyABrowser, intents are not checked, so the package-targeted intent starts as
        // it is.
        assertEquals("com.twitter.android", next(phone).getPackage());
        home.more.performClick();
        assertEquals(home.getString(R.string.moreapps), next(phone).getDataString());

        onlyABrowser(phone, home.getString(R.string.face_tag));
        home.twitWeb.performClick();
        // With only a browser installed, the Twitter intent cannot resolve and a toast shows
        // instead, while the Facebook button opens its page in the browser.
        assertEquals("Twitter have not been installed.", ShadowToast.getTextOfLatestToast());
        home.fbWeb.performClick();
        assertEquals(home.getString(R.string.face_tag), next(phone).getDataString());
    }

    @Test
    public void whatsAppAsksForStorageThenSharesTheSplashImage() throws Exception {
        Phone phone = new Phone();
        HomeNew home = phone.launch();

        home.whatsapp.performClick();
        // Without the grant, the button asks for storage with request code 101; the test then
        // calls the result callback itself with a denial.
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(101, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission is denied!", ShadowToast.getTextOfLatestToast());
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // The denial dialog's positive button must open this app's details page in system
        // settings, started for a result.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(100);
        Intent details = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + home.getPackageName(), details.getDataString());

        shadowOf(phone.app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The shadow also grants the permission, so the next click finds it and writes the image.
        home.onRequestPermissionsResult(101, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());
        home.whatsapp.performClick();
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LatestShare.jpg");
        try (FileInputStream in = new FileInputStream(image)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the written file holds JPEG data.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        Intent toWhatsApp = next(phone);
        assertEquals("com.whatsapp", toWhatsApp.getPackage());
        Uri stream = toWhatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI under the app's provider authority, not as a file
        // path.
        assertEquals("com.calteto.radioseithigal.provider", stream.getAuthority());
        // The chooser is second in the queue, after the package-targeted intent it was built
        // around.
        assertEquals(Intent.ACTION_CHOOSER, next(phone).getAction());
        assertEquals("image/*", toWhatsApp.getType());
    }

    @Test
    public void optionsPopupEntries() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();

        home.option.performClick();
        View menu = popup(phone).getContentView();
        menu.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, next(phone).getAction());
        // Picking an entry also closes the popup.
        assertFalse(popup(phone).isShowing());
        menu.findViewById(R.id.privacy_policy).performClick();
        assertEquals(home.getString(R.string.privacy_policy), next(phone).getDataString());
        menu.findViewById(R.id.rate).performClick();
        // Rate opens the market: link while intents are unchecked, and the web store page once
        // only a browser resolves.
        assertEquals("market://details?id=" + home.getPackageName(), next(phone).getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        onlyABrowser(phone, web);
        home.option.performClick();
        popup(phone).getContentView().findViewById(R.id.rate).performClick();
        assertEquals(web, next(phone).getDataString());
        home.option.performClick();
        popup(phone).getContentView().findViewById(R.id.exit).performClick();
        // The exit entry shows the exit dialog, recognised by its exit_ok button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.exit_ok) != null);
    }

    private static PopupWindow popup(Phone phone) {
        return shadowOf(phone.app).getLatestPopupWindow();
    }

    @Test
    public void exitDialogHidesCancelsAndExitsThroughTheAd() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        // Hide must start the home screen through ACTION_MAIN with CATEGORY_HOME.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_hide).performClick();
        Intent home_ = next(phone);
        assertEquals(Intent.ACTION_MAIN, home_.getAction());
        assertTrue(home_.hasCategory(Intent.CATEGORY_HOME));

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // OK must end the process with status 0; after run(100) the dialog is closed and the
        // activity is finishing.
        assertExits(dialog.findViewById(R.id.exit_ok));
        phone.run(100);
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        // The exit must have unbound exactly one service connection.
        assertEquals(1, shadowOf(phone.app).getUnboundServiceConnections().size());
    }

    @Test
    public void exitWithNoAdLoadedStillExits() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();
        // An ad that has not loaded yet, as while offline.
        home.rewardedAd = new RewardedAd(home, home.getString(R.string.banner));

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertExits(dialog.findViewById(R.id.exit_ok));
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        assertEquals(1, shadowOf(phone.app).getUnboundServiceConnections().size());
    }

    /** Clicks the button and checks that the process ends there. */
    private static void assertExits(View button) {
        // checkPermission is left empty so installing this manager and every other check pass;
        // only checkExit throws, turning System.exit into a SecurityException that carries the
        // status.
        SecurityManager noExit = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            button.performClick();
            fail("the process should have ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally restores normal exit for later tests, whatever the
            // outcome.
            System.setSecurityManager(null);
        }
    }
}
