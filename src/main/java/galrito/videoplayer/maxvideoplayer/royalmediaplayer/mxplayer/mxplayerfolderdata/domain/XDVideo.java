/*
 * Holds one video's fields behind plain getters and setters, with no logic of its own. It is
 * Serializable so that a VideoFolder holding these objects can travel in an Intent extra from
 * MainActivity to LocalVideoListActivity.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain;

import java.io.Serializable;

/**
 * One video of the media library.
 */
public class XDVideo implements Serializable {
    private int _id;
    private String title;
    /**
     * The file path: MainActivity groups videos into folders by its parent, and
     * LocalVideoListActivity hands it to the popup service.
     */
    private String data;
    private String album;
    private String artist;
    private long size;
    /**
     * LocalListVideoAdapter reads this as milliseconds and divides it by 1000 for display.
     */
    private long duration;
    private String mimeType;
    private String resolution;
    private String videoThumbnail;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }
}
