package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The player the app opens fullscreen.
 */
public class MxVideoPlayerWidget extends MxVideoPlayer {

    public MxVideoPlayerWidget(Context context) {
        super(context);
    }

    /**
     * Puts a new player of the given class over the content of the activity (the context), plays
     * the url in it and shows the title.
     */
    public static void startFullscreen(Context context, Class _class, String url, String title) {
        MxVideoPlayer player;
        try {
            player = (MxVideoPlayer) _class.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        player.showFullscreen((ViewGroup) ((Activity) context).findViewById(android.R.id.content));
        player.setUp(url, title);
        player.play();
    }
}
