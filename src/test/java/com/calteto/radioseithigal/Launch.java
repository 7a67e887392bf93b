package com.calteto.radioseithigal;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: opens HomeNew as the launcher does, lets it run for a minute of phone time and
 * prints what the screen shows. Run it with the stand-in server of stubs/server running.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();
        for (int second = 0; second <= 60; second += 10) {
            System.out.println("[" + second + " s] tab: " + home.tabLayout.getTabAt(0).getText()
                    + " | state: " + text(home.state) + " | song: " + text(home.song) + " | time: " + text(home.time));
            phone.run(10000);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
