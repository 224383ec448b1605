package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Starts the app as its host would: a media library with a few videos, the web server stand-in on a
 * temp copy of stubs/stubserver/data as the HTTP proxy, then the launcher screen. Prints what the
 * screen lists. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = WebServer.start();
        System.out.println("StubServer on 127.0.0.1:" + server.getPort());
        MediaLibrary.register();
        MediaLibrary.add("Beach day", "/sdcard/Movies/beach.mp4", 125000);
        MediaLibrary.add("Mountain trip", "/sdcard/Movies/mountain.mp4", 60000);
        MediaLibrary.add("Birthday", "/sdcard/DCIM/Camera/birthday.mp4", 3725000);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvFolderList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        System.out.println(((TextView) activity.findViewById(R.id.tvListInfo)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tvItemTitle)).getText()
                    + "  " + ((TextView) list.getChildAt(i).findViewById(R.id.tvItemInfo)).getText());
        }
        server.stop();
    }
}
