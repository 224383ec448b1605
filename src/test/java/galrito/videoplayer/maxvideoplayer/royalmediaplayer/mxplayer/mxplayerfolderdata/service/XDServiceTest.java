/*
 * Registers a media library with two titles and checks the keyword search behind App.xdService. An
 * empty keyword matches both, a keyword found in neither matches none, and quotes and percent
 * signs match as plain text.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.service;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.MediaLibrary;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XDServiceTest {

    @Test
    public void theKeywordMatchesTitlesLiterallyAnEmptyOneAllAndANewOneNone() {
        MediaLibrary.register();
        MediaLibrary.add("It's 100% fun", "/sdcard/Movies/fun.mp4", 1000);
        MediaLibrary.add("100 days", "/sdcard/Movies/days.mp4", 2000);

        assertEquals(2, App.xdService.getXDVideos("").size());
        assertEquals(0, App.xdService.getXDVideos("holiday").size());
        assertEquals(1, App.xdService.getXDVideos("'s").size());
        assertEquals("It's 100% fun", App.xdService.getXDVideos("0%").get(0).getTitle());
        // A "%" read as a wildcard would also let "100 days" match "0%", since that title contains
        // a 0; a single hit shows it is taken literally.
        assertEquals(1, App.xdService.getXDVideos("0%").size());
    }
}
