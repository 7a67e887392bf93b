package com.calteto.radioseithigal;

/**
 * Whether the device is online, as Connection_service last saw it.
 */
public class ConnectionHelper {
    public static boolean isOnline = true;
}
