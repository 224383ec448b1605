/*
 * Creates, once when the process starts, the static objects the screens read: the XDService that
 * MainActivity queries for local videos, and the fade-in and fade-out animations. Because onCreate
 * sets them, they are null only before the application object is created. AppToast is initialised
 * here as well.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app;

import android.app.Application;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cc.duduhuo.applicationtoast.AppToast;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.XDVideo;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.service.XDService;

import java.util.List;

/**
 * Holds the state the screens share: the local video service, the last search results and the
 * dialog animations.
 */
public class App extends Application {
    public static List<XDVideo> xdVideos;
    public static XDService xdService;
    public static String programType;
    public static Animation mBasIn;
    public static Animation mBasOut;

    @Override
    public void onCreate() {
        super.onCreate();
        xdService = new XDService(this);
        mBasIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        mBasOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        AppToast.init(this);
    }
}
