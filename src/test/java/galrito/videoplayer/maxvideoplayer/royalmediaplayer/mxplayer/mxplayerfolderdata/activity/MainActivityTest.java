/*
 * Robolectric tests of the launcher screen, run against three library videos: two under
 * /sdcard/Movies and one under /sdcard/DCIM/Camera. They cover the folder list, opening a folder
 * and going back, and the search dialog. Started activities are recorded, not launched, so the
 * tests take the next started intent and build the target activity from it.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dialog.SearchDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        MediaLibrary.register();
        MediaLibrary.add("Beach day", "/sdcard/Movies/beach.mp4", 125000);
        MediaLibrary.add("Mountain trip", "/sdcard/Movies/mountain.mp4", 60000);
        MediaLibrary.add("Birthday", "/sdcard/DCIM/Camera/birthday.mp4", 3725000);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void listsTheLocalVideoFoldersByName() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvFolderList);

        // The three videos group into two folders named after their parent directories: Movies
        // with two videos and Camera with one.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Movies", rowText(list, 0, R.id.tvItemTitle));
        assertEquals("2 videos", rowText(list, 0, R.id.tvItemInfo));
        assertEquals("Camera", rowText(list, 1, R.id.tvItemTitle));
        assertEquals("1 videos", rowText(list, 1, R.id.tvItemInfo));
    }

    @Test
    public void aTappedFolderListsItsVideosUntilBack() {
        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.rvFolderList);
        // Called only for its layout side effect, so that row 0 exists as a child before it is
        // clicked.
        rowText(folders, 0, R.id.tvItemTitle);
        folders.getChildAt(0).performClick();
        // The recorded intent carries whatever MainActivity put in it, so building
        // LocalVideoListActivity from it reproduces a real launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LocalVideoListActivity folder = Robolectric.buildActivity(LocalVideoListActivity.class, intent).setup().get();
        RecyclerView videos = (RecyclerView) folder.findViewById(R.id.rvVideoList);

        assertEquals("Movies", ((TextView) folder.findViewById(R.id.tvListInfo)).getText().toString());
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("Beach day", rowText(videos, 0, R.id.tvItemTitle));
        // 125000 ms is 125 s, which is 2 min 5 s, shown as 02:05; 60000 ms is shown as 01:00.
        assertEquals("02:05", rowText(videos, 0, R.id.tvItemInfo));
        assertEquals("Mountain trip", rowText(videos, 1, R.id.tvItemTitle));
        assertEquals("01:00", rowText(videos, 1, R.id.tvItemInfo));
        folder.findViewById(R.id.llBack).performClick();
        // The back control finishes the folder screen and starts nothing else.
        assertTrue(folder.isFinishing());
    }

    @Test
    public void searchListsTheMatchingVideosAndCancelOnlyCloses() {
        activity.findViewById(R.id.btnSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SearchDialog);
        // The first round checks that cancel only dismisses the dialog: afterwards no activity has
        // been started.
        dialog.findViewById(R.id.rlCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btnSearch).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSearchKeyword)).setText("day");
        // The keyword "day" is a substring of both "Beach day" and "Birthday", so "Mountain trip"
        // is left out.
        dialog.findViewById(R.id.rlSearch).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.rvVideoList);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beach day", rowText(list, 0, R.id.tvItemTitle));
        // The expected order follows the titles, with "Beach day" before "Birthday".
        assertEquals("Birthday", rowText(list, 1, R.id.tvItemTitle));
    }
}
