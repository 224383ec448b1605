/*
 * Contract for a named item that also reports an integer index.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain;

public interface GroupI {

    int getIndex();

    String getName();
}
