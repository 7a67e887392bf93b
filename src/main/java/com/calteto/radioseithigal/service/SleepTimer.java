/*
 * Turns the sleep timer's alarm broadcast into a start intent carrying RadioService.ACTION_STOP,
 * so RadioService stops and releases its player.
 */
package com.calteto.radioseithigal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calteto.radioseithigal.RadioService.RadioService;

/**
 * Receives the sleep timer's alarm and stops the radio.
 */
public class SleepTimer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, RadioService.class).setAction(RadioService.ACTION_STOP));
    }
}
