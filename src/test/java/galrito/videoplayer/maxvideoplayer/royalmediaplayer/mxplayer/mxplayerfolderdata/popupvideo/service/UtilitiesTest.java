/*
 * Checks the popup's time and progress helpers. 59999 ms truncates to 0:59, hours appear only past
 * an hour, a zero total gives 0 % instead of failing, and 25 % of 200000 ms maps back to 50000.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilitiesTest {

    @Test
    public void timerTextProgressAndBack() {
        Utilities utilities = new Utilities();
        assertEquals("0:00 0:59 1:01:05", utilities.milliSecondsToTimer(0) + " " + utilities.milliSecondsToTimer(59999)
                + " " + utilities.milliSecondsToTimer(3665000));
        assertEquals(0, utilities.getProgressPercentage(5000, 0));
        assertEquals(25, utilities.getProgressPercentage(50000, 200000));
        assertEquals(50000, utilities.progressToTimer(25, 200000));
    }
}
