/*
 * Runs the main screen of a streaming radio app, with a single pager page, a play/pause button, a
 * volume bar, a song title, a chronometer, a sleep timer, share buttons, a popup menu, and banner
 * and rewarded ads. Play and pause requests go to RadioManager.playOrPause with the radioURL
 * string. The screen follows the player through String status events from EventBus, which set the
 * state text, the play/pause icon and the chronometer, and start the GetData title fetch. The
 * static playingflag and resumeOnIdle are shared by changePlayPauseMain, the call-state listener
 * and onEvent, so a call can pause playback and the next idle state resumes it. A saved theme name
 * colours the screen, its dialogs and its menu, and leaving through the exit dialog unbinds the
 * radio before finish ends the process.
 */
package com.calteto.radioseithigal;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.calteto.radioseithigal.RadioService.RadioManager;
import com.calteto.radioseithigal.application.App;
import com.calteto.radioseithigal.service.SleepTimer;
import com.calteto.radioseithigal.ui.HomeFragment;
import com.calteto.radioseithigal.util.GooglePlayStoreAppVersionNameLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class HomeNew extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, Chronometer.OnChronometerTickListener {

    /**
     * Static, so the static startChronometer and stopChronometer can reach it without an instance.
     * It holds the chronometer found by the latest setUpUi and keeps pointing at it after that
     * activity is gone. Calling either helper before any setUpUi has run throws
     * NullPointerException.
     */
    public static Chronometer chronometerhomefrag;
    /**
     * The last song title GetData put on screen. Because it is static it outlives the activity,
     * and onPostExecute compares each new reply against it so that an unchanged title is not set
     * again.
     */
    public static String resultText = "";
    /**
     * The same pager view as viewPager, looked up again by the same id. The page change listener
     * is attached through this reference.
     */
    public static ViewPager view_pager;
    /**
     * Whether the screen treats the stream as playing. changePlayPauseMain writes it at once,
     * before its UI work is posted. The call-state listener reads it to decide whether a call has
     * anything to pause or an idle state anything to resume.
     */
    public static boolean playingflag = false;
    /**
     * Whether the call-state listener's next IDLE starts the stream: at the app's start, and after
     * a call paused it, but not after the user paused it.
     */
    public static boolean resumeOnIdle = true;
    /**
     * Created when the class is initialised and bound to that thread's looper. Every post in this
     * class goes through it, so the chronometer and icon updates run one message after they are
     * requested.
     */
    public static Handler handler = new Handler();
    public ImageView theme, more, fbWeb, whatsapp, share, playpause, twitWeb, option, sleep;
    public SeekBar volume;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout homeScreen, llControl;
    public TextView song, state, time;
    /**
     * Set in onCreate from RadioManager.with(this). Every play or pause request here goes through
     * its playOrPause with the radioURL string. The exit paths and onDestroy call its unbind.
     */
    public RadioManager radioManager;
    public Timer timer;
    public FragmentAdapter fragmentAdapter;
    /**
     * themePrefs is the "Prefs" file read by every themed method. sleepPrefs is reassigned on each
     * use: the time picker points it at "sleepTimer", and the tag-driven branch of onClick points
     * it at "pref".
     */
    public SharedPreferences themePrefs, sleepPrefs;
    /**
     * Both are set whenever a sleep timer is scheduled. The next scheduling uses them to cancel
     * the previous alarm before building new ones.
     */
    public AlarmManager alarmManager;
    public PendingIntent sleepIntent;
    public Dialog alert;
    public RewardedVideoAd mRewardedVideoAd;
    public InterstitialAd mInterstitialAd;
    /**
     * True while the volume bar sits at 0. It follows the bar's progress, not the system volume.
     */
    public boolean isMute = false;
    /**
     * Assigned twice during setUpUi, first by loadAds and then by loadAdsTop. The exit button
     * reads whichever instance was stored last.
     */
    public RewardedAd rewardedAd;
    public PhoneStateListener phoneStateListener;
    /**
     * Two observers on the system settings URI. One is registered through the application
     * context's resolver and the other through this activity's. onDestroy unregisters each from
     * the same resolver it was registered with.
     */
    public SettingsContentObserver settingsObserver, appSettingsObserver;


    /**
     * Each themed method rewrites themeName from themePrefs before it branches, so it holds the
     * name read most recently. themeKey is the preference key used for those reads.
     */
    public String themeName, themeKey = "";


    /**
     * Opened from onRequestPermissionsResult after a denial for which the system will show no
     * rationale. The positive button opens this app's system details page, addressed by a package:
     * URI built from getPackageName, where the storage permission can be switched on. The negative
     * button only closes the dialog.
     */
    private void openSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                //Here you load setting page
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. The image share needs it before it writes into the
     * public pictures folder.
     */
    private boolean permissionAlreadyGranted() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Listening with LISTEN_CALL_STATE delivers the current state right away, so with no call in
     * progress an IDLE callback arrives soon after setUpUi registers the listener. By then
     * applyTheme has already set playingflag for any named theme, so only a missing or unknown
     * theme lets that first IDLE start the stream.
     */
    private void readCallState() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // Ringing and off-hook are handled the same way. Only when playingflag is set do
                // they clear it, arm resumeOnIdle and call playOrPause once. A second event in the
                // same call, such as ringing followed by answering, finds playingflag already
                // false and does nothing.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (playingflag){
                        playingflag=false;
                        resumeOnIdle=true;
                        radioManager.playOrPause(getResources().getString(R.string.radioURL));
                    }
                    //Incoming call: Pause music

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold

                    if (playingflag){
                        playingflag=false;
                        resumeOnIdle=true;
                        radioManager.playOrPause(getResources().getString(R.string.radioURL));
                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call: Play music
                    if (!playingflag && resumeOnIdle){
                        resumeOnIdle=false;
                        playingflag=true;
                        radioManager.playOrPause(getResources().getString(R.string.radioURL));
                    }

                }
            }
        };
        // The listener is kept in a field so onDestroy can pass the same object with LISTEN_NONE
        // and stop the callbacks.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }


    /**
     * Finds every view, wires the listeners, applies the theme and starts the ads. onCreate calls
     * it after radioManager and themePrefs are set, because applyTheme reads themePrefs and the
     * call-state listener uses radioManager.
     */
    private void setUpUi() {

        // The completion callback is empty, so the banner and rewarded loads below are issued
        // without waiting for initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        viewPager = findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        // ViewPager does not accept a limit below 1 and falls back to 1, so this keeps one page on
        // each side, the same as the default.
        viewPager.setOffscreenPageLimit(0);
        tabLayout = findViewById(R.id.tabs);

        // Builds one tab per adapter page and takes each tab's text from getPageTitle. It
        // therefore needs the adapter that setupViewPager attaches just above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

        // Because notifyForDescendants is true, this observes every key under Settings.System, and
        // volume changes are among them. The observer's handler is created on this thread, so
        // onChange is delivered here.
        appSettingsObserver = new SettingsContentObserver(new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(
                android.provider.Settings.System.CONTENT_URI, true, appSettingsObserver);

        // Owned by this activity and cancelled in onDestroy. Cancelling ends the background thread
        // that a Timer starts when it is constructed.
        timer = new Timer();
        // Built with the activity's fragment manager but not attached to the pager. The pager uses
        // the ViewPagerAdapter built in setupViewPager.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        view_pager = findViewById(R.id.view_pager);
        // setOnPageChangeListener replaces any earlier listener instead of adding one. The three
        // page callbacks in this class are empty.
        view_pager.setOnPageChangeListener(this);

        fbWeb = findViewById(R.id.facebook_logo);
        twitWeb = findViewById(R.id.twitWeb);
        option = findViewById(R.id.option);
        share = findViewById(R.id.share);
        theme = findViewById(R.id.changetheme);
        homeScreen = findViewById(R.id.rl_homescreen);
        whatsapp = findViewById(R.id.whatsapp);
        sleep = findViewById(R.id.sleep);
        playpause = findViewById(R.id.playpause);
        more = findViewById(R.id.more);
        volume = findViewById(R.id.volume);
        volume.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        // A drawable holds one colour filter, so this call replaces the MULTIPLY filter set just
        // above. The progress drawable ends up tinted white with SRC_ATOP.
        volume.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        song = findViewById(R.id.song);
        // A re-created screen shows the title found before, which GetData only replaces when it
        // changes.
        song.setText(resultText);
        song.setSelected(true);
        state = findViewById(R.id.state);
        time = findViewById(R.id.time);
        llControl = findViewById(R.id.llControl);
        // Must be assigned before applyTheme, which starts it.
        chronometerhomefrag = findViewById(R.id.chronometer_home);
        // Each tick calls onChronometerTick in this class, where connectivity is checked once a
        // second.
        chronometerhomefrag.setOnChronometerTickListener(this);

        // Needs homeScreen, tabLayout, playpause, state and the chronometer, all found above.
        // Calling it earlier would reach null views.
        applyTheme();


        // setUpUi already runs on the UI thread, and runOnUiThread runs the action immediately in
        // that case. Both load methods therefore run before setUpUi returns, and rewardedAd is
        // non-null by the time the exit dialog can be opened.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAds();
                loadAdsTop();
            }
        });
        try {
            settingsObserver = new SettingsContentObserver(new Handler());
            this.getContentResolver().registerContentObserver(
                    android.provider.Settings.System.CONTENT_URI, true, settingsObserver);
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The bar's range is the music stream's own number of steps, so progress maps one to
            // one onto volume steps. On a device whose maximum is 15, progress 7 sets step 7.
            volume.setMax(audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            // Reads the progress as inflated from the layout, before onCreate moves the bar to 15.
            if (volume.getProgress() == 0) {
                isMute = true;
            }
            volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 apply the change without showing the system volume panel. The
                    // callback also fires when code calls setProgress, so onCreate's
                    // setProgress(15) sets the stream volume as well.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    Log.e("dfgvdfgvdgvd", String.valueOf(volume.getProgress()));
                    if (progress == 0) {
                        isMute = true;
                    } else {
                        isMute = false;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                final int hour = cal.get(Calendar.HOUR_OF_DAY);
                final int minute = cal.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(HomeNew.this, R.style.MyDialogTheme2, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // The seconds and milliseconds keep their current values. A time
                        // earlier than now means that time tomorrow: picking 06:00 at 22:30
                        // gives 06:00 the next day.
                        Calendar sleepTimerCal = Calendar.getInstance();
                        long now = sleepTimerCal.getTimeInMillis();
                        sleepTimerCal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        sleepTimerCal.set(Calendar.MINUTE, selectedMinute);
                        if (sleepTimerCal.getTimeInMillis() < now) {
                            sleepTimerCal.add(Calendar.DATE, 1);
                        }

                        sleepPrefs = getSharedPreferences("sleepTimer", Context.MODE_PRIVATE);

                        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(getApplicationContext(), SleepTimer.class);
                        // Request code 890 together with this SleepTimer intent identifies the
                        // pending broadcast. FLAG_CANCEL_CURRENT cancels the PendingIntent built
                        // for an earlier timer and makes a new one, so only the newest choice can
                        // fire.
                        sleepIntent = PendingIntent.getBroadcast(getApplicationContext(), 890, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                        // The isSleep flag in "sleepTimer" records that a timer was scheduled.
                        // When it is set, the old alarm is cancelled and the flag cleared before
                        // the new alarm is set, and then the flag is written true again.
                        if (sleepPrefs.getBoolean("isSleep", false)) {
                            alarmManager.cancel(sleepIntent);
                            sleepPrefs.edit().putBoolean("isSleep", false).commit();
                        }

                        // RTC_WAKEUP takes wall-clock milliseconds, which matches the Calendar
                        // value above. The device is woken to deliver the broadcast to SleepTimer.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, sleepTimerCal.getTimeInMillis(), sleepIntent);

                        // commit writes to storage before it returns, so the flag is on disk
                        // before the listener finishes.
                        sleepPrefs.edit().putBoolean("isSleep", true).commit();
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();


            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.moreapps))));

            }
        });

        playpause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                    // A 70 ms vibration confirms the tap before playOrPause is called. This click
                    // leaves playingflag, the icon and the chronometer alone; onEvent updates them
                    // from the player's status strings.
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                    radioManager.playOrPause(getResources().getString(R.string.radioURL));

            }

        });
        // These four views share this activity's onClick, which tells them apart by comparing view
        // identity.
        twitWeb.setOnClickListener(this);
        fbWeb.setOnClickListener(this);
        option.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeNew.this.getApplicationContext(), ChangeTheme.class);
                HomeNew.this.startActivity(intent);

            }
        });
        share.setOnClickListener(this);

        // Registered last, after applyTheme has set playingflag, so the first IDLE callback sees
        // the state the theme left.
        readCallState();



    }


    /**
     * Gives the pager a single page titled "Radio". The fragment and title are added before
     * setAdapter, so the count is settled when the pager first reads it.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Radio");

        viewPager.setAdapter(adapter);
    }

    /**
     * Builds the exit dialog with hide, cancel and exit buttons. The saved theme name picks one
     * colour for the header background, the buttons and the message. "Blue" is tested first and
     * the other names follow as separate ifs in the else branch; the names all differ, so at most
     * one branch runs. A missing or unknown name keeps the layout's colours.
     */
    private void showExitDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(HomeNew.this);

        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_logout_dialog, null);
        dialog.setView(dialogView);
        final Button btnHide = dialogView.findViewById(R.id.exit_hide);
        Button btnCancel = dialogView.findViewById(R.id.exit_cancel);
        Button btnExit = dialogView.findViewById(R.id.exit_ok);
        LinearLayout actionbar = dialogView.findViewById(R.id.rl_exitactionbar);
        TextView exitmessage=dialogView.findViewById(R.id.exitmessage);
        final AlertDialog alertDialog = dialog.create();
        // The dialog is shown before it is themed. The colour calls below change views that are
        // already inflated, and they take effect on the next draw.
        alertDialog.show();

        themeName = themePrefs.getString(themeKey, "");
        if (themeName.equals("Blue")) {
            actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
            btnHide.setTextColor(Color.parseColor("#000000"));
            btnCancel.setTextColor(Color.parseColor("#000000"));
            btnExit.setTextColor(Color.parseColor("#000000"));
            exitmessage.setTextColor((Color.parseColor("#000000")));
        } else {

            if (themeName.equals("Pink")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E91E63")));
                btnHide.setTextColor(Color.parseColor("#E91E63"));
                btnCancel.setTextColor(Color.parseColor("#E91E63"));
                btnExit.setTextColor(Color.parseColor("#E91E63"));
                exitmessage.setTextColor((Color.parseColor("#E91E63")));

            }

            if (themeName.equals("Orange")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFC87E")));
                btnHide.setTextColor(Color.parseColor("#FFC87E"));
                btnCancel.setTextColor(Color.parseColor("#FFC87E"));
                btnExit.setTextColor(Color.parseColor("#FFC87E"));
                exitmessage.setTextColor((Color.parseColor("#FFC87E")));

            }


            if (themeName.equals("Yellow")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D74177")));
                btnHide.setTextColor(Color.parseColor("#D74177"));
                btnCancel.setTextColor(Color.parseColor("#D74177"));
                btnExit.setTextColor(Color.parseColor("#D74177"));
                exitmessage.setTextColor((Color.parseColor("#D74177")));

            }

            if (themeName.equals("Hologreen")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D703A9F4")));
                btnHide.setTextColor(Color.parseColor("#D703A9F4"));
                btnCancel.setTextColor(Color.parseColor("#D703A9F4"));
                btnExit.setTextColor(Color.parseColor("#D703A9F4"));
                exitmessage.setTextColor((Color.parseColor("#D703A9F4")));

            }

            if (themeName.equals("Purple")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1EAE98")));
                btnHide.setTextColor(Color.parseColor("#1EAE98"));
                btnCancel.setTextColor(Color.parseColor("#1EAE98"));
                btnExit.setTextColor(Color.parseColor("#1EAE98"));
                exitmessage.setTextColor((Color.parseColor("#1EAE98")));

            }

            if (themeName.equals("Sky")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9C5192")));
                btnHide.setTextColor(Color.parseColor("#9C5192"));
                btnCancel.setTextColor(Color.parseColor("#9C5192"));
                btnExit.setTextColor(Color.parseColor("#9C5192"));
                exitmessage.setTextColor((Color.parseColor("#9C5192")));

            }
            if (themeName.equals("Skin")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8F4C4C")));
                btnHide.setTextColor(Color.parseColor("#8F4C4C"));
                btnCancel.setTextColor(Color.parseColor("#8F4C4C"));
                btnExit.setTextColor(Color.parseColor("#8F4C4C"));
                exitmessage.setTextColor((Color.parseColor("#8F4C4C")));

            }
            if (themeName.equals("Rama")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C1DF2156")));
                btnHide.setTextColor(Color.parseColor("#C1DF2156"));
                btnCancel.setTextColor(Color.parseColor("#C1DF2156"));
                btnExit.setTextColor(Color.parseColor("#C1DF2156"));
                exitmessage.setTextColor((Color.parseColor("#C1DF2156")));

            }
            if (themeName.equals("Skyblue")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#004D40")));
                btnHide.setTextColor(Color.parseColor("#004D40"));
                btnCancel.setTextColor(Color.parseColor("#004D40"));
                btnExit.setTextColor(Color.parseColor("#004D40"));
                exitmessage.setTextColor((Color.parseColor("#004D40")));

            }
            if (themeName.equals("Pinkgreen")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#880E4F")));
                btnHide.setTextColor(Color.parseColor("#880E4F"));
                btnCancel.setTextColor(Color.parseColor("#880E4F"));
                btnExit.setTextColor(Color.parseColor("#880E4F"));
                exitmessage.setTextColor((Color.parseColor("#880E4F")));

            }

            if (themeName.equals("Skylightgreen")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0D47A1")));
                btnHide.setTextColor(Color.parseColor("#0D47A1"));
                btnCancel.setTextColor(Color.parseColor("#0D47A1"));
                btnExit.setTextColor(Color.parseColor("#0D47A1"));
                exitmessage.setTextColor((Color.parseColor("#0D47A1")));

            }
            if (themeName.equals("Darknight")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#BA8B02")));
                btnHide.setTextColor(Color.parseColor("#BA8B02"));
                btnCancel.setTextColor(Color.parseColor("#BA8B02"));
                btnExit.setTextColor(Color.parseColor("#BA8B02"));
                exitmessage.setTextColor((Color.parseColor("#BA8B02")));

            }
            if (themeName.equals("Curiosityblue")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3d72b4")));
                btnHide.setTextColor(Color.parseColor("#3d72b4"));
                btnCancel.setTextColor(Color.parseColor("#3d72b4"));
                btnExit.setTextColor(Color.parseColor("#3d72b4"));
                exitmessage.setTextColor((Color.parseColor("#3d72b4")));

            }
            if (themeName.equals("Ukraine")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8BC34A")));
                btnHide.setTextColor(Color.parseColor("#8BC34A"));
                btnCancel.setTextColor(Color.parseColor("#8BC34A"));
                btnExit.setTextColor(Color.parseColor("#8BC34A"));
                exitmessage.setTextColor((Color.parseColor("#8BC34A")));

            }
            if (themeName.equals("Greendark")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6A9113")));
                btnHide.setTextColor(Color.parseColor("#6A9113"));
                btnCancel.setTextColor(Color.parseColor("#6A9113"));
                btnExit.setTextColor(Color.parseColor("#6A9113"));
                exitmessage.setTextColor((Color.parseColor("#6A9113")));

            }
            if (themeName.equals("Freshturboscent")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#135058")));
                btnHide.setTextColor(Color.parseColor("#135058"));
                btnCancel.setTextColor(Color.parseColor("#135058"));
                btnExit.setTextColor(Color.parseColor("#135058"));
                exitmessage.setTextColor((Color.parseColor("#135058")));

            }
            if (themeName.equals("Kokocaremel")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D1913C")));
                btnHide.setTextColor(Color.parseColor("#D1913C"));
                btnCancel.setTextColor(Color.parseColor("#D1913C"));
                btnExit.setTextColor(Color.parseColor("#D1913C"));
                exitmessage.setTextColor((Color.parseColor("#D1913C")));

            }
            if (themeName.equals("Virginamerica")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dc2430")));
                btnHide.setTextColor(Color.parseColor("#dc2430"));
                btnCancel.setTextColor(Color.parseColor("#dc2430"));
                btnExit.setTextColor(Color.parseColor("#dc2430"));
                exitmessage.setTextColor((Color.parseColor("#dc2430")));

            }
            if (themeName.equals("Portrait")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FEAC5E")));
                btnHide.setTextColor(Color.parseColor("#FEAC5E"));
                btnCancel.setTextColor(Color.parseColor("#FEAC5E"));
                btnExit.setTextColor(Color.parseColor("#FEAC5E"));
                exitmessage.setTextColor((Color.parseColor("#FEAC5E")));
            }
            if (themeName.equals("Vine")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00bf8f")));
                btnHide.setTextColor(Color.parseColor("#00bf8f"));
                btnCancel.setTextColor(Color.parseColor("#00bf8f"));
                btnExit.setTextColor(Color.parseColor("#00bf8f"));
                exitmessage.setTextColor((Color.parseColor("#00bf8f")));
            }
            if (themeName.equals("Flickr")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0084")));
                btnHide.setTextColor(Color.parseColor("#ff0084"));
                btnCancel.setTextColor(Color.parseColor("#ff0084"));
                btnExit.setTextColor(Color.parseColor("#ff0084"));
                exitmessage.setTextColor((Color.parseColor("#ff0084")));
            }
            if (themeName.equals("Twitch")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2a0845")));
                btnHide.setTextColor(Color.parseColor("#2a0845"));
                btnCancel.setTextColor(Color.parseColor("#2a0845"));
                btnExit.setTextColor(Color.parseColor("#2a0845"));
                exitmessage.setTextColor((Color.parseColor("#2a0845")));
            }

            if (themeName.equals("Predawn")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#093D68")));
                btnHide.setTextColor(Color.parseColor("#093D68"));
                btnCancel.setTextColor(Color.parseColor("#093D68"));
                btnExit.setTextColor(Color.parseColor("#093D68"));
                exitmessage.setTextColor((Color.parseColor("#093D68")));
            }
            if (themeName.equals("Purplebliss")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0b8793")));
                btnHide.setTextColor(Color.parseColor("#0b8793"));
                btnCancel.setTextColor(Color.parseColor("#0b8793"));
                btnExit.setTextColor(Color.parseColor("#0b8793"));
                exitmessage.setTextColor((Color.parseColor("#0b8793")));
            }
            if (themeName.equals("Hersheys")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1e130c")));
                btnHide.setTextColor(Color.parseColor("#1e130c"));
                btnCancel.setTextColor(Color.parseColor("#1e130c"));
                btnExit.setTextColor(Color.parseColor("#1e130c"));
                exitmessage.setTextColor((Color.parseColor("#1e130c")));
            }
            if (themeName.equals("Ash")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#649173")));
                btnHide.setTextColor(Color.parseColor("#649173"));
                btnCancel.setTextColor(Color.parseColor("#649173"));
                btnExit.setTextColor(Color.parseColor("#649173"));
                exitmessage.setTextColor((Color.parseColor("#649173")));
            }
            if (themeName.equals("Strain")) {
                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#870000")));
                btnHide.setTextColor(Color.parseColor("#870000"));
                btnCancel.setTextColor(Color.parseColor("#870000"));
                btnExit.setTextColor(Color.parseColor("#870000"));
                exitmessage.setTextColor((Color.parseColor("#870000")));
            }
        }

        btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // Hide opens the home screen through an ACTION_MAIN intent in CATEGORY_HOME with
                // NEW_TASK set. This activity and the radio are left running in the background.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });

        // Leaving goes through the rewarded ad when one is loaded; with none loaded, or when it
        // fails to show, the app leaves at once.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // isLoaded reflects the instance created in loadAdsTop. If that load failed or has
                // not finished, the click takes the else branch and leaves at once.
                if (rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        radioManager.unbind();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            };
                            handler.post(runnable);
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Closing the ad ends the app through finish, whether or not the
                            // reward was earned.
                            finish();
                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                            // Ad failed to display.
                            alertDialog.dismiss();
                            // A failed show runs the same teardown as the no-ad branch: dismiss,
                            // unbind, then finish.
                            radioManager.unbind();
                            finish();
                        }
                    };
                    rewardedAd.show(HomeNew.this, adCallback);
                } else {
                    Log.e("TAG", "The rewarded ad wasn't loaded yet.");
                    alertDialog.dismiss();
                    radioManager.unbind();
                    finish();
                }



            }
        });

    }


    /**
     * The argument picks the message. True shows internet_error_msg with the theme colours
     * applied; false shows connectionlost in the layout's own colours. onEvent calls this for each
     * player error, so every error event opens a new dialog.
     */
    private void showInternetConnectionDialog(boolean isInternetConnection) {
        Log.e("CCCCCC==", String.valueOf(isInternetConnection));
        if (isInternetConnection) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(HomeNew.this);

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.custom_check_internet__dialog, null);
            dialog.setView(dialogView);
            LinearLayout actionbar = dialogView.findViewById(R.id.networkactionbar);
            Button btnCancel = dialogView.findViewById(R.id.internet_connection_ok);
            TextView headerText = dialogView.findViewById(R.id.msgtxt);
            headerText.setText(R.string.internet_error_msg);
            final AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            // Reads the theme the same way as the exit dialog, and the same names and colours
            // apply.
            themeName = themePrefs.getString(themeKey, "");
            if (themeName.equals("Blue")) {

                actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
                btnCancel.setTextColor(Color.parseColor("#000000"));
                headerText.setTextColor(Color.parseColor("#000000"));

            } else {
                if (themeName.equals("Pink")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E91E63")));
                    btnCancel.setTextColor(Color.parseColor("#E91E63"));
                    headerText.setTextColor(Color.parseColor("#E91E63"));

                }

                if (themeName.equals("Orange")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFC87E")));
                    btnCancel.setTextColor(Color.parseColor("#FFC87E"));
                    headerText.setTextColor(Color.parseColor("#FFC87E"));

                }

                if (themeName.equals("Yellow")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D74177")));
                    btnCancel.setTextColor(Color.parseColor("#D74177"));
                    headerText.setTextColor(Color.parseColor("#D74177"));


                }

                if (themeName.equals("Hologreen")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D703A9F4")));
                    btnCancel.setTextColor(Color.parseColor("#D703A9F4"));
                    headerText.setTextColor(Color.parseColor("#D703A9F4"));

                }

                if (themeName.equals("Purple")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1EAE98")));
                    btnCancel.setTextColor(Color.parseColor("#1EAE98"));
                    headerText.setTextColor(Color.parseColor("#1EAE98"));
                }


                if (themeName.equals("Sky")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9C5192")));
                    btnCancel.setTextColor(Color.parseColor("#9C5192"));
                    headerText.setTextColor(Color.parseColor("#9C5192"));
                }

                if (themeName.equals("Skin")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8F4C4C")));
                    btnCancel.setTextColor(Color.parseColor("#8F4C4C"));
                    headerText.setTextColor(Color.parseColor("#8F4C4C"));

                }

                if (themeName.equals("Rama")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C1DF2156")));
                    btnCancel.setTextColor(Color.parseColor("#C1DF2156"));
                    headerText.setTextColor(Color.parseColor("#C1DF2156"));

                }

                if (themeName.equals("Skyblue")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#004D40")));
                    btnCancel.setTextColor(Color.parseColor("#004D40"));
                    headerText.setTextColor(Color.parseColor("#004D40"));

                }


                if (themeName.equals("Pinkgreen")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#880E4F")));
                    btnCancel.setTextColor(Color.parseColor("#880E4F"));
                    headerText.setTextColor(Color.parseColor("#880E4F"));

                }

                if (themeName.equals("Skylightgreen")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0D47A1")));
                    btnCancel.setTextColor(Color.parseColor("#0D47A1"));
                    headerText.setTextColor(Color.parseColor("#0D47A1"));

                }

                if (themeName.equals("Darknight")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#BA8B02")));
                    btnCancel.setTextColor(Color.parseColor("#BA8B02"));
                    headerText.setTextColor(Color.parseColor("#BA8B02"));

                }

                if (themeName.equals("Curiosityblue")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3d72b4")));
                    btnCancel.setTextColor(Color.parseColor("#3d72b4"));
                    headerText.setTextColor(Color.parseColor("#3d72b4"));

                }

                if (themeName.equals("Ukraine")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8BC34A")));
                    btnCancel.setTextColor(Color.parseColor("#8BC34A"));
                    headerText.setTextColor(Color.parseColor("#8BC34A"));

                }

                if (themeName.equals("Greendark")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6A9113")));
                    btnCancel.setTextColor(Color.parseColor("#6A9113"));
                    headerText.setTextColor(Color.parseColor("#6A9113"));

                }

                if (themeName.equals("Freshturboscent")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#135058")));
                    btnCancel.setTextColor(Color.parseColor("#135058"));
                    headerText.setTextColor(Color.parseColor("#135058"));

                }

                if (themeName.equals("Kokocaremel")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D1913C")));
                    btnCancel.setTextColor(Color.parseColor("#D1913C"));
                    headerText.setTextColor(Color.parseColor("#D1913C"));

                }

                if (themeName.equals("Virginamerica")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dc2430")));
                    btnCancel.setTextColor(Color.parseColor("#dc2430"));
                    headerText.setTextColor(Color.parseColor("#dc2430"));

                }

                if (themeName.equals("Portrait")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FEAC5E")));
                    btnCancel.setTextColor(Color.parseColor("#FEAC5E"));
                    headerText.setTextColor(Color.parseColor("#FEAC5E"));
                }

                if (themeName.equals("Vine")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00bf8f")));
                    btnCancel.setTextColor(Color.parseColor("#00bf8f"));
                    headerText.setTextColor(Color.parseColor("#00bf8f"));
                }


                if (themeName.equals("Flickr")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0084")));
                    btnCancel.setTextColor(Color.parseColor("#ff0084"));
                    headerText.setTextColor(Color.parseColor("#ff0084"));
                }

                if (themeName.equals("Twitch")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2a0845")));
                    btnCancel.setTextColor(Color.parseColor("#2a0845"));
                    headerText.setTextColor(Color.parseColor("#2a0845"));
                }


                if (themeName.equals("Predawn")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#093D68")));
                    btnCancel.setTextColor(Color.parseColor("#093D68"));
                    headerText.setTextColor(Color.parseColor("#093D68"));
                }

                if (themeName.equals("Purplebliss")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0b8793")));
                    btnCancel.setTextColor(Color.parseColor("#0b8793"));
                    headerText.setTextColor(Color.parseColor("#0b8793"));
                }

                if (themeName.equals("Hersheys")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1e130c")));
                    btnCancel.setTextColor(Color.parseColor("#1e130c"));
                    headerText.setTextColor(Color.parseColor("#1e130c"));
                }

                if (themeName.equals("Ash")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#649173")));
                    btnCancel.setTextColor(Color.parseColor("#649173"));
                    headerText.setTextColor(Color.parseColor("#649173"));
                }

                if (themeName.equals("Strain")) {
                    actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#870000")));
                    btnCancel.setTextColor(Color.parseColor("#870000"));
                    headerText.setTextColor(Color.parseColor("#870000"));
                }


            }
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });

        } else {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(HomeNew.this);

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.custom_check_internet__dialog, null);
            dialog.setView(dialogView);
            Button btnCancel = dialogView.findViewById(R.id.internet_connection_ok);
            TextView headerText = dialogView.findViewById(R.id.msgtxt);
            headerText.setText(R.string.connectionlost);
            final AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // radioManager and themePrefs have to exist before setUpUi runs. RadioManager.with
        // receives this activity as its context.
        radioManager = RadioManager.with(this);
        themePrefs = getSharedPreferences("Prefs", MODE_PRIVATE);


        setUpUi();
        // Runs after setUpUi so that the bar's listener is attached and the change reaches the
        // music stream. SeekBar clamps 15 to the stream maximum, so a device with a smaller
        // maximum gets its top step. If the bar already reads 15, no change callback fires.
        volume.setProgress(15);
        // Runs last, once the UI is built, because the version loader receives this activity.
        forceUpdate();


    }


    /**
     * Static entry points that reach the chronometer of the latest setUpUi. They start or stop it
     * directly, without going through changePlayPauseMain, so playingflag and the icon are left as
     * they are.
     */
    public static void startChronometer() {
        chronometerhomefrag.start();
    }

    public static void stopChronometer() {
        chronometerhomefrag.stop();
    }


    /**
     * Applies the saved theme. Every named theme also shows the pause icon, starts the chronometer,
     * marks playback as playing and fetches the song title. A missing or unknown theme name does
     * none of these.
     */
    public void applyTheme() {


        themeName = themePrefs.getString(themeKey, "");
        if (themeName.equals("Blue")) {

            homeScreen.setBackgroundResource(R.drawable.accueil_bg_gradient);
            tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
            playpause.setImageResource(R.drawable.pause);
            // Starts the chronometer directly. changePlayPauseMain below starts it again one
            // posted message later, which has no effect on a chronometer that is already running.
            chronometerhomefrag.start();
            state.setText("Playing(((Dolby HD Stereo)))");
            // Sets playingflag at once. Its posted work sets the same pause icon that was already
            // set just above.
            changePlayPauseMain(true);
            // An AsyncTask instance can be executed only once, so each branch creates its own
            // GetData.
            new GetData().execute();

        } else {

            if (themeName.equals("Pink")) {

                homeScreen.setBackgroundResource(R.drawable.bgpink);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E91E63")));
                playpause.setImageResource(R.drawable.pause);
                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Orange")) {

                homeScreen.setBackgroundResource(R.drawable.bgorange);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFC87E")));
                playpause.setImageResource(R.drawable.pause);
                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Yellow")) {

                homeScreen.setBackgroundResource(R.drawable.bgdarkpink_yellow);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D74177")));
                playpause.setImageResource(R.drawable.pause);
                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Hologreen")) {

                homeScreen.setBackgroundResource(R.drawable.bgblue);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D703A9F4")));
                playpause.setImageResource(R.drawable.pause);
                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Purple")) {

                homeScreen.setBackgroundResource(R.drawable.bgpurple_green);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1EAE98")));
                playpause.setImageResource(R.drawable.pause);
                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Sky")) {

                homeScreen.setBackgroundResource(R.drawable.bgpink_sky);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9C5192")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Skin")) {

                homeScreen.setBackgroundResource(R.drawable.bgpink_purple);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8F4C4C")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }
            if (themeName.equals("Rama")) {

                homeScreen.setBackgroundResource(R.drawable.bgrama_pink);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C1DF2156")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Skyblue")) {

                homeScreen.setBackgroundResource(R.drawable.bgskyblue);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#004D40")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Pinkgreen")) {

                homeScreen.setBackgroundResource(R.drawable.bggreen_pink);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#880E4F")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Skylightgreen")) {

                homeScreen.setBackgroundResource(R.drawable.bgsky_lightgreen);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0D47A1")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Darknight")) {

                homeScreen.setBackgroundResource(R.drawable.bgdarknight);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#BA8B02")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Curiosityblue")) {

                homeScreen.setBackgroundResource(R.drawable.bgcuriosity_blue);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3d72b4")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Ukraine")) {

                homeScreen.setBackgroundResource(R.drawable.bgukraine);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8BC34A")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Greendark")) {

                homeScreen.setBackgroundResource(R.drawable.bggreentodark);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6A9113")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Freshturboscent")) {

                homeScreen.setBackgroundResource(R.drawable.bgfreshturboscent);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#135058")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Kokocaremel")) {

                homeScreen.setBackgroundResource(R.drawable.bgkokocaremel);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D1913C")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Virginamerica")) {

                homeScreen.setBackgroundResource(R.drawable.bgvirginamerica);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dc2430")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Portrait")) {

                homeScreen.setBackgroundResource(R.drawable.bgportrait);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FEAC5E")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Vine")) {

                homeScreen.setBackgroundResource(R.drawable.bgvine);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00bf8f")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Flickr")) {

                homeScreen.setBackgroundResource(R.drawable.bgflickr);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0084")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Twitch")) {

                homeScreen.setBackgroundResource(R.drawable.bgtwitch);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2a0845")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Predawn")) {

                homeScreen.setBackgroundResource(R.drawable.bgpredawn);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#093D68")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Purplebliss")) {

                homeScreen.setBackgroundResource(R.drawable.bgpurplebliss);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0b8793")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Hersheys")) {

                homeScreen.setBackgroundResource(R.drawable.bghersheys);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1e130c")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Ash")) {

                homeScreen.setBackgroundResource(R.drawable.bgash);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#649173")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

            if (themeName.equals("Strain")) {

                homeScreen.setBackgroundResource(R.drawable.bgstrain);
                tabLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#870000")));
                playpause.setImageResource(R.drawable.pause);

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                new GetData().execute();

            }

        }
    }

    /**
     * Adds a banner to ads_layout and then starts loading a rewarded ad. The container must be a
     * RelativeLayout, or the cast throws ClassCastException. Each call adds another AdView to it,
     * and setUpUi calls this once per activity instance.
     */
    public void loadAds() {
        Log.e("Exaption", "Exaption ADS");

        View view = findViewById(R.id.ads_layout);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        ((RelativeLayout) view).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("hdishuh", "vlickled");

        // loadAdsTop runs right after this method and overwrites the field, so the exit dialog
        // uses the instance created there.
        rewardedAd = new RewardedAd(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

            }
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        // The load is asynchronous, and both callbacks are empty. Nothing is told whether it
        // succeeded; the exit button checks isLoaded when it is clicked.
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

    }
    /**
     * Does the same as loadAds for the ads_layout1 container, and its rewarded ad becomes the one
     * the exit dialog uses.
     */
    public void loadAdsTop() {
        Log.e("Exaption", "Exaption ADS");

        View view = findViewById(R.id.ads_layout1);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.banner));
        ((RelativeLayout) view).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.e("hdishuh", "vlickled");

        // Replaces the instance created in loadAds.
        rewardedAd = new RewardedAd(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

            }
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

    }


    /**
     * Sets playingflag immediately, then posts the Thread object to handler as a plain Runnable.
     * The thread is never started, so its run executes on the handler's looper, where it sets the
     * play or pause icon and posts one more message that starts or stops the chronometer. A caller
     * on the UI thread sees the flag change at once, the icon after the current message, and the
     * chronometer change one message after that.
     */
    public void changePlayPauseMain(final Boolean playing) {
        playingflag = playing;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    playpause.setImageResource(R.drawable.pause);

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            chronometerhomefrag.start();
                        }
                    };
                    handler.post(runnable);
                } else {
                    playpause.setImageResource(R.drawable.play);

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            chronometerhomefrag.stop();
                        }
                    };
                    handler.post(runnable);
                }

            }
        });

        handler.post(thread);

    }

    @Override
    public void finish() {
        // Asks the system to finish this activity and remove its task, then System.exit(0) ends
        // the process at once. Lifecycle callbacks that would arrive later, including the cleanup
        // in onDestroy, do not get to run. The exit dialog's paths call unbind themselves before
        // calling finish.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            super.finishAndRemoveTask();
        }
        finishAndRemoveTask();
        System.exit(0);
    }

    /**
     * Holds the system AudioManager. deliverSelfNotifications returning false means changes that
     * name this observer as their origin are not reported back to it. onChange reads the music
     * stream volume on each settings change.
     */
    public class SettingsContentObserver extends ContentObserver {
        public AudioManager audioManager;

        public SettingsContentObserver(Handler handler) {
            super(handler);
            audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Looks up this package's own PackageInfo with no flags. It then passes the installed
     * versionName and this activity to GooglePlayStoreAppVersionNameLoader and starts that task;
     * what is done with the result is up to that class.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String currentVersion = packageInfo.versionName;
        new GooglePlayStoreAppVersionNameLoader(currentVersion, this).execute();
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     * With no active network, as in airplane mode, the null check returns false before either call
     * is made.
     */
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isAvailable() &&
                activeNetwork.isConnected();
    }

    /**
     * Checks the active network first and connects only if it is up. It uses a 3000 ms connect
     * timeout and returns true only for an HTTP 200 reply; any other status or any IOException,
     * including a timeout, gives false. The call blocks, so it has to run off the main thread,
     * where Android throws NetworkOnMainThreadException.
     */
    public boolean isServerReachable(final Context ctx, final String url) {

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean networkUp = networkInfo != null && networkInfo.isConnected();

        if (networkUp) {

            try {


                // Concatenating with "" turns a null url into the text "null". new URL rejects
                // that with MalformedURLException, an IOException, so the method returns false.
                URL myUrl = new URL(url + "");
                HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
                connection.setConnectTimeout(3000);
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return true;
                }
            } catch (IOException e) {

            }

        }
        return false;
    }

    // Fetches the current song title from the stream server
    @SuppressLint("StaticFieldLeak")
    public class GetData extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread. When offline it returns null. When online it returns the
         * reply body, or "" after a non-200 reply or an IOException.
         */
        @Override
        public String doInBackground(String... strings) {
            if (App.isOnline(getApplicationContext())) {
                URL url = null;

                HttpURLConnection connection = null;

                String result = "";
                Log.i("Calling_Method", "CURRENT");

                try {
                    // The path is appended directly to the radioURL string, so that string has to
                    // end with a slash for the result to name the intended resource.
                    url = new URL(getResources().getString(R.string.radioURL) + "currentsong?sid=#");

                    connection = (HttpURLConnection) url.openConnection();
                    // getResponseCode sends the request and waits for the status line. The body is
                    // read only for HTTP 200.
                    int responseCode = connection.getResponseCode();
                    Log.e("url get data", String.valueOf(url));
                    Log.e("Calling_Method", "RESPONSE =" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                        String line = "";
                        // Lines are joined with no separator, so a two-line reply of "Artist" and
                        // "Title" becomes "ArtistTitle".
                        while ((line = reader.readLine()) != null) {
                            result += line;
                        }
                        input.close();
                    }
                    Log.e("Calling_Method", "RESULT = " + result);
                } catch (IOException e) {
                    Log.i("Calling_Method", "EX = " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on both the success and the failure paths and releases the connection.
                    connection.disconnect();
                }
                return result;
            } else {
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            Log.e("IN_POST_EXECUTE", "TRUE");
            Log.e("Song_Name0", " = " + result);
            // Runs on the UI thread. A null result (offline) or an empty one (failure) leaves the
            // old title. Only a non-empty title that differs from resultText is stored and shown.
            if (result != null) {
                Log.e("Song_Name1", " = " + result);
                if (!result.isEmpty() && !result.equals(resultText)) {
                    resultText = result;
                    song.setText(resultText);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly, because the superclass method is not called. It
        // opens the exit dialog, and leaving goes through one of that dialog's buttons.
        showExitDialog();
    }

    /**
     * Called once a second while the chronometer runs. While online, every tick marks playback as
     * playing again. Once offline, the chronometer is stopped and its base reset, so it reads
     * 00:00 on the next start. A stopped chronometer stops ticking, and setBase's own tick is kept
     * from this listener, so the offline branch runs once.
     */
    @Override
    public void onChronometerTick(final Chronometer chronometer) {

        // Both branches are posted rather than run inside the tick. In the online branch, start
        // does nothing to a chronometer that is already running. time mirrors the chronometer's
        // text, and changePlayPauseMain(true) sets playingflag and the pause icon again once a
        // second.
        if (App.isOnline(getApplicationContext())) {
            Runnable chronometerStart = new Runnable() {
                @Override
                public void run() {
                    chronometer.start();
                    time.setText(chronometer.getText());
                    changePlayPauseMain(true);
                }
            };
            handler.post(chronometerStart);
        } else {
            Runnable chronometerStop = new Runnable() {
                @Override
                public void run() {
                    chronometer.stop();
                    chronometer.setOnChronometerTickListener(null);
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.setOnChronometerTickListener(HomeNew.this);
                    time.setText("");
                }
            };
            handler.post(chronometerStop);
        }

    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity against a fresh lookup of the same id in this activity's
        // layout. The image share needs WRITE_EXTERNAL_STORAGE; without it the permission request
        // is shown, and nothing is shared on this tap.
        if (view == findViewById(R.id.whatsapp)) {

            if (permissionAlreadyGranted()) {

                // Writes the splash drawable as a JPEG at quality 100 to LatestShare.jpg in the
                // public Pictures folder, replacing any file left by an earlier share. A failure
                // while writing is only logged, and the intent still points at the file.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + "LatestShare.jpg";
                File imageFile = new File(path);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(imageFile);

                    int quality = 100;
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(HomeNew.this, "com.calteto.radioseithigal.provider", imageFile);
                } else {
                    uri = Uri.parse("file://" + imageFile.getPath());
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Wow, I am So Amazed!  \nDownload this Amazing " + getString(R.string.app_name) + " (DOLBY HD) App from the Google Play, that is Rocking Millions!  \nExperience, The Worlds Best Digital Radio in True Dolby HD Stereo Sound! \nat: https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");

                // The intent is limited to one package. When no installed app matches it, the
                // direct startActivity throws ActivityNotFoundException and the toast appears.
                shareIntent.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(shareIntent, "send"));
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HomeNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

            } else {
                requestPermission();
            }


        } else {
            // A plain-text share with the app name and a store link, offered to any app that
            // handles ACTION_SEND for text.
            if (view == findViewById(R.id.share)) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "Hey check out " + getString(R.string.app_name) + " app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(share);

            } else {
                if (view == option) {
                    // The popup is placed at the option button's screen coordinates, 80 pixels
                    // lower. The offset is in raw pixels, so its distance from the button varies
                    // with screen density.
                    int[] location = new int[2];
                    option.getLocationOnScreen(location);
                    LayoutInflater inflater = getLayoutInflater();
                    View popupView = inflater.inflate(R.layout.dialog_menu, null);

                    final LinearLayout rlmenu = popupView.findViewById(R.id.menu);

                    // create the popup window
                    int width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    final PopupWindow popupWindow = new PopupWindow(popupView, width, height);

                    // Being both focusable and outside-touchable means a tap outside closes the
                    // popup, and the popup receives key events such as back.
                    popupWindow.setTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);

                    popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, location[0], location[1] + 80);

                    // Only the menu background is themed, using the same names and colours as the
                    // exit dialog. Each name is tested as a separate if.
                    themeName = themePrefs.getString(themeKey, "");
                    if (themeName.equals("Blue")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

                    }

                    if (themeName.equals("Pink")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E91E63")));

                    }

                    if (themeName.equals("Orange")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFC87E")));

                    }

                    if (themeName.equals("Yellow")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D74177")));

                    }

                    if (themeName.equals("Hologreen")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D703A9F4")));

                    }

                    if (themeName.equals("Purple")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1EAE98")));

                    }

                    if (themeName.equals("Sky")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9C5192")));

                    }
                    if (themeName.equals("Skin")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8F4C4C")));

                    }

                    if (themeName.equals("Rama")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C1DF2156")));

                    }

                    if (themeName.equals("Skyblue")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#004D40")));

                    }
                    if (themeName.equals("Pinkgreen")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#880E4F")));

                    }
                    if (themeName.equals("Skylightgreen")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0D47A1")));

                    }
                    if (themeName.equals("Darknight")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#BA8B02")));

                    }
                    if (themeName.equals("Curiosityblue")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3d72b4")));

                    }
                    if (themeName.equals("Ukraine")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8BC34A")));

                    }
                    if (themeName.equals("Greendark")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6A9113")));

                    }
                    if (themeName.equals("Freshturboscent")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#135058")));

                    }
                    if (themeName.equals("Kokocaremel")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D1913C")));

                    }
                    if (themeName.equals("Virginamerica")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dc2430")));

                    }
                    if (themeName.equals("Portrait")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FEAC5E")));

                    }
                    if (themeName.equals("Vine")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00bf8f")));

                    }
                    if (themeName.equals("Flickr")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff0084")));

                    }

                    if (themeName.equals("Twitch")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2a0845")));

                    }
                    if (themeName.equals("Predawn")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#093D68")));

                    }
                    if (themeName.equals("Purplebliss")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0b8793")));

                    }
                    if (themeName.equals("Hersheys")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1e130c")));

                    }
                    if (themeName.equals("Ash")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#649173")));

                    }
                    if (themeName.equals("Strain")) {

                        rlmenu.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#870000")));

                    }


                    LinearLayout exit = popupView.findViewById(R.id.exit);
                    exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The exit dialog is opened before the popup is dismissed.
                            HomeNew.this.showExitDialog();
                            popupWindow.dismiss();
                        }
                    });


                    LinearLayout privacy = popupView.findViewById(R.id.privacy_policy);
                    privacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the privacy_policy string with ACTION_VIEW and leaves the
                            // popup open.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(HomeNew.this.getResources().getString(R.string.privacy_policy))));
                        }
                    });


                    LinearLayout rate = popupView.findViewById(R.id.rate);
                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tries the store's market: scheme first. If starting it throws, for
                            // example because no app handles market: links, the https store page
                            // is opened instead, and the popup is then dismissed.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + HomeNew.this.getPackageName())));
                            } catch (Exception e) {
                                e.printStackTrace();
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                + HomeNew.this.getPackageName())));
                            }
                            popupWindow.dismiss();
                        }
                    });

                    LinearLayout share = popupView.findViewById(R.id.share);
                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, "Hey check out " + getString(R.string.app_name) + " app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                            share.setType("text/plain");
                            startActivity(share);
                            popupWindow.dismiss();
                        }
                    });


                } else {
                    // Sends the same text as the share button, limited to one package. If that
                    // package is not installed, a toast reports it.
                    if (view == twitWeb) {


                        String shareBody = "Hey check out " + getString(R.string.app_name) + " app at: https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent twittIntent = new Intent(Intent.ACTION_SEND);
                        twittIntent.setType("text/plain");
                        twittIntent.setPackage("com.twitter.android");
                        twittIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        try {
                            startActivity(twittIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(HomeNew.this, "Twitter have not been installed.", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // Limited to one package. If that package is missing, the face_tag string
                        // is opened with ACTION_VIEW instead.
                        if (view == fbWeb) {

                            Intent fbintent = new Intent(Intent.ACTION_SEND);
                            fbintent.setType("text/plain");
                            fbintent.setPackage("com.facebook.katana");
                            fbintent.putExtra(Intent.EXTRA_TEXT, "Hey check out " + getString(R.string.app_name) + " app at: https://play.google.com/store/apps/details?id=" + getPackageName());
                            try {
                                startActivity(fbintent);
                            } catch (ActivityNotFoundException e) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(HomeNew.this.getResources().getString(R.string.face_tag)));
                                startActivity(i);
                            }


                        } else {

                            // Any other view that reaches this listener schedules a sleep timer
                            // from its tag, read as a whole number of hours. A tag of "2" sets the
                            // alarm 2 * 60 * 60 * 1000 = 7,200,000 ms of elapsed realtime from
                            // now. The product is computed in int, which holds up to 596 hours; a
                            // tag of 597 wraps to -2,145,767,296. This branch uses the "pref" file
                            // and request code 0, not the picker's "sleepTimer" file and code 890.
                            sleepPrefs = getSharedPreferences("pref", MODE_PRIVATE);

                            if (sleepPrefs.getBoolean("isSleep", false)) {
                                // The cancel uses the alarmManager and sleepIntent left by an
                                // earlier timer, before both are rebuilt below.
                                alarmManager.cancel(sleepIntent);
                                sleepPrefs.edit().putBoolean("isSleep", false).commit();
                            }

                            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent(getApplicationContext(), SleepTimer.class);
                            sleepIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Integer.parseInt(view.getTag().toString()) * 60 * 60 * 1000, sleepIntent);
                            alert.cancel();

                            sleepPrefs.edit().putBoolean("isSleep", true).commit();
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 101 is the code requestPermission uses. An empty grantResults array, as when the request
        // is interrupted, counts as a denial.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Permission is denied!", Toast.LENGTH_SHORT).show();

                // Permanently denied: only the app settings can grant it now
                if (!shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    openSettingsDialog();
                }

            }
        }
    }

    private void requestPermission() {

        // The rationale answer is not used, and the system permission dialog is requested directly
        // with code 101.
        ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 101);

    }





    /**
     * Receives player status strings through EventBus. A subscriber with the default thread mode
     * runs on the posting thread, and every case touches views, so these events have to be posted
     * from the main thread. A string that matches no case changes nothing, and each case ends in
     * break, so none runs on into the next.
     */
    @Subscribe
    public void onEvent(String status) {
        Log.e("STATUSSSS+++++++++", status);
        switch (status) {
            case "PlaybackStatus_LOADING": {
                state.setText("Reconnecting...");
                // LOADING leaves the chronometer to changePlayPauseMain(false), which stops it one
                // posted message later.
                changePlayPauseMain(false);
            }
            break;

            case "PlaybackStatus_STOPPED": {
                chronometerhomefrag.stop();
                state.setText("Stopped..");
                changePlayPauseMain(false);
            }
            break;

            case "PlaybackStatus_PLAYING": {

                chronometerhomefrag.start();
                state.setText("Playing(((Dolby HD Stereo)))");
                changePlayPauseMain(true);
                // Each PLAYING event starts a new title fetch. Several fetches can be in flight at
                // once, and each one that returns a new non-empty title replaces the text.
                new GetData().execute();
            }
            break;
            case "PlaybackStatus_PAUSED": {
                chronometerhomefrag.stop();
                state.setText("Paused..");
                changePlayPauseMain(false);
            }
            break;
            case "PlaybackStatus_IDLE": {

                chronometerhomefrag.stop();
                state.setText("No Internet connection..");
                changePlayPauseMain(false);

            }
            break;

            case "PlaybackStatus_ERROR": {

                chronometerhomefrag.stop();
                Log.e("connectionnn", String.valueOf(ConnectionHelper.isOnline));
                // ConnectionHelper.isOnline is read when the error arrives, and it only chooses
                // the dialog's message.
                showInternetConnectionDialog(ConnectionHelper.isOnline);
                state.setText("No internet connected..");
                changePlayPauseMain(false);
            }
            break;
        }
    }

    @Override
    public void onResume() {

        try {
            // Registers on every resume but unregisters only in onStop. After a pause without a
            // stop, the second register throws because this subscriber is already registered; the
            // exception is logged and ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }




    @Override
    public void onStop() {
        try {
            // Paired with the register in onResume. While stopped, the screen receives no status
            // events, so its state text and icon stay as they were until the next event after it
            // comes back.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }


    /**
     * Keeps fragments and titles in two parallel lists, where index i of each belongs to page i.
     * addFragment adds to both. Pages have to be added before the adapter is given to the pager,
     * or the pager must be told that the data changed.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Takes off the call-state listener and the settings observers and cancels the timer, which
     * setUpUi started. The exit path may already have unbound; any exception from unbinding is
     * logged and ignored.
     */
    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        getApplicationContext().getContentResolver().unregisterContentObserver(appSettingsObserver);
        getContentResolver().unregisterContentObserver(settingsObserver);
        timer.cancel();
        try {
            radioManager.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before the superclass saves fragment and view state into the same
        // bundle.
        outState.putBoolean("state", true);
        super.onSaveInstanceState(outState);
    }


    /**
     * Required by ViewPager.OnPageChangeListener. The pager holds one page, and all three
     * callbacks are empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Uses the same parallel-list layout as ViewPagerAdapter. The two getters return the live
     * lists, so changes made through them change what the adapter reports.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public List<Fragment> getmFragmentList() {
            return mFragmentList;
        }

        public List<String> getmFragmentTitleList() {
            return mFragmentTitleList;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts Connection_service on every start, including returns from the background. From
        // Android 8.0, startForegroundService is used, and the started service then has to call
        // startForeground within the platform's time limit, or the system raises an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(getApplicationContext(), Connection_service.class));
        } else {
            startService(new Intent(getApplicationContext(), Connection_service.class));
        }
    }

}
