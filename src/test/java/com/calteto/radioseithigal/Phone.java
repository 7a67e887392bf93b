package com.calteto.radioseithigal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.calteto.radioseithigal.RadioService.RadioService;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Does the phone's part for the app under Robolectric: opens HomeNew as the launcher does, runs the
 * services that the app starts or binds, serves the stream, and lets the main looper run.
 */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    private final Map<Class<?>, Service> services = new HashMap<>();
    public final String radioUrl = app.getString(R.string.radioURL);

    public Phone() {
        // A phone starts the app in a new process: its statics and its event bus begin anew.
        HomeNew.playingflag = false;
        HomeNew.resumeOnIdle = true;
        HomeNew.resultText = "";
        ConnectionHelper.isOnline = true;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The network serves the stream; a live stream runs for hours.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radioUrl), new ShadowMediaPlayer.MediaInfo(3 * 3600 * 1000, 500));
        RadioService radio = (RadioService) service(RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), radio.onBind(null));
        // A phone's public folders, Pictures among them, lie in its external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    }

    /** Starts the stand-in stream and store server on the port of radioURL. */
    public HttpServer serve(List<String> titles, String storeVersion) throws Exception {
        return StandInServer.start(Uri.parse(radioUrl).getPort(), titles, 3600, Map.of(app.getPackageName(), storeVersion));
    }

    public HomeNew launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<HomeNew> controller = Robolectric.buildActivity(HomeNew.class, intent).setup();
        // The phone's window manager tells a shown window so; Robolectric doesn't, and the
        // chronometer ticks only in a shown window.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        run(100);
        return controller.get();
    }

    public Service service(Class<? extends Service> type) {
        return services.computeIfAbsent(type, t -> Robolectric.buildService(type).create().get());
    }

    /** Hands each intent that the app started a service with to that service. */
    private void startServices() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                service(type).onStartCommand(started, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets background tasks work, with no phone time passing, until done holds or 10 s have gone. */
    public void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given milliseconds of phone time pass, in steps that give background tasks time. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startServices();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
