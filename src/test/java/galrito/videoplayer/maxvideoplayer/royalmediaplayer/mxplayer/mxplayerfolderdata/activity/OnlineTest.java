/*
 * Drives the online-video screens end to end under Robolectric, against a stub server that is
 * started before each test and stopped after it. The online button opens the category list, a
 * category opens its video list, and a video opens the player. Robolectric does not launch started
 * activities, so each step takes the intent the current activity started and builds the next
 * activity from it. Loading is asynchronous, so the helpers sleep and idle the main looper until a
 * result appears. The failure tests cover no active network, an empty category, a stopped server,
 * and ad interstitials that are not loaded.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.WebServer;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Replaced in setUp for every test and stopped in tearDown; one test also stops it partway
     * through to make later requests fail.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so a test that stops it cannot affect the next one.
        server = WebServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main looper until activity starts another one (5 s at most); that one's intent. */
    private static Intent next(Activity activity) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 250 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Fails the test here, rather than returning null, when nothing was started within the
        // polling limit.
        assertNotNull(intent);
        return intent;
    }

    /** The list view id of activity, laid out once it has an adapter or after tries * 20 ms. */
    private static RecyclerView list(Activity activity, int id, int tries) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // With tries 0 the loop never runs, which suits the category list because its rows exist
        // right after setup; the video lists pass 50 or 250 because their adapter arrives later.
        for (int i = 0; i < tries && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Robolectric does not lay views out by itself, so without this measure (UNSPECIFIED
        // specs) and a fixed 1000x2000 layout, getChildAt would find no row views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int position) {
        // position is a child index among the laid-out rows, which matches the adapter position
        // only while the list is unscrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvItemTitle)).getText().toString();
    }

    private static OnlineVideoListActivity category(String name, String id) {
        // Supplies the same "folder" and "id" extras the category list sends, so a test can open a
        // video list without going through the earlier screens.
        Intent intent = new Intent().putExtra("folder", name).putExtra("id", id);
        return Robolectric.buildActivity(OnlineVideoListActivity.class, intent).setup().get();
    }

    @Test
    public void onlineButtonListsTheCategoriesAndACategorysVideos() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnOnline).performClick();
        OnlineListActivity categories = Robolectric.buildActivity(OnlineListActivity.class, next(main)).setup().get();
        RecyclerView categoryList = list(categories, R.id.rvOnlineVideoList, 0);
        // Three categories come back from the stub server, and row 1 reads Kitchen Tricks.
        assertEquals(3, categoryList.getAdapter().getItemCount());
        assertEquals("Kitchen Tricks", row(categoryList, 1));

        // Tapping row 0 opens a screen titled Garden Walks, which shows that row 0 is that
        // category.
        categoryList.getChildAt(0).performClick();
        OnlineVideoListActivity videos = Robolectric.buildActivity(OnlineVideoListActivity.class, next(categories)).setup().get();
        assertEquals("Garden Walks", text(videos, R.id.tvListInfo));
        // Up to 250 polls (about 5 s) while the category's videos are fetched.
        RecyclerView videoList = list(videos, R.id.rvVideoList, 250);
        assertEquals(2, videoList.getAdapter().getItemCount());
        assertEquals("Rain on the Greenhouse", row(videoList, 1));

        // Back on each screen must finish that screen rather than navigate elsewhere.
        videos.findViewById(R.id.llBack).performClick();
        categories.findViewById(R.id.llBack).performClick();
        assertTrue(videos.isFinishing() && categories.isFinishing());
    }

    @Test
    public void tappingAVideoPlaysItsKeyInVideoActivity() throws Exception {
        OnlineVideoListActivity videos = category("Garden Walks", "1");
        list(videos, R.id.rvVideoList, 250).getChildAt(1).performClick();
        // The controller is kept so the activity can be destroyed once Back has been checked.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, next(videos)).setup();
        VideoActivity video = controller.get();
        assertEquals("Rain on the Greenhouse", text(video, R.id.mx_title));
        YouTubePlayerView player = (YouTubePlayerView) video.findViewById(R.id.ytpView);
        // The tapped row's key must reach the player both as the cued id and as the playing id.
        assertEquals("bN4wZr8Ue1J", player.getCuedVideoId());
        assertEquals("bN4wZr8Ue1J", player.getPlayingVideoId());

        video.findViewById(R.id.mx_back).performClick();
        assertTrue(video.isFinishing());
        // After destroy, the thumbnail loader read by reflection must reject setVideo with
        // IllegalStateException, which shows it was released; a call that succeeds fails the test.
        controller.destroy();
        try {
            ((YouTubeThumbnailLoader) ReflectionHelpers.getField(video, "youTubeThumbnailLoader")).setVideo("bN4wZr8Ue1J");
            fail("the thumbnail loader outlives the screen");
        } catch (IllegalStateException released) {
        }
    }

    @Test
    public void noNetworkServerDownOrEmptyCategoryLeaveTheListEmpty() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the list must still have no adapter after 50 polls (about 1 s).
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(list(category("Garden Walks", "1"), R.id.rvVideoList, 50).getAdapter());
        // With the network restored, category 3 must still leave the adapter null rather than set
        // an empty one.
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        assertNull(list(category("Coming Soon", "3"), R.id.rvVideoList, 50).getAdapter());

        // With the server down, the parser is also called directly to check the result it reports
        // for a failed request.
        server.stop();
        OnlineVideoListActivity videos = category("Garden Walks", "1");
        final ArrayList<Object> answers = new ArrayList<>();
        new VideoStatusListJSONParser().GetCategoriesName(new VideoStatusListJSONParser.VideoStatusListListener() {
            @Override
            public void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> categoriesNameModels) {
                answers.add(categoriesNameModels);
            }

            @Override
            public void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> categoriesDataModels) {
            }
        }, "1");
        // Waits up to about 5 s for the callback, idling the main looper so a callback posted to
        // it can run.
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Exactly one callback, and its list is null rather than empty.
        assertEquals(Arrays.asList((Object) null), answers);
        assertNull(list(videos, R.id.rvVideoList, 50).getAdapter());
    }

    @Test
    public void adsLoadNothingAndTapsStillNavigate() throws Exception {
        // The category list is given its folders directly as a list extra, holding one folder with
        // id "1".
        Intent intent = new Intent().putExtra("folder", new ArrayList<>(Arrays.asList(new VideoFolder("Garden Walks", "1"))));
        OnlineListActivity categories = Robolectric.buildActivity(OnlineListActivity.class, intent).setup().get();
        // With the interstitial not loaded, the tap must navigate straight away.
        assertFalse(categories.admobInterstitial.isLoaded());
        list(categories, R.id.rvOnlineVideoList, 0).getChildAt(0).performClick();
        // The started intent carries the tapped folder's id.
        assertEquals("1", next(categories).getStringExtra("id"));

        OnlineVideoListActivity videos = category("Garden Walks", "1");
        // The video list must also navigate to VideoActivity on a tap while its interstitial is
        // not loaded.
        assertFalse(videos.admobInterstitial.isLoaded());
        list(videos, R.id.rvVideoList, 250).getChildAt(0).performClick();
        assertEquals(VideoActivity.class.getName(), next(videos).getComponent().getClassName());
    }
}
