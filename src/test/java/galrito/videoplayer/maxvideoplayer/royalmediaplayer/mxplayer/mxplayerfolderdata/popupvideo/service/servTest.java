/*
 * Drives the popup video service end to end under Robolectric. Each test taps a video in the local
 * list activity, builds the service from the intent that tap started, and prepares it with a
 * shadow media player whose video size is set by hand. Helpers idle the main looper and read the
 * popup window's layout params, button background resources and synthetic touches. With these, the
 * tests check popup sizing, controls, subtitles, zoom, minimizing, phone calls and error handling.
 * The service keeps static counters and flags, so some are reset before each test.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.*;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.*;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileWriter;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** serv as a tap in LocalVideoListActivity starts it. xhdpi: popups 600/400 px wide, screen 640x940 px. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class servTest {
    /**
     * Holds the two video files and any SRT written beside them; each test gets a fresh folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The player handed to onPrepared; the assertions read its shadow's volume and position, and
     * error callbacks are sent with it.
     */
    private MediaPlayer player;

    /**
     * start_service1 and repeatCounter are static, so their values would otherwise carry over from
     * one test to the next.
     */
    @Before
    public void resetStatics() {
        serv.start_service1 = 0;
        serv.repeatCounter = 0;
    }

    /** Taps video i of [land.mp4 1280x720, port.mp4 720x1280], starts serv from the tap, prepares the video. */
    private serv tap(int i) {
        // The folder always holds land.mp4 then port.mp4, so index 0 is the 1280x720 video and
        // index 1 the 720x1280 one.
        VideoFolder folder = new VideoFolder("Movies", null);
        for (String name : new String[]{"land.mp4", "port.mp4"}) {
            XDVideo video = new XDVideo();
            video.setData(tmp.getRoot() + "/" + name);
            folder.getVideos().add(video);
            // Each path gets a 90000 ms media info, since ShadowMediaPlayer needs media info for
            // every source it is given.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getData()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        }
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(LocalVideoListActivity.class, new Intent(app,
                LocalVideoListActivity.class).putExtra("folder", folder)).setup().get().findViewById(R.id.rvVideoList);
        // The RecyclerView creates rows only once it is measured and laid out, so this 1000x2000
        // layout is what lets getChildAt(i) return a row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(i).performClick();
        // The click only records a started service intent; building the service from it and
        // running create and startCommand stands in for the system starting it.
        serv s = Robolectric.buildService(serv.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertEquals(folder.getVideos().get(i).getData(), shadowOf(s.videoView).getVideoURIString());
        player = new MediaPlayer();
        // For i = 0 this gives 1280x720 and for i = 1 it gives 720x1280, the sizes the popup is
        // fitted to once prepared.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 1280 - 560 * i);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 720 + 560 * i);
        prepared(s);
        return s;
    }

    private void prepared(serv s) {
        shadowOf(s.videoView).getOnPreparedListener().onPrepared(player);
        idle(10);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Whether v is in a window once the window manager has done its pending adds and removes. */
    private static boolean attached(View v) {
        idle(10);
        return v.isAttachedToWindow();
    }

    private static String size(serv s) {
        // The popup is the root view of videoView, so its layout params hold the window size, for
        // instance 600x337 for the landscape video.
        ViewGroup.LayoutParams params = s.videoView.getRootView().getLayoutParams();
        return params.width + "x" + params.height;
    }

    private static String icon(View v) {
        // Names the drawable resource the background came from, such as play_1 or pause_1, which
        // is how button state is compared.
        return v.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId());
    }

    /** A touch of xs.length pointers at (x, xs[0]). */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = xs[0];
        }
        // obtain reads only the first xs.length ids, so the two-entry id array serves one finger
        // and two alike.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void playsInAPopupSizedByTheVideoRatio() {
        for (int i = 0; i < 2; i++) {
            serv s = tap(i);
            // Duration 90000 and a seek to 45000 put the labels at 0:45 and 1:30 and the bar at
            // 45000/90000 = 50 %.
            shadowOf(s.videoView).setDuration(90000);
            s.videoView.seekTo(45000);
            idle(200);
            // 600 × 720/1280 = 337.5 and 400 × 1280/720 = 711.1, both truncated, so the popup
            // keeps the video ratio at a fixed width per orientation.
            assertEquals((i == 0 ? "600x337" : "400x711") + " true true 0:45 1:30 50", size(s) + " " + attached(s.videoView) + " "
                    + s.videoView.isPlaying() + " " + s.currentPositionText.getText() + " " + s.maxPositionText.getText() + " " + s.progressSeekBar.getProgress());
            s.progressSeekBar.setProgress(20);
            // Releasing the bar at 20 seeks to 20 % of 90000, which is 18000 ms.
            s.onStopTrackingTouch(s.progressSeekBar);
            assertEquals(18000, s.videoView.getCurrentPosition());
        }
    }

    @Test
    public void controlsPlayMuteRepeatForwardTapDragPinch() {
        for (int i = 0; i < 2; i++) {
            // tap runs twice in this test while the @Before reset runs once, so the repeat count
            // is zeroed on each pass.
            serv.repeatCounter = 0;
            serv s = tap(i);
            String seen = "";
            // Each button is pressed twice. Play/pause pauses then plays, volume mutes then
            // restores, and repeat raises the counter from 1 to 2 with the same icon.
            for (View button : new View[]{s.playPauseButton, s.playPauseButton, s.volumeButton, s.volumeButton, s.repeatButton, s.repeatButton}) {
                button.performClick();
                prepared(s); // the mute button reloads the video
                seen += icon(button) + " " + (button == s.playPauseButton ? s.videoView.isPlaying()
                        : button == s.volumeButton ? shadowOf(player).getLeftVolume() : "" + serv.repeatCounter) + ", ";
            }
            assertEquals("play_1 false, pause_1 true, mute_blue_60 0.0, volume_icon 100.0, popup_reapeat_one 1, popup_reapeat_one 2, ", seen);
            // From either video, forward lands on index 0 with the "First Video of Folder" toast.
            s.forwardButton.performClick();
            assertEquals("First Video of Folder 0", ShadowToast.getTextOfLatestToast() + " " + ReflectionHelpers.getField(s, "currentSongIndex"));

            // Bars hidden by forward; a tap at 10 s shows them and moves the auto-hide from 20 s to 30 s.
            View root = s.videoView.getRootView();
            View.OnTouchListener listener = shadowOf(root).getOnTouchListener();
            idle(10000);
            listener.onTouch(root, touch(MotionEvent.ACTION_DOWN, 50));
            listener.onTouch(root, touch(MotionEvent.ACTION_UP, 50));
            // 10000 + 15000 puts the check at 25 s, past the first deadline, with the bars still
            // up; 6000 more reaches 31 s, where they are hidden.
            idle(15000);
            assertTrue(s.upLayout.isShown() && s.bottomLayout.isShown());
            idle(6000);
            assertFalse(s.upLayout.isShown() || s.bottomLayout.isShown());

            listener.onTouch(root, touch(MotionEvent.ACTION_DOWN, 50));
            // A drag far past the top left stops at -320, -470, half of the 640x940 screen, for
            // both popup sizes.
            listener.onTouch(root, touch(MotionEvent.ACTION_MOVE, -2000));
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            assertEquals("-320 -470", params.x + " " + params.y);
            // Once the pinch has begun at 500 px apart, fingers 600 px apart scale the popup by 1.2.
            listener.onTouch(root, touch(MotionEvent.ACTION_POINTER_2_DOWN, 100, 500));
            listener.onTouch(root, touch(MotionEvent.ACTION_MOVE, 50, 550));
            listener.onTouch(root, touch(MotionEvent.ACTION_MOVE, 0, 600));
            // 337 × 1.2 = 404.4 and 711 × 1.2 = 853.2 truncate to 404 and 853. The height is thus
            // scaled from the popup's current height, not recomputed from the ratio, which would
            // give 405 for the landscape video.
            assertEquals(i == 0 ? "720x404" : "480x853", size(s));
        }
    }

    @Test
    public void showsTheSrtBesideTheVideoOrAnInternalTrack() throws Exception {
        // The SRT shares the landscape video's base name, so it sits beside land.mp4; port.mp4
        // gets none.
        FileWriter srt = new FileWriter(tmp.getRoot() + "/land.srt");
        srt.write("1\n00:00:01,000 --> 00:00:02,500\nHello\n\n2\n00:00:04,000 --> 00:00:06,000\nBye\n");
        srt.close();
        serv s = tap(0);
        String seen = "";
        // Positions 500, 2000, 3500, 5000 and 6500 ms fall before, inside, between, inside and
        // after the two cues.
        for (int ms = 500; ms < 8000; ms += 1500) {
            shadowOf(player).setCurrentPosition(ms);
            idle(200);
            seen += s.subtitleView.isShown() + s.subtitleView.getText().toString() + ",";
        }
        assertEquals("true,trueHello,true,trueBye,true,", seen);
        // With no SRT beside port.mp4, the subtitle view is hidden.
        assertFalse(tap(1).subtitleView.isShown());

        // Tracks video, text [en], text [fr]: the first text track is selected, the dialog picks the other.
        final MediaPlayer.TrackInfo[] tracks = new MediaPlayer.TrackInfo[3];
        for (int k = 0; k < 3; k++) {
            tracks[k] = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class, ClassParameter.from(int.class, k == 0 ? 1 : 3),
                    ClassParameter.from(MediaFormat.class, MediaFormat.createSubtitleFormat("text/vtt", k == 2 ? "fr" : "en")));
        }
        final List<Integer> selected = new ArrayList<>();
        // This player hands out the three tracks and records each selectTrack index. The info
        // callback below goes to s, the landscape popup, with code 3,
        // MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START.
        MediaPlayer withTracks = new MediaPlayer() {
            public TrackInfo[] getTrackInfo() {
                return tracks;
            }

            public void selectTrack(int index) {
                selected.add(index);
            }
        };
        ((MediaPlayer.OnInfoListener) ReflectionHelpers.getField(s.videoView, "mOnInfoListener")).onInfo(withTracks, 3, 0);
        s.subtitleButton.performClick();
        // Dialog item 0 is Disable, so item 2 is the second text track at track index 2; the video
        // track gets no item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("[Disable, Track 1 - [en], Track 2 - [fr]] [1, 2]", s.subtitleTrackNames + " " + selected);
    }

    @Test
    public void zoomFillsTheShortSideOnceTheAppIsInFront() throws InterruptedException {
        // The process list names this package, and its importance is switched below to put the app
        // in the background or in front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("app", 1, new String[]{app.getPackageName()});
        shadowOf((ActivityManager) app.getSystemService("activity")).setProcesses(Collections.singletonList(process));
        for (int i = 0; i < 2; i++) {
            serv s = tap(i);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            s.fullscreenButton.performClick();
            // While the app is in the background, the fullscreen button starts MainActivity
            // without zooming and leaves the close button unclickable.
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The 300 ms pause and the idle after it give the service a chance to act before the
            // app comes to the front; it must stay unzoomed.
            Thread.sleep(300);
            idle(10);
            assertFalse(s.isZoomed || s.closeButton.isClickable());

            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            // Polls for up to 5 s of wall time, sleeping 20 ms and idling 10 ms per round, until
            // the service reports isZoomed.
            for (long end = System.currentTimeMillis() + 5000; !s.isZoomed && System.currentTimeMillis() < end; idle(10)) {
                Thread.sleep(20);
            }
            View enforcer = ReflectionHelpers.getField(s.orientationEnforcer, "view");
            // 940 × 720/1280 = 528.75 and 640 × 720/1280 = 360, so each zoomed popup keeps the
            // video ratio within 940 by 640. Orientation 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            // used for both videos.
            assertEquals((i == 0 ? "940x528" : "360x640") + " true 6", size(s) + " " + attached(enforcer) + " "
                    + ((WindowManager.LayoutParams) enforcer.getLayoutParams()).screenOrientation);
            // The landscape pass leaves zoom by the fullscreen button and the portrait pass by a
            // home-key broadcast.
            if (i == 0) {
                s.fullscreenButton.performClick();
            } else {
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            }
            assertEquals("false " + (i == 0 ? "600x337" : "400x711"), attached(enforcer) + " " + size(s));
        }
    }

    @Test
    public void minimizeGoesOnAsAudioOrStopsAndReopens() {
        for (int i = 0; i < 2; i++) {
            // Pass 0 allows background playing and pass 1 does not. Subtitles start off; pass 1
            // turns them on before reopening.
            app.getSharedPreferences("popup_settings", 0).edit().putBoolean("backgroundplayingPopup", i == 0).putBoolean("subtitle", false).commit();
            serv s = tap(i);
            // Muting first shows up later as the background audio's left volume of 0.0.
            s.volumeButton.performClick();
            prepared(s);
            s.videoView.seekTo(30000);
            s.minimizeButton.performClick();
            assertFalse(attached(s.videoView));
            // With background playing, the notification is the service's foreground one; without
            // it, notification id 1 is posted through NotificationManager.
            Notification notification = i == 0 ? shadowOf(s).getLastForegroundNotification()
                    : shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(1);
            assertEquals(i == 0 ? "land.mp4" : "port.mp4", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Robolectric.buildActivity(StartService.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
            Intent start = shadowOf(app).getNextStartedService();
            if (i == 0) {
                MediaPlayer audio = s.audioPlayer;
                // The audio player took over the video's muted volume and its 30 s position.
                assertEquals("true 0.0 30", audio.isPlaying() + " " + shadowOf(audio).getLeftVolume() + " " + audio.getCurrentPosition() / 1000);
                audio.pause();
                shadowOf(audio).setCurrentPosition(42000);
                s.onStartCommand(start, 0, 2);
                // After the audio was paused at 42 s, restarting the service puts the popup back
                // at 42000 ms and releases the audio player, leaving it in END.
                assertEquals("true 42000 END", attached(s.videoView) + " " + s.videoView.getCurrentPosition() + " " + shadowOf(audio).getState());
            } else {
                assertTrue(shadowOf(s).isStoppedBySelf());
                app.getSharedPreferences("popup_settings", 0).edit().putBoolean("subtitle", true).commit();
                serv again = Robolectric.buildService(serv.class, start).create().startCommand(0, 1).get();
                // The reopened service plays LocalVideoListActivity.urlll from 30000 ms at index
                // 1, and reports subtitles off even though the setting now says on.
                assertEquals(LocalVideoListActivity.urlll + " true 30000 1 false", shadowOf(again.videoView).getVideoURIString() + " "
                        + again.videoView.isPlaying() + " " + again.videoView.getCurrentPosition() + " "
                        + ReflectionHelpers.getField(again, "currentSongIndex") + " " + again.subtitleEnabled);
            }
        }
    }

    @Test
    public void closeAppButtonCallsAndError() {
        // Overlay permission is granted here, so the app button starts MainActivity directly.
        ShadowSettings.setCanDrawOverlays(true);
        for (int i = 0; i < 2; i++) {
            serv s = tap(i);
            assertFalse(LocalVideoListActivity.servic1);
            // Each call-state change takes effect with no idling. Ringing and off-hook pause with
            // the play icon; idle resumes with the pause icon.
            for (int state : new int[]{1, 0, 2}) { // ringing, idle, off-hook
                shadowOf((android.telephony.TelephonyManager) app.getSystemService("phone")).setCallState(state);
                assertEquals(state == 0 ? "true pause_1" : "false play_1", s.videoView.isPlaying() + " " + icon(s.playPauseButton));
            }
            s.appButton.performClick();
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName() + " 0 0 popumode", main.getComponent().getClassName() + " "
                    + main.getIntExtra("flag", -1) + " " + main.getIntExtra("inputType", -1) + " " + main.getStringExtra("fullscreenmode"));
            // Pass 0 closes with the close button, which sets LocalVideoListActivity.servic1; pass
            // 1 closes through a media error. Either way the popup detaches and the service stops
            // itself.
            if (i == 0) {
                s.closeButton.performClick();
                assertTrue(LocalVideoListActivity.servic1);
            } else {
                shadowOf(s.videoView).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            assertEquals("false true", attached(s.videoView) + " " + shadowOf(s).isStoppedBySelf());
            CharSequence shown = s.currentPositionText.getText();
            s.onDestroy(); // the time labels stop refreshing with the service
            // A seek to 60 s would change the label if it were still refreshed; the text must stay
            // as it was before onDestroy.
            s.videoView.seekTo(60000);
            idle(200);
            assertEquals(shown, s.currentPositionText.getText());
        }
    }

    @Test
    public void anErrorAfterA1080pVideoReloadsItOnceThenCloses() {
        serv s = tap(0);
        // Only the height changes, to 1080, and the video is prepared again so the service sees
        // the new size.
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 1080);
        prepared(s);
        String seen = "";
        for (int k = 0; k < 2; k++) {
            shadowOf(s.videoView).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            seen += attached(s.videoView) + " " + shadowOf(s).isStoppedBySelf() + ", ";
        }
        assertEquals("true false, false true, ", seen);
    }

    @Test
    public void minimizeWithAudioThatCannotBePreparedPostsTheReopenNotificationAndStops() {
        app.getSharedPreferences("popup_settings", 0).edit().putBoolean("backgroundplayingPopup", true).commit();
        serv s = tap(0);
        // ShadowMediaPlayer throws the registered IOException when a player is given
        // serv.previous_url_service1 as its source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(serv.previous_url_service1), new java.io.IOException());
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) { // a seek or start before prepare fails as on a device
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            }
        });
        s.minimizeButton.performClick();
        Notification notification = shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(1);
        // Even with the audio failing, minimize detaches the popup, posts notification 1 naming
        // land.mp4 and stops the service.
        assertEquals("false land.mp4 true", attached(s.videoView) + " " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " " + shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void appButtonWithoutOverlayPermissionAsksAndOpensItsSettings() {
        // Overlay permission is left ungranted here, so the app button shows a "Permission needed"
        // dialog.
        serv s = tap(0);
        String seen = "";
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) { // Cancel, Open Settings
            s.appButton.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Both buttons dismiss the dialog. Only the settings button starts an activity: the
            // overlay settings screen for this package, in a new task.
            dialog.getButton(button).performClick();
            idle(10);
            Intent next = shadowOf(app).getNextStartedActivity();
            seen += shadowOf(dialog).getTitle() + " " + dialog.isShowing() + " " + (next == null ? "none, "
                    : next.getAction() + " " + next.getData() + " " + ((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0));
        }
        assertEquals("Permission needed false none, Permission needed false android.settings.action.MANAGE_OVERLAY_PERMISSION package:"
                + app.getPackageName() + " true", seen);
    }
}
