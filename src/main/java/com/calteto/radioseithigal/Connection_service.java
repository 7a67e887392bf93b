/*
 * Keeps ConnectionHelper.isOnline matched to the device's network while the app runs, as a
 * foreground service. onCreate registers a receiver for connectivity broadcasts, and each
 * broadcast rewrites the flag through App.isOnline. onStartCommand puts the service in the
 * foreground and takes a first reading, because no broadcast may arrive until the network next
 * changes. onDestroy unregisters the receiver.
 */
package com.calteto.radioseithigal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.calteto.radioseithigal.application.App;

/**
 * Foreground service that keeps ConnectionHelper.isOnline current while the app runs.
 */
public class Connection_service extends Service {
    private static final String CHANNEL_ID = "connection";

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectionHelper.isOnline = App.isOnline(context);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from Android O on; below that NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.play)
                .setContentTitle(getString(R.string.app_name))
                .build());
        ConnectionHelper.isOnline = App.isOnline(this);
        // START_STICKY asks the system to recreate the service after killing it, so the flag keeps
        // being updated.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
