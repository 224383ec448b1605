/*
 * Checks size and time formatting at unit edges. Below 1024 bytes the size stays whole in B, and
 * 1536 is 1.5 × 1024, so it reads 1.50 KB. formatTime takes seconds and adds hours only from 3600
 * on, so 3725 is 01:02:05.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommonUtilsTest {

    @Test
    public void sizesAndTimesAtTheirEdges() {
        assertEquals("0 B", CommonUtils.getSizeString(0));
        assertEquals("1023 B", CommonUtils.getSizeString(1023));
        assertEquals("1.50 KB", CommonUtils.getSizeString(1536));
        assertEquals("5.00 MB", CommonUtils.getSizeString(5L * 1024 * 1024));
        assertEquals("00:00", CommonUtils.formatTime(0));
        assertEquals("00:59", CommonUtils.formatTime(59));
        assertEquals("02:05", CommonUtils.formatTime(125));
        assertEquals("01:02:05", CommonUtils.formatTime(3725));
    }
}
