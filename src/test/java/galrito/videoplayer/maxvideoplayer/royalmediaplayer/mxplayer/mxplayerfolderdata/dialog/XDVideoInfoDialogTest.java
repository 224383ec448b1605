/*
 * Opens the info dialog for the single library video, checks the text of each field, and then
 * checks that OK closes the dialog. The expected values show the formatting: the 3725000 ms
 * duration becomes 01:02:05 (3725 s is 1 h 2 min 5 s), and the size is printed with two decimals
 * and a KB unit.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XDVideoInfoDialogTest {

    @Test
    public void showsTheVideosDetailsUntilOk() {
        MediaLibrary.register();
        MediaLibrary.add("Birthday", "/sdcard/DCIM/Camera/birthday.mp4", 3725000);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With one video in the library, searching with an empty query returns it at index 0.
        new XDVideoInfoDialog(activity, App.xdService.getXDVideos("").get(0)).show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        String[] expected = {"Birthday", "/sdcard/DCIM/Camera/birthday.mp4", "Album of Birthday",
                "Artist of Birthday", "1.50 KB", "01:02:05", "video/mp4", "1280x720"};
        // ids is parallel to expected, so index i pairs a text with the view that must show it.
        int[] ids = {R.id.tvTitle, R.id.tvData, R.id.tvAlbum, R.id.tvArtist, R.id.tvSize, R.id.tvDuration,
                R.id.tvMimeType, R.id.tvResolution};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOK).performClick();
        // Idling for a second lets the dismissal triggered by the click run before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }
}
