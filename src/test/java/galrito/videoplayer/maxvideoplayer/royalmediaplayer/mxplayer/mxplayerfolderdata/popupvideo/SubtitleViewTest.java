/*
 * Loads an SRT file into a subtitle view bound to a shadow media player, moves the player's
 * position across cue edges and records the text shown after each move. It then repeats the probes
 * with a path that has no file behind it.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubtitleViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsACueFromItsStartToBeforeItsEndAndNothingFromAMissingFile() throws Exception {
        FileWriter srt = new FileWriter(tmp.getRoot() + "/clip.srt");
        srt.write("1\n00:00:01,000 --> 00:00:02,500\nHello\n\n2\n01:00:04,250 --> 01:00:06,000\nTwo\nlines\n");
        srt.close();
        Activity activity = Robolectric.setupActivity(Activity.class);
        SubtitleView view = new SubtitleView(activity);
        activity.setContentView(view);
        MediaPlayer player = new MediaPlayer();
        view.setPlayer(player);
        String seen = "";
        for (String file : new String[]{"clip", "missing"}) {
            view.setSubSource(tmp.getRoot() + "/" + file + ".srt", "application/x-subrip");
            // Each cue is probed one millisecond before its start, at its start, one before its
            // end and at its end; cue 2 starts at 01:00:04,250, which is 3604250 ms, so the hour
            // field counts.
            for (int ms : new int[]{999, 1000, 2499, 2500, 3604249, 3604250, 3605999, 3606000}) {
                shadowOf(player).setCurrentPosition(ms);
                // Running the main looper for 200 ms gives the view time to read the new position
                // before its text is checked.
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                seen += view.getText() + "|";
            }
        }
        // End times are exclusive, the two-line cue keeps its line break, and the missing file
        // yields eight empty readings without an exception.
        assertEquals("|Hello|Hello|||Two\nlines|Two\nlines||" + "||||||||", seen);
    }
}
