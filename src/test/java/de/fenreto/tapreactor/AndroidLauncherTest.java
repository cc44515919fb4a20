/*
 * Checks AndroidLauncher under Robolectric, with ShadowAndroidGraphics answering the GL check so
 * the activity can be built at all. Each test gets a fresh activity that has already gone through
 * creation. The tests then inspect its view tree, the static Main fields it fills in and its
 * interstitialAd field, whose isLoaded shows whether a load was requested.
 */
package de.fenreto.tapreactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    AndroidLauncher activity;

    @Before
    public void start() {
        // setup() runs the lifecycle through onResume, so onCreate has finished before any test
        // body starts.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void onCreateShowsTheGameViewAndLoadsAnAd() {
        assertEquals("Tap Reactor", activity.getTitle().toString());
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        // Exactly one child is expected: the libGDX view, stretched to the layout's full width.
        assertEquals(1, layout.getChildCount());
        assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getChildAt(0).getLayoutParams().width);
        assertSame(activity, Gdx.app);
        assertTrue(Main.isMobile);
        assertSame(activity, Main.androidInterface);
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void toastShowsTheMessageOnceTheLooperRuns() {
        activity.toast("Research done");
        // The toast is posted to the main looper, so its text shows up only after the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Research done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showInterstitialAdShowsTheLoadedAdAndLoadsTheNext() {
        // Clearing the log first means the counts below see only this call's entries.
        ShadowLog.clear();
        activity.showInterstitialAd();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Closing the shown ad loaded the next one through the listener.
        assertTrue(activity.interstitialAd.isLoaded());
        assertTrue(ShadowLog.getLogsForTag("Err").isEmpty());
    }

    @Test
    public void showInterstitialAdWithNoAdLoadedOnlyLogs() {
        // A fresh ad that was never given loadAd, so isLoaded is false from the start.
        activity.interstitialAd = new InterstitialAd(activity);
        ShadowLog.clear();
        activity.showInterstitialAd();
        // With no loaded ad, the launcher logs under Err instead, and nothing is logged under the
        // ad's tag.
        assertEquals("1", ShadowLog.getLogsForTag("Err").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertFalse(activity.interstitialAd.isLoaded());
    }
}
