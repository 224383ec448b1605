package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of local videos, or an online category (its id in video_category_id, no videos).
 */
public class VideoFolder implements Serializable {
    private String name;
    private String video_category_id;
    private ArrayList<XDVideo> videos = new ArrayList<>();

    public VideoFolder(String name, String video_category_id) {
        this.name = name;
        this.video_category_id = video_category_id;
    }

    public String getName() {
        return name;
    }

    public String getVideo_category_id() {
        return video_category_id;
    }

    public ArrayList<XDVideo> getVideos() {
        return videos;
    }
}
