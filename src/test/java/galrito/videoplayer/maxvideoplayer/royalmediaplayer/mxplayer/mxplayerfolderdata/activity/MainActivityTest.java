package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        MediaLibrary.register();
        MediaLibrary.add("Beach day", "/sdcard/Movies/beach.mp4", 125000);
        MediaLibrary.add("Mountain trip", "/sdcard/Movies/mountain.mp4", 60000);
        MediaLibrary.add("Birthday", "/sdcard/DCIM/Camera/birthday.mp4", 3725000);
    }

    @Test
    public void listsTheLocalVideoFoldersByName() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvFolderList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Movies", ((TextView) list.getChildAt(0).findViewById(R.id.tvItemTitle)).getText().toString());
        assertEquals("2 videos", ((TextView) list.getChildAt(0).findViewById(R.id.tvItemInfo)).getText().toString());
        assertEquals("Camera", ((TextView) list.getChildAt(1).findViewById(R.id.tvItemTitle)).getText().toString());
    }
}
