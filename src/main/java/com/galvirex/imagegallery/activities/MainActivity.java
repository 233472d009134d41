/*
 * Launches an image gallery with a fixed list of remote images, offers a plain-text share action,
 * and keeps requesting interstitial ads. Each call to setAdMobInterstitialAds replaces the
 * interstitial field with a new ad that shows itself once loaded. That call comes from onCreate,
 * from the gallery button handler, and every 25 seconds from a background thread that posts back
 * to the UI thread. onDestroy interrupts that thread to end its loop. The gallery button is wired
 * by ButterKnife's @OnClick, while the share button goes through this activity's own onClick.
 */
package com.galvirex.imagegallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvirex.imagegallery.R;
import com.galvirex.imagegallery.library.activities.ImageGalleryActivity;
import com.galvirex.imagegallery.library.enums.PaletteColorType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener only for the share button; the gallery button is bound through
 * the annotation below instead.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    // region Member Variables

    ImageButton shareButton;

    /**
     * Holds only the most recently created ad. The listener reads this field when its load
     * finishes, so it acts on whatever ad the field holds at that moment, which may be a newer
     * one.
     */
    private InterstitialAd interstitial;

    /**
     * Created and started in onCreate and interrupted in onDestroy; it has no other use.
     */
    Thread adThread;

    // endregion

    // region Listeners
    @OnClick(R.id.viewGalleryButton)
    public void onViewGalleryButtonClicked() {
        // The image list and palette type travel to the gallery as intent extras under the keys
        // "images" and "palette_color_type".
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        // The 97 URLs, numbered 1 to 97, are added in order, and ArrayList keeps insertion order,
        // so the gallery receives them in that numbered sequence.
        ArrayList<String> images = new ArrayList<>();
        images.add("http://images.example/bootstrap/womenskirts/skirt1.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt2.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt3.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt4.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt5.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt6.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt7.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt8.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt9.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt10.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt11.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt12.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt13.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt14.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt15.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt16.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt17.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt18.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt19.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt20.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt21.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt22.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt23.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt24.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt25.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt26.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt27.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt28.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt29.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt30.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt31.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt32.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt33.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt34.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt35.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt36.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt37.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt38.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt39.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt40.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt41.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt42.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt43.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt44.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt45.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt46.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt47.jpg");

        images.add("http://images.example/bootstrap/womenskirts/skirt48.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt49.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt50.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt51.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt52.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt53.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt54.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt55.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt56.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt57.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt58.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt59.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt60.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt61.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt62.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt63.jpg");

        images.add("http://images.example/bootstrap/womenskirts/skirt64.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt65.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt66.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt67.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt68.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt69.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt70.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt71.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt72.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt73.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt74.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt75.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt76.jpg");


        images.add("http://images.example/bootstrap/womenskirts/skirt77.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt78.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt79.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt80.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt81.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt82.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt83.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt84.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt85.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt86.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt87.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt88.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt89.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt90.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt91.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt92.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt93.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt94.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt95.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt96.jpg");
        images.add("http://images.example/bootstrap/womenskirts/skirt97.jpg");

        // putStringArrayListExtra takes an ArrayList<String>, which is why images is declared as
        // ArrayList rather than List.
        intent.putStringArrayListExtra("images", images);
        // Java enums are Serializable, so this resolves to the putExtra(String, Serializable)
        // overload.
        intent.putExtra("palette_color_type", PaletteColorType.VIBRANT);
        // Starts a new ad load before the gallery opens; since the ad shows on load, it can appear
        // after the gallery is already on screen.
        setAdMobInterstitialAds();
        startActivity(intent);
    }
    // endregion

    // region Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the ad needs only the context and string resources, not the layout, so it can
        // run before setContentView.
        setAdMobInterstitialAds();
        setContentView(R.layout.activity_main);
        // Must follow setContentView; before it the view does not exist, and the lookup would give
        // null, making the next line throw.
        shareButton = findViewById(R.id.i3);
        shareButton.setOnClickListener(this);

        // Binding also needs the inflated layout, so it must come after setContentView for the
        // @OnClick handler to attach.
        ButterKnife.bind(this);
        // Reloads (and shows) an interstitial ad every 25 seconds
        adThread = new Thread() {

            @Override
            public void run() {
                try {
                    // The loop tests the interrupt flag, and an interrupt during sleep throws
                    // InterruptedException instead; either way the thread stops after onDestroy.
                    while (!isInterrupted()) {
                        // 25000 ms is 25 seconds, so the first timed reload comes at least 25
                        // seconds after onCreate, on top of the ad already requested there.
                        Thread.sleep(25000);
                        // The ad object and activity resources are used from the UI thread, so
                        // each reload is posted there rather than run on this background thread.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Each tick creates and loads a fresh ad; with no user action, an
                                // ad can appear roughly every 25 seconds plus its load time.
                                setAdMobInterstitialAds();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        // The thread is an anonymous inner class, so it keeps a reference to this activity while
        // it runs; onDestroy interrupts it.
        adThread.start();
    }

    /**
     * A runnable posted just before the interrupt can still run on the UI thread after this point.
     */
    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from sleep; the empty catch then lets run return, since
        // interruption is the normal stop signal.
        adThread.interrupt();
        super.onDestroy();
    }

    // endregion

    // region Helper Methods
    public void setAdMobInterstitialAds() {
        // A new ad object is made on every call, and the field no longer refers to the previous
        // one.
        this.interstitial = new InterstitialAd(this);
        // The ad unit id comes from a string resource, so it can change without touching this
        // code.
        this.interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        this.interstitial.loadAd(new AdRequest.Builder().build());


        // The listener is attached after loadAd is called, and it only overrides onAdLoaded; other
        // ad events keep AdListener's default behaviour.
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad as soon as loading completes, with no user trigger, whether the
                // user is in this activity or the gallery.
                interstitial.show();
            }
        });
    }
    // endregion


    @Override
    public void onClick(View v) {
        // Only the share button's id is handled; any other view passed here falls through the
        // switch with no effect.
        switch (v.getId()){

            case R.id.i3:

                // ACTION_SEND with type text/plain lets any app that accepts shared text receive
                // the message.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The message ends with a store link built from getPackageName, so it always
                // points at the installed app's own package id.
                String shareBody = "Download The Best Design App With Many  New Design Click On Below Link https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody );
                // createChooser shows the picker with this title on every share, even if the user
                // has set a default app for sharing text.
                startActivity(Intent.createChooser(sharingIntent, "skirtare via"));

                break;
        }

    }
}
