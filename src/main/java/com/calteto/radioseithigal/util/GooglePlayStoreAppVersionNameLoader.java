/*
 * Runs as an AsyncTask. doInBackground fetches the page at store_url plus the package name, joins
 * it into one string and pulls the softwareVersion value out with a regex. onPostExecute compares
 * that value with the version given to the constructor and, when they differ, shows an update
 * dialog whose button opens the store app, or the web page when no app handles market links. Every
 * failure yields null, and null shows nothing.
 */
package com.calteto.radioseithigal.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.calteto.radioseithigal.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads, in the background, the version name that the store's page lists for this app, and asks
 * the user to update when it is not the installed one.
 */
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {
    /**
     * Group 1 is the run of characters that are neither '<' nor whitespace after the attribute's
     * closing '>', with blanks allowed around it; for example, itemprop="softwareVersion"> 1.2.3 <
     * gives 1.2.3.
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)\\s*<");

    private final String currentVersion;
    private final Context context;

    public GooglePlayStoreAppVersionNameLoader(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
    }

    /**
     * The store's version name, or null when the page can't be read or names none.
     */
    @Override
    protected String doInBackground(String... strings) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(context.getString(R.string.store_url) + context.getPackageName());
            connection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 3 s, so a slow store gives up instead of holding the background
            // thread.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder page = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // The lines are joined again with '\n', so a value split over lines still matches
                // through \s*.
                page.append(line).append('\n');
            }
            reader.close();
            Matcher matcher = VERSION.matcher(page);
            return matcher.find() ? matcher.group(1) : null;
        } catch (IOException e) {
            return null;
        } finally {
            // disconnect runs on every path, including the early null return for a response other
            // than 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        // Only exact equality counts as current; any other name, an older one included, shows the
        // dialog.
        if (storeVersion == null || storeVersion.equals(currentVersion)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version of " + context.getString(R.string.app_name) + " is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(context.getString(R.string.store_url) + context.getPackageName())));
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
