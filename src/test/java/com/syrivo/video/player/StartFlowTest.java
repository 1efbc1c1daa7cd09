/*
 * Walks a first launch end to end: the launch intent must name StartActivity, accepting its
 * privacy dialog must store first=false and start LauncherActivity, which must in time start
 * MainActivity, whose six tabs must each resume when selected. Each activity is built by hand from
 * the intent the previous one recorded, since Robolectric records startActivity calls without
 * launching them.
 */
package com.syrivo.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syrivo.video.player.activity.LauncherActivity;
import com.syrivo.video.player.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a new user does and prints each screen it reaches; the README's start command
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    static {
        // Touching TestSupport.SERVER loads TestSupport, so its static block starts the config
        // server before the test builds any activity.
        System.out.println("config server: " + TestSupport.SERVER.getBaseUrl());
    }

    @Test
    public void newUserAgreesAndReachesTheSixTabs() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: StartActivity, privacy dialog: " + ((TextView) dialog.findViewById(R.id.title)).getText());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive).performClick();
        // The choice lives in the LuckyPrivacy preferences; the default true makes a missing key
        // fail the check.
        assertFalse(start.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true));
        Intent launcher = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());

        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        System.out.println("screen: LauncherActivity");
        // The splash does not move on during setup, so the main looper is run until a start is
        // recorded, for at most 30 s.
        Intent main = TestSupport.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        System.out.println("screen: MainActivity");
        TabLayout tabs = mainActivity.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("我的", tabs.getTabAt(5).getText().toString());
        ViewPager2 pager = mainActivity.findViewById(R.id.view_pager);
        for (int i = 0; i < 6; i++) {
            // ViewPager2 tags its fragments f plus the item id, which here equals the position;
            // idle lets the switch and the fragment's resume finish before the lookup.
            pager.setCurrentItem(i, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Fragment tab = mainActivity.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertTrue(tab.isResumed());
            System.out.println("  tab " + tabs.getTabAt(i).getText() + ": " + tab.getClass().getSimpleName());
        }
    }
}
