/*
 * Robolectric tests of playback as the user sees it: the state text, the play/pause icon, the
 * elapsed time and the song title. They cover taps, calls, the sleep timer, stream errors and a
 * lost network. Each test builds a fresh Phone, whose media shadow serves the radio URL for hours
 * unless the test registers a short stream or an exception for it. The test then launches HomeNew,
 * advances phone time with run and reads the screen through HomeNew's fields.
 */
package com.calteto.radioseithigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.calteto.radioseithigal.service.SleepTimer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;

/** Play and pause, the title, lost streams and networks, the sleep timer, calls. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The exact state text the screen shows while the stream plays.
     */
    private static final String PLAYING = "Playing(((Dolby HD Stereo)))";

    private static int icon(HomeNew home) {
        // Icons are compared by the resource id that the current drawable was created from.
        return shadowOf(home.playpause.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPauseShowsStateIconTitleAndTime() throws Exception {
        Phone phone = new Phone();
        // Serves one title and store version 1.0 on radioURL's port; finally stops it, so the port
        // is free for later tests.
        HttpServer server = phone.serve(List.of("Night Talk"), "1.0");
        try {
            HomeNew home = phone.launch();
            // The call-state listener's first IDLE starts the stream.
            assertEquals("Reconnecting...", home.state.getText().toString());
            // 3000 ms of phone time covers the 500 ms preparation delay that Phone registers, so
            // the stream plays and the chronometer has reached two seconds.
            phone.run(3000);
            assertEquals(PLAYING, home.state.getText().toString());
            assertEquals(R.drawable.pause, icon(home));
            assertEquals("00:02", home.time.getText().toString());
            // The title arrives from background work, so await polls without advancing phone time
            // until it shows.
            phone.await(() -> home.song.length() > 0);
            assertEquals("Night Talk", home.song.getText().toString());

            // Two taps check pause and then resume, each seen in the state text within 100 ms.
            home.playpause.performClick();
            phone.run(100);
            assertEquals("Paused..", home.state.getText().toString());
            assertEquals(R.drawable.play, icon(home));
            home.playpause.performClick();
            phone.run(100);
            assertEquals(PLAYING, home.state.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sleepTimerArmsOneAlarmThatStopsTheRadio() throws Exception {
        Phone phone = new Phone();
        HomeNew home = phone.launch();
        phone.run(1000);
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);

        for (int pick = 0; pick < 2; pick++) {
            // Picks at 23:30 and then 23:31 must leave one alarm, so the second pick replaces the
            // first.
            pickSleepTime(home, 23, 30 + pick);
        }
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(SleepTimer.class.getName(), shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm by hand runs the receiver, and Phone.run then hands its stop intent to
        // RadioService.
        scheduled.get(0).operation.send();
        phone.run(100);
        assertEquals("Stopped..", home.state.getText().toString());
        // After a stop the next tap builds a new player, so the loading text shows before playing
        // resumes.
        home.playpause.performClick();
        phone.run(100);
        assertEquals("Reconnecting...", home.state.getText().toString());
        phone.run(1000);
        assertEquals(PLAYING, home.state.getText().toString());

        // A time earlier than now, midnight here, means that time tomorrow.
        long now = System.currentTimeMillis();
        pickSleepTime(home, 0, 0);
        // Checks only that the alarm is not in the past; the exact time on the next day is not
        // compared.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime >= now);
    }

    private static void pickSleepTime(HomeNew home, int hour, int minute) {
        home.sleep.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void callsPauseAndResumeTheStream() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();
        phone.run(1000);
        TelephonyManager telephony = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.run(100);
        assertEquals("Paused..", home.state.getText().toString());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        phone.run(100);
        assertEquals(PLAYING, home.state.getText().toString());

        // A stream that the user paused stays paused through a call.
        home.playpause.performClick();
        phone.run(100);
        // Both call states are set back to back, and because the user paused first, returning to
        // idle must not resume even a second later.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        phone.run(1000);
        assertEquals("Paused..", home.state.getText().toString());
    }

    @Test
    public void streamErrorsShowTheDialogThatFitsTheNetwork() {
        Phone phone = new Phone();
        // Preparing the radio URL throws, so the launch already ends in the error state. With a
        // network present, the general internet error dialog shows.
        ShadowMediaPlayer.addException(DataSource.toDataSource(phone.radioUrl), new IOException("unreachable"));
        HomeNew home = phone.launch();
        assertEquals("No internet connected..", home.state.getText().toString());
        assertEquals(home.getString(R.string.internet_error_msg), dialogMessage());

        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once the broadcast has cleared the online flag, a tap shows the connection-lost message
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.run(100);
        home.playpause.performClick();
        phone.run(100);
        assertEquals(home.getString(R.string.connectionlost), dialogMessage());
    }

    @Test
    public void lostStreamIdlesAndOfflineTicksResetTheTime() {
        Phone phone = new Phone();
        // A 5-second stream with no preparation delay replaces Phone's hours-long one, so it
        // completes during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(phone.radioUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        HomeNew home = phone.launch();
        phone.run(2000);
        assertFalse(home.time.getText().toString().isEmpty());

        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No broadcast is sent here, so clearing the time within 1.5 s rests on the screen's own
        // ticks reading the network.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.run(1500);
        assertEquals("", home.time.getText().toString());
        // By then the 5 s stream has ended, and the idle state with no network shows the offline
        // text and the play icon.
        phone.run(5000);
        assertEquals("No Internet connection..", home.state.getText().toString());
        assertEquals(R.drawable.play, icon(home));
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing and holds the msgtxt view.
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.msgtxt);
        assertNotNull(message);
        return message.getText().toString();
    }
}
