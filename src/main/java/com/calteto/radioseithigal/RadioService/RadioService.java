/*
 * Plays one radio stream with MediaPlayer for the screens bound to it, and reports every state
 * change through the default EventBus. The first playOrPause creates the player and prepares it
 * asynchronously, and onPrepared starts it; later calls pause or resume that same player. player
 * is null whenever no stream is loaded, and release clears player and prepared together. A start
 * intent with ACTION_STOP stops and releases the player.
 */
package com.calteto.radioseithigal.RadioService;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays the radio stream with MediaPlayer and posts each change of the player's state on EventBus
 * as a "PlaybackStatus_..." string.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final String ACTION_STOP = "com.calteto.radioseithigal.action.STOP";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    /**
     * Set only in onPrepared and cleared only in release; start and stop are called only while it
     * is true.
     */
    private boolean prepared;

    public class LocalBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stop();
        }
        // START_NOT_STICKY: a killed service is not recreated just to receive a null intent.
        return START_NOT_STICKY;
    }

    /**
     * A null player starts a new stream, a playing one pauses, and a prepared paused one resumes.
     * A player still preparing matches no branch, so a tap while loading does nothing.
     */
    public void playOrPause(String streamUrl) {
        if (player == null) {
            play(streamUrl);
        } else if (player.isPlaying()) {
            player.pause();
            post("PlaybackStatus_PAUSED");
        } else if (prepared) {
            player.start();
            post("PlaybackStatus_PLAYING");
        }
    }

    private void play(String streamUrl) {
        // Started as well as bound, so that the stream outlives the screen that unbinds when a
        // theme change creates HomeNew anew.
        startService(new Intent(this, RadioService.class));
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(streamUrl);
            // prepareAsync returns at once, so LOADING is posted before the PLAYING or ERROR that
            // the callbacks post later.
            player.prepareAsync();
            post("PlaybackStatus_LOADING");
        } catch (IOException | IllegalArgumentException e) {
            release();
            post("PlaybackStatus_ERROR");
        }
    }

    /**
     * Stops and lets go of the player; the next playOrPause starts the stream anew.
     */
    public void stop() {
        if (player != null) {
            // A player that never finished preparing does not get stop(); it is only released.
            if (prepared) {
                player.stop();
            }
            release();
            post("PlaybackStatus_STOPPED");
        }
    }

    private void release() {
        player.release();
        player = null;
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        post("PlaybackStatus_PLAYING");
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            post("PlaybackStatus_LOADING");
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            post("PlaybackStatus_PLAYING");
        }
        // Returning false leaves the event unhandled here; only the buffering start and end map to
        // LOADING and PLAYING.
        return false;
    }

    /**
     * A live stream that ends has been lost: the player goes back to idle.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        release();
        post("PlaybackStatus_IDLE");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        post("PlaybackStatus_ERROR");
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    private void post(String status) {
        EventBus.getDefault().post(status);
    }
}
