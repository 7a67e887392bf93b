package com.calteto.radioseithigal.RadioService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A screen's handle on RadioService: with() binds the screen to the service, unbind() lets it go.
 */
public class RadioManager {
    private final Context context;
    private RadioService service;
    /**
     * A toggle asked for before the binding connected; it runs once it does.
     */
    private String pendingUrl;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
            if (pendingUrl != null) {
                service.playOrPause(pendingUrl);
                pendingUrl = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    public static RadioManager with(Context context) {
        RadioManager manager = new RadioManager(context);
        context.bindService(new Intent(context, RadioService.class), manager.connection, Context.BIND_AUTO_CREATE);
        return manager;
    }

    /**
     * Pauses the stream when it plays, and plays streamUrl when it does not.
     */
    public void playOrPause(String streamUrl) {
        if (service != null) {
            service.playOrPause(streamUrl);
        } else {
            pendingUrl = pendingUrl == null ? streamUrl : null;
        }
    }

    public void unbind() {
        context.unbindService(connection);
    }
}
