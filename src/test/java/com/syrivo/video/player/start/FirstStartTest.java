/*
 * Runs StartActivity on a first start, where it shows the privacy dialog, and on a later start,
 * where a flag in shared preferences makes it skip the dialog and go straight to LauncherActivity.
 * openedRuleType finds the clickable span over a link title in the dialog's message, clicks it and
 * reads which PrivacyActivity page the started intent asks for. Disagreeing closes the screen
 * without recording the first start.
 */
package com.syrivo.video.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.LauncherActivity;
import com.syrivo.video.player.activity.PrivacyActivity;
import com.syrivo.video.player.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Beyond StartFlowTest's "agree": the dialog's two links, "disagree" and a later start. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstStartLinksOpenTheRulesAndDisagreeOnlyCloses() {
        // No preference is set yet, so this is a first start.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        // Each link opens PrivacyActivity with its own type.
        assertEquals(PrivacyActivity.ShowUserAgreement, openedRuleType(start, message, "用户协议"));
        assertEquals(PrivacyActivity.ShowPolicy, openedRuleType(start, message, "隐私政策"));

        // The disagree button.
        dialog.findViewById(R.id.negtive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
        // Disagreeing starts no activity.
        assertNull(shadowOf(start).getNextStartedActivity());
        // A new StartActivity shows a new dialog, so disagreeing left the first-start flag
        // unchanged.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterStartSkipsTheDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is in place before the activity reads it.
        context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Goes straight to the splash screen and finishes.
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /** Clicks the link over the title in the message, as LinkMovementMethod does, and returns the page type. */
    private static int openedRuleType(StartActivity start, TextView message, String title) {
        Spanned text = (Spanned) message.getText();
        // indexOf gives -1 when the title is missing, and the span checks below then fail.
        int at = text.toString().indexOf(title);
        // Exactly one link must cover the title, starting and ending exactly at the title's ends.
        ClickableSpan[] links = text.getSpans(at, at + title.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(at, text.getSpanStart(links[0]));
        assertEquals(at + title.length(), text.getSpanEnd(links[0]));
        links[0].onClick(message);
        Intent rule = shadowOf(start).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), rule.getComponent().getClassName());
        // -1 when the intent carries no type extra.
        return rule.getIntExtra("type", -1);
    }
}
