/*
 * Tests the interstitial ad flow: ads in the static pubAdsList point at banner and icon images
 * served by a local stub server. A loader fetches both images, reports to an OnPubAdListener, and
 * showPubAds opens the ad screen as an activity. The tests check one load report per ad, the
 * screen's texts, images, policy and install links, both ways of closing, and the cases that must
 * fail or load nothing. Loads finish off the main thread, so the waits poll wall time while idling
 * the main looper.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.pubads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.WebServer;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublisherInterstitialTest {
    /**
     * Shared by all tests in the class; started once before the first and stopped after the last.
     */
    private static StubServer server;
    private Activity host;
    /**
     * loads, failure and closes record the listener calls; JUnit makes a new instance per test, so
     * they start at zero each time.
     */
    private int loads;
    private String failure;
    private int closes;
    private final PublisherInterstitial.OnPubAdListener listener = new PublisherInterstitial.OnPubAdListener() {
        @Override
        public void onPubAdLoad() {
            loads++;
        }

        @Override
        public void onPubAdFailedToLoad(String error) {
            failure = error;
        }

        @Override
        public void onPubAdClosed() {
            // Keeps the listener's own close handling in the chain before counting.
            super.onPubAdClosed();
            closes++;
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("ads").toFile();
        // Ad "a" has a 40 px banner and a 8 px icon, ad "b" 60 and 12: the widths tell the images apart.
        for (int[] image : new int[][]{{'a', 40, 8}, {'b', 60, 12}}) {
            // Every banner is 20 px tall, so only widths are compared.
            ImageIO.write(new BufferedImage(image[1], 20, BufferedImage.TYPE_INT_RGB), "png", new File(data, (char) image[0] + "-banner.png"));
            ImageIO.write(new BufferedImage(image[2], image[2], BufferedImage.TYPE_INT_RGB), "png", new File(data, (char) image[0] + "-icon.png"));
        }
        server = WebServer.serve(data);
    }

    @AfterClass
    public static void stopServer() {
        // System properties outlive this class, so the HTTP proxy host and port are cleared for
        // the test classes that run after it.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Before
    public void setUp() {
        host = Robolectric.setupActivity(Activity.class);
        // pubAdsList is static, so it is emptied first; otherwise each test would add its two ads
        // on top of the previous ones.
        PublisherInterstitial.pubAdsList.clear();
        for (String ad : new String[]{"a", "b"}) {
            PublisherInterstitial.pubAdsList.add(new PubAdsList("App " + ad, "About " + ad, "market://details?id=" + ad,
                    "http://ads.example/" + ad + "-banner.png", "http://ads.example/" + ad + "-icon.png"));
        }
    }

    @After
    public void tearDown() {
        // Glide keeps one instance per process; tearing it down stops one test's instance and
        // caches from serving the next.
        Glide.tearDown();
    }

    private void waitForLoad(long ms, PublisherInterstitial ad) throws InterruptedException {
        // With a null ad the loop never ends early and always waits the full time; with an ad it
        // stops once isAdLoaded() is true. Each round sleeps 20 ms and runs pending main-looper
        // work.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !(ad != null && ad.isAdLoaded()); ) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private PublisherInterstitial load() throws InterruptedException {
        PublisherInterstitial ad = new PublisherInterstitial(host);
        ad.setPubAdListener(listener);
        ad.loadPubAd();
        // Allows up to 10 s of wall time for both images to arrive.
        waitForLoad(10000, ad);
        return ad;
    }

    @Test
    public void loadsOneAdWithBothImagesAndReportsItOnce() throws Exception {
        PublisherInterstitial ad = load();
        // Another 200 ms lets a second onPubAdLoad arrive if one were coming, so a count of 1
        // means the load was reported once.
        waitForLoad(200, null);
        assertTrue(ad.isAdLoaded());
        assertEquals(1, loads);
    }

    @Test
    public void showsTheAdAndItsLinksAndClosesIt() throws Exception {
        for (boolean back : new boolean[]{false, true}) {
            PublisherInterstitial ad = load();
            // The ad at index 0 after loading is the one expected on screen; its name decides
            // which image widths to check.
            PubAdsList picked = PublisherInterstitial.pubAdsList.get(0);
            ad.showPubAds();
            // The ad screen is built from the intent that showPubAds started on the host.
            ActivityController<PublisherInterstitial> controller = Robolectric.buildActivity(PublisherInterstitial.class, shadowOf(host).getNextStartedActivity()).setup();
            Activity screen = controller.get();
            assertTrue(((TextView) screen.findViewById(R.id.txtAdsAppName)).getText().toString().startsWith(picked.getAdsAppName()));
            assertEquals(picked.getAdsDescription(), ((TextView) screen.findViewById(R.id.txtAdsDescription)).getText().toString().trim());
            boolean isA = picked.getAdsAppName().equals("App a");
            assertEquals(isA ? 40 : 60, width(screen, R.id.ivAdsBanner));
            assertEquals(isA ? 8 : 12, width(screen, R.id.ivAdsIcon));

            TextView policy = (TextView) screen.findViewById(R.id.txtAdsPolicy);
            screen.findViewById(R.id.ivAdsInfo).performClick();
            assertEquals(View.VISIBLE, policy.getVisibility());
            // The policy text shown by the info icon is hidden again within 2.1 s of looper time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertEquals(View.GONE, policy.getVisibility());
            policy.performClick();
            assertEquals("http://adpolicy.example/", shadowOf(screen).getNextStartedActivity().getDataString());
            screen.findViewById(R.id.txtAdsInstall).performClick();
            Intent install = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + picked.getAdsAppUrl(), install.getAction() + " " + install.getDataString());

            if (back) {
                screen.onBackPressed();
            } else {
                screen.findViewById(R.id.ivAdsClose).performClick();
            }
            // Closing by either path finishes the screen and clears the loaded flag. closes counts
            // across both passes, so it reads 1, then 2.
            assertTrue(screen.isFinishing());
            assertFalse(ad.isAdLoaded());
            controller.destroy();
            assertEquals(back ? 2 : 1, closes);
        }
    }

    private static int width(Activity screen, int id) {
        // The bitmap width tells which served image the view holds: 40 or 8 for ad a, 60 or 12 for
        // ad b.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void failsOrLoadsNothingAsCoded() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Every loader clears the shared ad when built, so all are built before any loads: an ad
        // that one of them loaded by mistake would then show through isAdLoaded() or onPubAdLoad.
        PublisherInterstitial offline = new PublisherInterstitial(host);
        offline.setPubAdListener(listener);
        PublisherInterstitial unheard = new PublisherInterstitial(host);
        PublisherInterstitial showing = new PublisherInterstitial(host);
        showing.setPubAdListener(listener);
        // The network is removed only around offline's load and restored before the other loaders
        // run.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline.loadPubAd();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // unheard has no listener, so a load it finished could only show through
        // showing.isAdLoaded().
        unheard.loadPubAd();
        // showing is shown before anything is loaded and then loads. After 3 s it must still be
        // unloaded, with no onPubAdLoad from any of the three loaders.
        showing.showPubAds();
        showing.loadPubAd();
        waitForLoad(3000, showing);
        assertFalse(showing.isAdLoaded());
        assertEquals(0, loads);

        // An image that can't be had fails the load.
        PublisherInterstitial.pubAdsList.clear();
        PublisherInterstitial.pubAdsList.add(new PubAdsList("App c", "About c", "market://details?id=c",
                "http://ads.example/a-banner.png", "http://ads.example/none.png"));
        PublisherInterstitial noIcon = new PublisherInterstitial(host);
        noIcon.setPubAdListener(listener);
        noIcon.loadPubAd();
        // Polls up to 500 rounds of 20 ms, about 10 s, until the failure message arrives.
        for (int i = 0; i < 500 && failure == null; i++) {
            waitForLoad(20, null);
        }
        assertEquals("Can't load ad try again", failure);
        assertFalse(noIcon.isAdLoaded());

        PublisherInterstitial.pubAdsList.clear();
        PublisherInterstitial empty = new PublisherInterstitial(host);
        empty.setPubAdListener(listener);
        // With an empty list, the failure is reported before loadPubAd returns, since the
        // assertion follows with no wait.
        empty.loadPubAd();
        assertEquals("No Ads Found", failure);
        assertFalse(empty.isAdLoaded());
    }
}
