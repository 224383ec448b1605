/*
 * Checks that tapping a search result plays that video in a fullscreen player widget attached to
 * the activity's content view. Back must detach the player without finishing the activity, and
 * releasing all videos must detach the current player and stop its video view. Two videos are
 * added to the media library and the search runs on "day", so the list holds two rows, and the
 * path and title asserted below tie row 1 to Birthday.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview.MxVideoPlayer;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview.MxVideoPlayerWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static android.os.Looper.getMainLooper;
import static galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

    @Test
    public void aTappedResultPlaysFullscreenUntilBackOrRelease() {
        MediaLibrary.register();
        MediaLibrary.add("Beach day", "/sdcard/Movies/beach.mp4", 125000);
        MediaLibrary.add("Birthday", "/sdcard/DCIM/Camera/birthday.mp4", 3725000);
        // Assigned before the activity is built, so the screen starts with these results.
        App.xdVideos = App.xdService.getXDVideos("day");
        SearchListActivity activity = Robolectric.setupActivity(SearchListActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvVideoList);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

        rowText(list, 1, R.id.tvItemTitle);
        list.getChildAt(1).performClick();
        // currentPlayer is static and refers to the player that was started most recently.
        MxVideoPlayer player = MxVideoPlayer.currentPlayer;
        assertTrue(player instanceof MxVideoPlayerWidget);
        assertSame(content, player.getParent());
        assertEquals("/sdcard/DCIM/Camera/birthday.mp4", shadowOf(player.videoView).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        assertEquals("Birthday", player.titleTextView.getText().toString());
        assertTrue(player.titleTextView.isShown());
        shadowOf(getMainLooper()).idle();
        // DOWN and UP are both sent, as a real key press would be; Back must remove the player
        // from the content view while the activity stays open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(player.getParent());
        assertFalse(activity.isFinishing());

        // After Back, tapping another result starts a new current player, this time for row 0.
        list.getChildAt(0).performClick();
        player = MxVideoPlayer.currentPlayer;
        assertEquals("Beach day", player.titleTextView.getText().toString());
        // Releasing must detach the player and move its video view to the STOP state.
        MxVideoPlayer.releaseAllVideos();
        assertNull(player.getParent());
        assertEquals(ShadowVideoView.STOP, shadowOf(player.videoView).getCurrentVideoState());
    }
}
