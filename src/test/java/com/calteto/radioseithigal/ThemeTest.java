/*
 * Drives the theme flow end to end under Robolectric. A click on the home screen's theme control
 * starts ChangeTheme, and a tap on the Pink row stores the choice in shared preferences and starts
 * HomeNew again. The restarted screen is then checked for the pink background, and the same pink
 * is expected on the exit dialog and on the options popup.
 */
package com.calteto.radioseithigal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A theme picked in ChangeTheme is stored where HomeNew reads it and shows on the new screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void pickedThemeShowsOnTheNewHomeScreenAndItsDialogs() {
        Phone phone = new Phone();
        HomeNew home = phone.launch();

        home.theme.performClick();
        // getNextStartedActivity takes intents off a queue, so the call further down returns the
        // one started after this.
        Intent opened = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(ChangeTheme.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the captured intent, so any extras it carries reach
        // ChangeTheme.
        ChangeTheme changeTheme = Robolectric.buildActivity(ChangeTheme.class, opened).setup().get();
        ListView list = changeTheme.findViewById(R.id.themes);
        assertEquals(28, list.getAdapter().getCount());
        // The row is found by name in the same string array, which assumes the list rows follow
        // that array's order.
        int pink = Arrays.asList(changeTheme.getResources().getStringArray(R.array.themes)).indexOf("Pink");
        shadowOf(list).performItemClick(pink);

        assertEquals("Pink", phone.app.getSharedPreferences("Prefs", 0).getString("", null));
        Intent back = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(HomeNew.class.getName(), back.getComponent().getClassName());
        HomeNew themed = Robolectric.buildActivity(HomeNew.class, back).setup().get();
        // The test compares the drawable resource id the background was created from, not its
        // pixels.
        assertEquals(R.drawable.bgpink, shadowOf(themed.homeScreen.getBackground()).getCreatedFromResId());

        themed.onBackPressed();
        // The exit dialog is looked up after the back press, since the test expects the press to
        // have opened it.
        LinearLayout bar = ShadowDialog.getLatestDialog().findViewById(R.id.rl_exitactionbar);
        assertEquals(Color.parseColor("#E91E63"), ((ColorDrawable) bar.getBackground()).getColor());
        Button exit = ShadowDialog.getLatestDialog().findViewById(R.id.exit_ok);
        assertEquals(Color.parseColor("#E91E63"), exit.getCurrentTextColor());
        themed.option.performClick();
        LinearLayout menu = shadowOf(phone.app).getLatestPopupWindow().getContentView().findViewById(R.id.menu);
        assertEquals(Color.parseColor("#E91E63"), ((ColorDrawable) menu.getBackground()).getColor());
    }
}
