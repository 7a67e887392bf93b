/*
 * Robolectric tests that launch HomeNew through a fresh Phone and check the screen after setup:
 * one pager tab, an AdView in each of the two ad slots, and a volume bar whose maximum and moves
 * follow the music stream. They also check that Connection_service is in the foreground and that
 * its flag follows connectivity broadcasts.
 */
package com.calteto.radioseithigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen opens whole, and the volume bar drives the music stream. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewTest {

    @Test
    public void mainScreenOpens() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();

        assertEquals(1, home.tabLayout.getTabCount());
        assertEquals("Radio", home.tabLayout.getTabAt(0).getText());
        for (int id : new int[]{R.id.ads_layout, R.id.ads_layout1}) {
            RelativeLayout slot = home.findViewById(id);
            assertEquals(1, slot.getChildCount());
            assertTrue(slot.getChildAt(0) instanceof AdView);
        }
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), home.volume.getMax());
        // A last foreground notification shows that the launch started Connection_service and that
        // Phone's run delivered the start intent to it.
        assertNotNull(shadowOf(phone.service(Connection_service.class)).getLastForegroundNotification());
    }

    @Test
    public void volumeBarSetsMusicVolumeAndZeroMutes() {
        HomeNew home = new Phone().launch();
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);

        home.volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(home.isMute);
        // Progress 0 must set the stream volume to 0 and also set isMute, while progress 3 leaves
        // isMute false.
        home.volume.setProgress(0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(home.isMute);
    }

    @Test
    public void connectionHelperFollowsConnectivity() {
        Phone phone = new Phone();
        phone.launch();
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network App.isOnline returns false. The broadcast reaches the receiver
        // that Connection_service registered, and run(100) lets it be delivered.
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.run(100);
        assertFalse(ConnectionHelper.isOnline);
    }
}
