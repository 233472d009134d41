/*
 * Checks the main screen through Robolectric: each test starts from a fully set-up MainActivity,
 * clicks its views or drives its lifecycle, then inspects the started intents and counts
 * interstitials by matching the lines that InterstitialAd.show writes to the log. Runnables posted
 * to the main looper, such as the onAdLoaded callback that loadAd queues, run only when a test
 * idles that looper, so tests idle it before counting shows.
 */
package com.galvirex.imagegallery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.enums.PaletteColorType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs callbacks queued during setup, such as onAdLoaded from loadAd, before any test
        // reads the ad count.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Interstitials that the ads stand-in has shown for this activity. */
    private int adsShown() {
        // Rebuilds the exact message that InterstitialAd.show logs; because it includes the
        // activity's toString, shows logged for any other activity instance do not match.
        String shown = "shown " + activity.getString(R.string.admob_interstitial_id) + " in " + activity;
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.msg.equals(shown)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startShowsBothButtonsAndAnInterstitial() {
        assertTrue(activity.findViewById(R.id.viewGalleryButton).isShown());
        assertTrue(activity.findViewById(R.id.i3).isShown());
        assertEquals(1, adsShown());
    }

    @Test
    public void viewGalleryStartsTheGalleryWithAllImagesAndAsksForAnotherAd() {
        activity.findViewById(R.id.viewGalleryButton).performClick();
        // Idling runs any callback the click posted; afterwards the test expects two shows, one
        // more than at start.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), started.getComponent().getClassName());
        List<String> images = new ArrayList<>();
        // The expected list runs skirt1 to skirt97 in order, so comparing whole lists checks count
        // and order together.
        for (int i = 1; i <= 97; i++) {
            images.add("http://images.example/bootstrap/womenskirts/skirt" + i + ".jpg");
        }
        assertEquals(images, started.getStringArrayListExtra("images"));
        assertEquals(PaletteColorType.VIBRANT, started.getSerializableExtra("palette_color_type"));
        assertEquals(2, adsShown());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLinkAndOtherIdsDoNothing() {
        activity.findViewById(R.id.i3).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("skirtare via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(" https://play.google.com/store/apps/details?id=com.galvirex.imagegallery"));

        activity.onClick(activity.findViewById(R.id.viewGalleryButton));
        // getNextStartedActivity removes each intent it returns, so with the chooser already
        // taken, null means the direct onClick started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anotherAdIsShownAfterTwentyFiveSeconds() throws InterruptedException {
        // Polls every 100 ms for up to 30 s, idling the main looper each pass so posted callbacks
        // run; the deadline leaves room beyond the 25 s in the test's name, and the assert below
        // fails if the second show never arrives.
        long deadline = System.currentTimeMillis() + 30000;
        while (adsShown() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adsShown());
    }

    @Test
    public void destroyStopsTheAdThread() throws InterruptedException {
        controller.destroy();
        // join waits at most 5 s, so a thread that keeps running makes the assert fail instead of
        // hanging the run.
        activity.adThread.join(5000);
        assertFalse(activity.adThread.isAlive());
    }
}
