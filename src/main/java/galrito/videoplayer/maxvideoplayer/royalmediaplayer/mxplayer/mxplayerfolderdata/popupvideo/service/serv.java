/*
 * Runs a floating video player as a foreground service that adds its own overlay window over other
 * apps and plays the URL found in LocalVideoListActivity.urlll. onCreate sets the window
 * parameters, builds and adds the overlay through inflateview, and registers home-button and
 * call-state watchers. onStartCommand then loads a video and installs the prepared listener that
 * sizes the window to it. Minimizing saves the index, subtitle flags, position and URL into static
 * fields, then either moves the sound to a separate audio-only MediaPlayer or posts a notification
 * and stops. A later start with start_service1 equal to 200 reads those fields back.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.LocalVideoListActivity;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.HomeWatcher;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.OnHomePressedListener;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.SubtitleView;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.config.InputLibraryConfig;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.player.ScreenOrientationEnforcer;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.player.VodView;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo.setting.AppSettings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The service is its own info listener, registered on the video view in onStartCommand, and its
 * own seekbar listener, registered in inflateview.
 */
public class serv extends Service implements MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static handle to the running instance, set in onCreate and set to null on each path here
     * that calls stopSelf; the fullscreen button passes it to StaaticVariable.OpenApp.
     */
    public static Context ConServ;
    /**
     * Loaded in onCreate before inflateview, which reads the background-play and subtitle settings
     * from it.
     */
    public static AppSettings settings;
    /**
     * Becomes true when background audio could not start. While it is true, the call listener
     * leaves audioPlayer alone, and the next restoring start re-reads backgroundPlayingPopup and
     * clears it. It is boxed, hence the null checks before unboxing.
     */
    static Boolean audioOnlyBackground = false;
    /**
     * Together with savedSubtitle and savedInternalSubtitle, written by the minimize button and
     * read back by inflateview when start_service1 is 200, so the values outlive an instance that
     * was stopped.
     */
    static int savedSongIndex;
    /**
     * Cycled 0, 1, 2 by the repeat button; a non-popup start overwrites it with the intent's
     * "repeatCounter" extra, default 0.
     */
    static int repeatCounter;
    static boolean savedSubtitle;
    static boolean savedInternalSubtitle;
    private static int auxCounter;
    /**
     * Shared start-mode value: the minimize button sets 100, and a start that finds 200 restores
     * the saved state and then sets 3. While it is 100, calls pause audioPlayer instead of the
     * video and home presses are ignored.
     */
    public static int start_service1;
    /**
     * Both sizes are taken in the prepared listener; they pick portrait or landscape sizing, and
     * videoHeight also gates the error listener's single retry.
     */
    public static int videoHeight;
    public static int videoWidth;
    public static String url_service1 = "";
    /**
     * URL of the video now loaded. It is used to reload the video for muting, to find its .srt
     * file, to name it in notifications and as the background audio source; close and the error
     * path set it to null.
     */
    public static String previous_url_service1;
    /**
     * Playback position in milliseconds, carried from the video view to audioPlayer on minimize
     * and back on the restoring start, which then sets it to 0.
     */
    public static int pos;
    public static int app_flag;
    /**
     * Player whose track list onInfo last built, compared by identity to notice a new player; the
     * subtitle dialog selects tracks on it.
     */
    MediaPlayer subtitleMediaPlayer;
    int subtitleTrackBase = 0;
    /**
     * The "mode" extra of the start intent; "popup" picks one of the two fresh-load branches.
     */
    String mode = "";
    /**
     * Items of the subtitle dialog. Once onInfo has run, position 0 is "Disable" and later
     * positions map to raw track indexes through subtitleTrackBase.
     */
    ArrayList<String> subtitleTrackNames = new ArrayList<>();
    Button playPauseButton, repeatButton, volumeButton, subtitleButton, forwardButton, backwardButton, fullscreenButton, minimizeButton, closeButton, appButton;
    /**
     * Loop flag of the fullscreen watcher thread; the thread clears it after one resize, and
     * minimizeMethod clears it to cancel a wait.
     */
    Boolean threadRunning = true;
    ScreenOrientationEnforcer orientationEnforcer;
    Thread backgroundWatcherThread;
    /**
     * Long and short display sides in pixels, fixed at onCreate; they bound the zoomed size, the
     * pinch height and the drag offsets.
     */
    int maxScreenSide;
    int minScreenSide;
    LinearLayout bottomLayout;
    RelativeLayout upLayout;
    RelativeLayout videoFrame;
    /**
     * Whether minimizing keeps sound playing through audioPlayer. It is read from settings only on
     * non-restoring inflateview calls and on a restoring start after an audio failure.
     */
    boolean backgroundPlayingPopup = false;
    private AudioManager mAudioManager;
    /**
     * mHandler carries the progress updates and mHandler1 the 20-second auto-hide, so removing one
     * kind never cancels the other.
     */
    private Handler mHandler = new Handler();
    /**
     * True while the popup is enlarged to screen size; it swaps the drag bounds and decides what
     * minimizeMethod and the prepared listener do.
     */
    boolean isZoomed = false;
    /**
     * Width divided by height of the last prepared video; for example, 1920 / 1080 gives about
     * 1.778. It stays zero until the first prepare.
     */
    float videoAspectRatio;
    private Handler mHandler1 = new Handler();
    /**
     * Hides both control bars only when both are showing, so a late run never brings them back.
     */
    Runnable hideControlsRunnable;
    Utilities utilities;
    TextView subtitleTextView;
    private View myView;
    /**
     * Layout of the overlay window. The drag listener keeps a reference to this same object, so
     * drags, zooms and pinches all edit one set of x, y and size.
     */
    private WindowManager.LayoutParams params;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    protected boolean isPrepared = false;
    SubtitleView subtitleView;
    VodView videoView;
    /**
     * Used as both the PendingIntent request code and the notification id in showNotification.
     */
    protected int requestCode = 1;
    private Intent intent;
    /**
     * Written by the two play-by-position methods, saved on minimize, and lowered by one by the
     * backward button in the error state.
     */
    private int currentSongIndex = 0;
    private boolean isShuffle = false;
    TextView maxPositionText, currentPositionText;
    SeekBar progressSeekBar;
    private WindowManager wm;
    /**
     * Refreshes the time labels and seekbar, then reposts itself every 100 ms on mHandler until
     * one of the seekbar touch handlers or onDestroy removes it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = videoView.getDuration();
            long currentDuration = videoView.getCurrentPosition();

            // Displaying Total Duration time
            maxPositionText.setText("" + utilities.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            currentPositionText.setText("" + utilities.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = utilities.getProgressPercentage(currentDuration, totalDuration);
            progressSeekBar.setProgress(progress);

            // Run again after 100 milliseconds
            mHandler.postDelayed(this, 100);
        }
    };
    private Notification notification;
    /**
     * Separate player that carries sound while the overlay is removed; it is created in
     * playAudioInBackground and stopped and released by the restoring start.
     */
    MediaPlayer audioPlayer;
    private Notification currentNotification;
    /**
     * Set to 2 by the video error listener; the backward button only changes the index in that
     * state and otherwise replays the current video.
     */
    int playbackState = 1;
    /**
     * Started in onCreate through mHomeWatcher and stopped in onDestroy.
     */
    HomeWatcher homeWatcher;
    PhoneStateListener phoneStateListener;
    // Set while a call has paused playback, so that only then does the idle state resume it.
    protected boolean hasPendingAction = false;
    int stateFlag = 1;
    /**
     * Raw track index of the selected timed-text track, 0 when none has been selected; the dialog
     * converts it to a list position.
     */
    int subtitleSelectedIndex = 0;
    /**
     * internalSubtitleEnabled uses timed-text tracks inside the video, found by onInfo;
     * subtitleEnabled uses a .srt file beside the video, loaded in the prepared listeners.
     */
    boolean internalSubtitleEnabled = false;
    boolean subtitleEnabled = false;
    /**
     * Set by the volume button so that the next prepare flips the mute state instead of reapplying
     * it.
     */
    boolean muteRequested = false;
    private String url1 = "";
    InputLibraryConfig libraryConfig;
    /**
     * True while the popup's audio is muted. The volume button's prepare flips it, the main
     * prepared listener clears it, and background audio copies it.
     */
    public boolean flag_volume;
    public boolean Flag_show;


    public serv() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // utilities, settings, wm and params must all exist before inflateview below, which
        // formats times, reads settings, captures params in the drag listener and adds the view to
        // wm.
        utilities = new Utilities();
        ConServ = this;

        settings = AppSettings.getSettings(serv.this);
        libraryConfig = InputLibraryConfig.getSettings(serv.this);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Sorting width and height this way keeps maxScreenSide the long side in either
        // orientation; a 1080x1920 display gives min 1080 and max 1920 both ways.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.maxScreenSide = windowManager.getDefaultDisplay().getWidth();
            this.minScreenSide = windowManager.getDefaultDisplay().getHeight();
        } else {
            this.minScreenSide = windowManager.getDefaultDisplay().getWidth();
            this.maxScreenSide = windowManager.getDefaultDisplay().getHeight();
        }
        this.orientationEnforcer = new ScreenOrientationEnforcer(this);

        // A phone-type overlay window that never takes focus, so keys go to the app underneath. It
        // may extend past the screen edges and wraps its content until a prepare sets a size.
        this.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // Centred, so params.x and params.y are offsets from the screen centre. That is why the
        // drag limits are plus or minus half a screen side.
        this.params.gravity = Gravity.CENTER;

        this.wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        inflateview();
        mHomeWatcher();

        mGestureDetector = new GestureDetector(this, new MySimpleOnGestureListener());

        // On API 14 and above the service goes foreground at once under id 400 with a bare
        // notification; showForegroundNotification later calls startForeground again with its own
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Notification notification = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle("Video Popup player")
                    .build();
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(400, notification);
        }

        // Pauses on ringing or off-hook and resumes on idle only what it paused. While
        // start_service1 is 100, the value the minimize button sets, the calls go to audioPlayer,
        // and only when audioOnlyBackground is false.
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (serv.start_service1 == 100) {
                        if ((audioOnlyBackground != null) && (!audioOnlyBackground) && (audioPlayer != null) && (audioPlayer.isPlaying())) {
                            audioPlayer.pause();
                            hasPendingAction = true;
                        }
                    } else if ((videoView != null) && (videoView.isPlaying())) {
                        videoView.pause();
                        hasPendingAction = true;
                        playPauseButton.setBackgroundResource(R.drawable.play_1);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (serv.start_service1 == 100) {
                        if ((audioOnlyBackground != null) && (!audioOnlyBackground) && (audioPlayer != null) && (hasPendingAction)) {
                            audioPlayer.start();
                        }
                    } else if (hasPendingAction) {
                        videoView.start();
                        playPauseButton.setBackgroundResource(R.drawable.pause_1);
                    }
                    // The flag is cleared on every idle state, whichever branch ran, so one call
                    // resumes playback at most once.
                    hasPendingAction = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (serv.start_service1 == 100) {
                        if ((audioOnlyBackground != null) && (!audioOnlyBackground) && (audioPlayer != null) && (audioPlayer.isPlaying())) {
                            audioPlayer.pause();
                            hasPendingAction = true;
                        }
                    } else if ((videoView != null) && (videoView.isPlaying())) {
                        playPauseButton.setBackgroundResource(R.drawable.play_1);
                        videoView.pause();
                        hasPendingAction = true;
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        // Without a TelephonyManager the listener is never registered, and calls do not pause
        // playback.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    @Override
    public void onDestroy() {
        // Stops the home watcher, the progress loop and the call listener, so none of them keeps
        // touching views after the service is gone.
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
        }
        mHandler.removeCallbacks(mUpdateTimeTask);
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();

        // Only logs, and only when ActivityManager still lists this class as running after
        // super.onDestroy.
        if (isMyServiceRunning(serv.class, getApplicationContext())) {
            Log.i("jj", "onStartCommand: " + isMyServiceRunning(serv.class, getApplicationContext()));
        }

    }

    /**
     * Builds the overlay: binds views, installs every button, error and touch listener, restores
     * or reads the starting state, then adds the view to the window. It is called once from
     * onCreate, so the listeners live as long as the instance.
     */
    public void inflateview() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.pop_xml, null);
        this.mScaleGestureDetector = new ScaleGestureDetector(this, new MyScaleGestureListener());
        videoView = (VodView) myView.findViewById(R.id.videoView);
        progressSeekBar = (SeekBar) myView.findViewById(R.id.mplayer_seekbar);
        currentPositionText = (TextView) myView.findViewById(R.id.mplayer_curpos);
        maxPositionText = (TextView) myView.findViewById(R.id.mplayer_maxpos);
        repeatButton = (Button) myView.findViewById(R.id.suffle_btn);
        volumeButton = (Button) myView.findViewById(R.id.popup_btn);
        playPauseButton = (Button) myView.findViewById(R.id.play_btn);
        bottomLayout = (LinearLayout) myView.findViewById(R.id.bottom_layout);
        upLayout = (RelativeLayout) myView.findViewById(R.id.up_layout);
        forwardButton = (Button) myView.findViewById(R.id.forword_btn);
        backwardButton = (Button) myView.findViewById(R.id.backword_btn);
        videoFrame = (RelativeLayout) myView.findViewById(R.id.video_frame);
        fullscreenButton = (Button) myView.findViewById(R.id.fullscreenplayer);
        subtitleView = (SubtitleView) myView.findViewById(R.id.subs_box);
        subtitleTextView = (TextView) myView.findViewById(R.id.SubtitleTextView);
        subtitleButton = (Button) myView.findViewById(R.id.subtitle_btn);

        progressSeekBar.setOnSeekBarChangeListener(this);
        // The seekbar works on a 0 to 100 scale; mUpdateTimeTask maps the position onto it, and
        // onStopTrackingTouch maps it back to milliseconds.
        progressSeekBar.setProgress(0);
        progressSeekBar.setMax(100);
        appButton = (Button) myView.findViewById(R.id.app);
        long totalDuration = videoView.getDuration();
        long currentDuration = videoView.getCurrentPosition();

        currentPositionText.setText("" + utilities.milliSecondsToTimer(currentDuration));
        maxPositionText.setText("" + utilities.milliSecondsToTimer(totalDuration));
        final int width = wm.getDefaultDisplay().getWidth();
        final int height = wm.getDefaultDisplay().getHeight();


        // Posted on mHandler1 20 seconds after each start and after each confirmed single tap.
        this.hideControlsRunnable = new Runnable() {
            public void run() {
                if ((upLayout.isShown()) && (bottomLayout.isShown())) {
                    togglevisibility();
                }
            }
        };

        // A restoring start reuses what minimize saved; any other value reads the settings and the
        // list activity's current position.
        if (start_service1 == 200) {
            currentSongIndex = savedSongIndex;
            subtitleEnabled = savedSubtitle;
            internalSubtitleEnabled = savedInternalSubtitle;
        } else {
            backgroundPlayingPopup = settings.getbackgroundplayingPopup();
            subtitleEnabled = settings.getSubtitle();
            currentSongIndex = LocalVideoListActivity.currentpos;
            internalSubtitleEnabled = settings.getInternalSubtitle();
        }

        if (subtitleEnabled) {
            subtitleView.setVisibility(View.VISIBLE);
        }


        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View view) {

                // Pressing it while zoomed shrinks the popup through minimizeMethod; otherwise it
                // brings the app forward and waits for it before enlarging.
                if (isZoomed) {
                    minimizeMethod();
                    return;
                }

                StaaticVariable.OpenApp(ConServ);

                // Every control is disabled and dimmed to half alpha until the watcher below
                // enlarges the popup, or until minimizeMethod, run by a home press, re-enables
                // them.
                fullscreenButton.setClickable(false);
                appButton.setClickable(false);
                minimizeButton.setClickable(false);
                backwardButton.setClickable(false);
                forwardButton.setClickable(false);
                playPauseButton.setClickable(false);
                repeatButton.setClickable(false);
                volumeButton.setClickable(false);
                closeButton.setClickable(false);
                fullscreenButton.setAlpha(0.5f);
                appButton.setAlpha(0.5f);
                minimizeButton.setAlpha(0.5f);
                backwardButton.setAlpha(0.5f);
                forwardButton.setAlpha(0.5f);
                playPauseButton.setAlpha(0.5f);
                repeatButton.setAlpha(0.5f);
                volumeButton.setAlpha(0.5f);
                closeButton.setAlpha(0.5f);

                // Reset so a new watcher loops even after an earlier one cleared the flag.
                threadRunning = true;
                // Waits until the app comes to the foreground, then enlarges the popup.
                backgroundWatcherThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (threadRunning) {
                            try {
                                // Polls every 100 ms; an interrupt is only logged and the loop
                                // continues.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!StaaticVariable.isAppIsInBackground(getApplicationContext())) {
                                // The resize touches views and the window, so it is posted to the
                                // main looper rather than run on this thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {

                                        isZoomed = true;
                                        orientationEnforcer.start();
                                        videoFrame.setBackgroundResource(R.color.popup_background_transparent);
                                        params.x = 0;
                                        params.y = 0;
                                        params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                                        // Fits the short screen side first. On a 1080x1920 display
                                        // a 16:9 video gives height 1080 and width 1920, which
                                        // fits; a 2:1 video gives width 2160, so the width is cut
                                        // to 1920 and the height becomes 960.
                                        params.height = minScreenSide;
                                        params.width = (int) (params.height * videoAspectRatio);
                                        if (params.width > maxScreenSide) {
                                            params.width = maxScreenSide;
                                            params.height = (int) (params.width/ videoAspectRatio);
                                        }
                                        fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                                        wm.updateViewLayout(myView, params);
                                        // The video view is given the same size as the window so
                                        // it fills the enlarged popup.
                                        videoView.setFixedVideoSize(params.width, params.height);


                                        fullscreenButton.setClickable(true);
                                        appButton.setClickable(true);
                                        minimizeButton.setClickable(true);
                                        backwardButton.setClickable(true);
                                        forwardButton.setClickable(true);
                                        playPauseButton.setClickable(true);
                                        repeatButton.setClickable(true);
                                        volumeButton.setClickable(true);
                                        closeButton.setClickable(true);
                                        fullscreenButton.setAlpha(1.0f);
                                        appButton.setAlpha(1.0f);
                                        minimizeButton.setAlpha(1.0f);
                                        backwardButton.setAlpha(1.0f);
                                        forwardButton.setAlpha(1.0f);
                                        playPauseButton.setAlpha(1.0f);
                                        repeatButton.setAlpha(1.0f);
                                        volumeButton.setAlpha(1.0f);
                                        closeButton.setAlpha(1.0f);
                                    }
                                });
                                // Stops after posting once, so the resize runs a single time per
                                // press.
                                threadRunning = false;
                                break;
                            }
                        }
                    }
                });
                backgroundWatcherThread.start();
            }

        });


        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                playbackState = 2;
                // Only when the last prepared video reported a height of 1080 is the current list
                // URL reloaded and started, once until a video prepares again. Any other height
                // clears the URL, removes the popup and stops the service.
                if (videoHeight == 1080) {
                    // Cleared first, so a second error before the next prepare takes the stop
                    // branch.
                    videoHeight = 0;
                    try {
                        url1 = LocalVideoListActivity.urlll;
                        Uri myUri1 = Uri.parse(url1);
                        previous_url_service1 = url1;
                        videoView.setVideoURI(myUri1);
                        progressSeekBar.setProgress(0);
                        progressSeekBar.setMax(100);
                        videoView.start();
                        updateProgressBar();

                    } catch (Exception e) {
                    }

                } else {
                    previous_url_service1 = null;
                    serv.this.stopSelf();
                    ConServ = null;
                    // stopSelf only requests the stop, so the view can still be removed right
                    // after it.
                    wm.removeView(myView);
                }


                // Returning true marks every error as handled, so the player does not go on to
                // report completion for it.
                return true;
            }
        });


        this.forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hides the controls and detaches the subtitle view from the old player before a
                // new video loads, so stale cues are not shown.
                bottomLayout.setVisibility(View.GONE);
                upLayout.setVisibility(View.GONE);
                if (subtitleView != null) {
                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setPlayer(null);
                }
                Toast.makeText(serv.this, "First Video of Folder", Toast.LENGTH_LONG).show();
                // Index 0 is stored, while the video itself comes from
                // LocalVideoListActivity.urlll, as in every call of playVideobyItsPosition.
                playVideobyItsPosition(0);
            }
        });

        this.backwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bottomLayout.setVisibility(View.GONE);
                upLayout.setVisibility(View.GONE);
                if (subtitleView != null) {
                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);
                    subtitleView.setPlayer(null);
                }
                // In the error state the press only lowers the index and loads nothing; otherwise
                // it reloads the current URL from the start with the index unchanged.
                if (playbackState == 2) {
                    currentSongIndex = currentSongIndex - 1;
                    return;
                }
                playVideobyItsPosition(currentSongIndex);
            }
        });


        // Adding Listener
        this.repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Steps the counter, then redraws the icon from the new value.
                changeRepeatCounter();
                setRepeatButton();
            }
        });

        // Adding Listener
        this.subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Lists the tracks onInfo collected; the list is empty until onInfo has run for a
                // player with internal subtitles enabled.
                showSubtitleTrackDialog();
            }
        });


        // Empty, so reaching the end of a video triggers nothing from this class.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });


        this.appButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Below API 23 MainActivity opens directly. From 23 up it opens only with the
                // overlay permission, and otherwise a dialog offers the settings page.
                // FLAG_ACTIVITY_NEW_TASK is required because a service has no task of its own.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent = new Intent(serv.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("flag", libraryConfig.get_Videocount_Type());
                    intent.putExtra("inputType", libraryConfig.get_Input_Type());
                    intent.putExtra("fullscreenmode", "popumode");
                    startActivity(intent);
                    return;
                } else if (Settings.canDrawOverlays(serv.this)) {
                    intent = new Intent(serv.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("flag", libraryConfig.get_Videocount_Type());
                    intent.putExtra("inputType", libraryConfig.get_Input_Type());
                    intent.putExtra("fullscreenmode", "popumode");
                    startActivity(intent);
                } else {
                    showAlertDialog(serv.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                }

            }
        });

        // Adding Listener
        this.volumeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Muting works by reloading the same URL at the current position; the flag tells
                // the listener below to flip the mute state once the player is prepared.
                muteRequested = true;
                try {
                    // A local pos, so the static pos used for the background handoff is left
                    // alone.
                    int pos = videoView.getCurrentPosition();
                    // If previous_url_service1 is null, parsing throws, the catch swallows it and
                    // nothing reloads, but the listener below is still installed.
                    Uri mUri = Uri.parse(previous_url_service1);

                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
                    videoView.setVideoURI(mUri);
                    videoView.seekTo(pos);

                    playPauseButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                } catch (Exception e) {
                }

                // Replaces the prepared listener from onStartCommand. Until the next start
                // installs that one again, prepares run this body, which handles subtitles and
                // volume but does not resize the window.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {

                        if ((subtitleEnabled) && (previous_url_service1 != null)) {
                            if (StaaticVariable.isFileExist(getSubtitlePath(previous_url_service1))) {
                                subtitleView.setVisibility(View.VISIBLE);
                                subtitleView.setPlayer(mediaPlayer);
                                subtitleView.setSubSource(getSubtitlePath(previous_url_service1), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                            } else {
                                subtitleView.setText("");
                                subtitleView.setVisibility(View.GONE);
                                subtitleView.setPlayer(mediaPlayer);
                                subtitleView.setSubSource(null, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                            }
                        }

                        if (muteRequested) {
                            muteRequested = false;
                            // Example: when unmuted (flag_volume false), a request mutes and sets
                            // the flag, and a second press unmutes and clears it. A prepare
                            // without a request keeps whatever state the flag holds.
                            if (flag_volume) {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mediaPlayer.setVolume(100F, 100F);
                                flag_volume = false;
                            } else {
                                mediaPlayer.setVolume(0F, 0F);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                                flag_volume = true;
                            }
                        } else {
                            if (flag_volume) {
                                mediaPlayer.setVolume(0F, 0F);
                                volumeButton.setBackgroundResource(R.drawable.mute_blue_60);
                            } else {
                                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                                mediaPlayer.setVolume(100F, 100F);
                            }
                        }

                    }
                });


            }
        });

        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The icon shows the action a press will take: play while paused, pause while
                // playing.
                if (videoView.isPlaying()) {
                    playPauseButton.setBackgroundResource(R.drawable.play_1);
                    videoView.pause();
                } else {
                    playPauseButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                }
            }
        });

        // Bound after the fullscreen listener refers to them; that listener only reads them on
        // click, after this method has finished.
        this.minimizeButton = (Button) myView.findViewById(R.id.minimize);
        this.closeButton = (Button) myView.findViewById(R.id.cross);
        this.minimizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Cancels the pending auto-hide, since the view is leaving the window.
                mHandler1.removeCallbacks(hideControlsRunnable);
                try {
                    if (isZoomed) {
                        // Stops the enforcer that the zoom started before the view leaves.
                        orientationEnforcer.stop();
                    }
                    // Everything a later restoring start needs is saved into statics before the
                    // view goes, since the branch without background play stops this instance.
                    pos = videoView.getCurrentPosition();
                    serv.start_service1 = 100;
                    savedSongIndex = currentSongIndex;
                    savedSubtitle = subtitleEnabled;
                    savedInternalSubtitle = internalSubtitleEnabled;
                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }


                    // With background play the instance stays alive and audioPlayer takes over
                    // from pos; without it a notification is posted and the service stops. Any
                    // exception skips the rest silently.
                    if (backgroundPlayingPopup) {
                        wm.removeView(myView);
                        playAudioInBackground();
                    } else {
                        Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                        showNotification(1);
                        wm.removeView(myView);
                        ConServ = null;
                        serv.this.stopSelf();
                    }

                } catch (Exception e) {
                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mHandler1.removeCallbacks(hideControlsRunnable);

                try {
                    if (isZoomed) {
                        orientationEnforcer.stop();
                    }

                    if (subtitleView != null) {
                        subtitleView.setPlayer(null);
                    }
                    // After close, servic1 is true; inflateview sets it to false while a popup
                    // exists, as far as this class writes it.
                    LocalVideoListActivity.servic1 = true;
                    previous_url_service1 = null;
                    wm.removeView(myView);
                    ConServ = null;
                    serv.this.stopSelf();

                } catch (Exception e) {
                }
            }
        });
        // Marks that a popup has been built; the close button sets it back to true.
        LocalVideoListActivity.servic1 = false;


        myView.setOnTouchListener(new View.OnTouchListener() {
            // The same params object the window was added with, so position changes here and in
            // the resize code stay in step.
            WindowManager.LayoutParams layoutParams = params;
            double downRawX, downRawY;
            double dX, dY;

            public boolean onTouch(View view, MotionEvent event) {

                // Both detectors see every event first, so pinches resize and single taps toggle
                // the controls while the code below drags.
                mScaleGestureDetector.onTouchEvent(event);
                mGestureDetector.onTouchEvent(event);

                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // The drag is measured from the window offset and the raw finger position at
                    // touch-down. Example: with the window at x 0, a finger down at raw x 500 that
                    // moves to 620 gives x 120.
                    dX = layoutParams.x;
                    dY = layoutParams.y;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();

                } else if (action == MotionEvent.ACTION_MOVE) {
                    double moveX = event.getRawX();
                    double moveY = event.getRawY();

                    // Determine the delta view will travel.
                    double deltaX = moveX - downRawX;
                    double deltaY = moveY - downRawY;

                    // Update view position.
                    layoutParams.x = (int) (dX + deltaX);
                    layoutParams.y = (int) (dY + deltaY);

                    // Offsets are clamped to half a screen side each way. On a 1080x1920 display,
                    // a zoomed popup keeps x within plus or minus 960 and y within 540; otherwise
                    // x stays within 540 and y within 960.
                    if (isZoomed) {

                        if (layoutParams.y > (minScreenSide / 2)) {
                            layoutParams.y = (minScreenSide / 2);
                        }
                        if (layoutParams.y < (-(minScreenSide / 2))) {
                            layoutParams.y = -(minScreenSide / 2);
                        }

                        if (layoutParams.x > (maxScreenSide / 2)) {
                            layoutParams.x = maxScreenSide / 2;
                        }
                        if (layoutParams.x < (-(maxScreenSide / 2))) {
                            layoutParams.x = (-(maxScreenSide / 2));
                        }
                    } else

                    {

                        if (layoutParams.y > (maxScreenSide / 2)) {
                            layoutParams.y = (maxScreenSide / 2);
                        }
                        if (layoutParams.y < (-(maxScreenSide / 2))) {
                            layoutParams.y = -(maxScreenSide / 2);
                        }
                        if (layoutParams.x > (minScreenSide / 2)) {
                            layoutParams.x = minScreenSide / 2;
                        }
                        if (layoutParams.x < (-(minScreenSide / 2))) {
                            layoutParams.x = (-(minScreenSide / 2));
                        }
                    }


                    // Apply the changes to the view.
                    wm.updateViewLayout(myView, layoutParams);
                }
                // Returning false lets the view's own touch handling run after the drag.
                return false;
            }

        });
        try
        {
            // A window that cannot be added throws BadTokenException, which is ignored here,
            // leaving the service running with no popup on screen.
            wm.addView(myView, params);

        }catch (WindowManager.BadTokenException exception){}
    }


    /**
     * Shows a themed dialog that cannot be cancelled. Its positive button reads "Cancel" and
     * closes it; its negative button, "Open Settings", opens the overlay permission page.
     */
    public void showAlertDialog(Context context, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestManageOverlayPermission();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }


    public void requestManageOverlayPermission() {
        // Opens this package's entry on the system overlay permission screen; the new-task flag is
        // needed to start an activity from a service context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {

        // Start-only service, so binding returns no interface.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Adds nothing to the default, so removing the app's task does not by itself stop the
        // popup here.
        super.onTaskRemoved(rootIntent);
    }


    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Each call posts one more copy of the loop; onStopTrackingTouch removes pending copies
        // before calling it, so only one chain runs after a seek.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @SuppressLint("WrongConstant")
    protected Notification showNotification(int idToShow) {
        // Posts under requestCode rather than idToShow. The text is the file name of
        // previous_url_service1, and tapping sends an Intent for StartService through
        // PendingIntent.getActivity with FLAG_UPDATE_CURRENT.
        currentNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText((new File(previous_url_service1)).getName())
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, requestCode, new Intent(this, StartService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true).setAutoCancel(false)
                .setSmallIcon(R.drawable.notification).build();

        // Adds the ongoing and auto-cancel flags on top of those the builder set.
        currentNotification.flags = currentNotification.flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, currentNotification);
        return currentNotification;
    }

    @SuppressLint("WrongConstant")
    protected Notification showForegroundNotification(int idToShow) {
        Intent intent = new Intent(this, StartService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        currentNotification = new NotificationCompat.Builder(this).setContentTitle("Video Popup Player")
                .setContentText((new File(previous_url_service1)).getName()).setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(this, 5, intent,
                        0))
                .setOngoing(true).setAutoCancel(false)
                .setSmallIcon(R.drawable.notification).build();
        // Makes the service foreground under idToShow, 11 from both callers, while the overlay is
        // gone and sound plays through audioPlayer.
        startForeground(idToShow, currentNotification);
        return currentNotification;
    }

    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // Detaches subtitles from the previous player before anything new is loaded.
        if (subtitleView != null) {
            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
            subtitleView.setPlayer(null);
        }

        mode = startIntent.getStringExtra("mode");

        try {
            // inflateview, run from onCreate, has always set hideControlsRunnable before the first
            // start arrives; each start queues another auto-hide 20 seconds later.
            mHandler1.postDelayed(hideControlsRunnable, 20000L);

        } catch (Exception e) {

        }

        try {
            if (start_service1 == 200) {
                // With background play the overlay was removed and this instance kept running. The
                // view is re-added, the audio position taken, and audioPlayer stopped and released
                // before the video resumes.
                if (backgroundPlayingPopup) {

                    try {
                        wm.addView(myView, params);

                    } catch (WindowManager.BadTokenException exception) {
                    }

                    pos = audioPlayer.getCurrentPosition();
                    audioPlayer.stop();
                    audioPlayer.release();

                    // Only the icon and flag are reset here; the prepared listener below restores
                    // full volume anyway.
                    if (flag_volume) {
                        volumeButton.setBackgroundResource(R.drawable.volume_icon);
                        flag_volume = false;
                    }

                    if (isZoomed) {
                        minimizeMethod();
                    }
                }

                // Without background play the minimize path stopped the old instance, so this
                // one's inflateview already added the view and restored the saved fields. Both
                // cases then reload the URL at pos and clear pos.
                videoView.setVideoURI(Uri.parse(previous_url_service1));
                videoView.seekTo(pos);
                playPauseButton.setBackgroundResource(R.drawable.pause_1);
                videoView.start();
                pos = 0;
                updateProgressBar();
            } else if (mode.equals("popup")) {
                // Both fresh branches take the URL from the list activity and record it as
                // current; only the non-popup branch also reads the repeat counter from the
                // intent.
                String urlll = LocalVideoListActivity.urlll;
                previous_url_service1 = urlll;
                url_service1 = urlll;
                videoView.setVideoURI(Uri.parse(urlll));
            } else {
                String urlll = LocalVideoListActivity.urlll;
                previous_url_service1 = urlll;
                url_service1 = urlll;
                repeatCounter = startIntent.getIntExtra("repeatCounter", 0);

                Log.i("serv", "onStartCommand: "+urlll);

                videoView.setVideoURI(Uri.parse(urlll));
            }
        } catch (Exception e) {

        }

        try {
            if (start_service1 == 200) {
                // After an audio failure this is a new instance whose backgroundPlayingPopup was
                // never read, so the setting is loaded again and the failure flag cleared.
                if ((serv.audioOnlyBackground != null) && (serv.audioOnlyBackground)) {
                    backgroundPlayingPopup = settings.getbackgroundplayingPopup();
                    serv.audioOnlyBackground = false;
                }
                // Leaves 200 so that later starts load from the list instead of restoring;
                // playback already started in the block above.
                start_service1 = 3;
            } else if (mode.equals("popup")) {
                // Fresh loads start here and restart the progress loop from a zeroed seekbar.
                videoView.start();
                progressSeekBar.setProgress(0);
                progressSeekBar.setMax(100);
                updateProgressBar();
            } else {
                videoView.start();
                progressSeekBar.setProgress(0);
                progressSeekBar.setMax(100);
                updateProgressBar();
            }
        } catch (Exception e) {

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // onInfo is wired only on API 17 and above; below it, internal subtitle tracks are
            // never listed.
            videoView.setOnInfoListener(this);
        }


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // Embedded timed text goes to subtitleTextView on API 16 and above, separately
                // from the .srt path below.
                if ((internalSubtitleEnabled) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
                    attachTimedTextListener(mediaPlayer);
                }

                if ((subtitleEnabled) && (previous_url_service1 != null)) {
                    // With an .srt beside the video, the subtitle view reads it against this
                    // player; without one the view is hidden and given a null source.
                    if (StaaticVariable.isFileExist(getSubtitlePath(previous_url_service1))) {
                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setPlayer(mediaPlayer);
                        subtitleView.setSubSource(getSubtitlePath(previous_url_service1), MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                    } else {
                        subtitleView.setText("");
                        subtitleView.setVisibility(View.GONE);
                        subtitleView.setPlayer(mediaPlayer);
                        subtitleView.setSubSource(null, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
                    }
                }
                videoHeight = mediaPlayer.getVideoHeight();
                videoWidth = mediaPlayer.getVideoWidth();
                // Example: a 1920x1080 video gives 1.778, and a 1080x1920 one gives 0.5625.
                videoAspectRatio = (float) videoWidth / videoHeight;
                // A zoomed popup keeps fitting the screen for the new video, using the same fit as
                // the fullscreen button.
                if (isZoomed) {
                    params.x = 0;
                    params.y = 0;
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                    params.height = minScreenSide;
                    params.width = (int) (params.height * videoAspectRatio);
                    if (params.width > maxScreenSide) {
                        params.width = maxScreenSide;
                        params.height = (int) (params.width/ videoAspectRatio);
                    }
                    videoView.setFixedVideoSize(params.width, params.height);
                    fullscreenButton.setBackgroundResource(R.drawable.screen_zoomout2);
                    wm.updateViewLayout(myView, params);
                } else {
                    // Otherwise the width comes from a fixed dp value chosen by orientation, and
                    // the height follows the ratio; a 400 px width with a 1080x1920 video gives a
                    // height of 711.
                    if (videoHeight > videoWidth) {
                        params.width = convertDpToPx(StaaticVariable.Portrait_Width);
                        params.height = (int) (params.width / videoAspectRatio);
                        videoView.setFixedVideoSize(params.width, params.height);
                        wm.updateViewLayout(myView, params);
                    } else {
                        params.width = convertDpToPx(StaaticVariable.Landscape_width);
                        params.height = (int) (params.width / videoAspectRatio);
                        videoView.setFixedVideoSize(params.width, params.height);
                        wm.updateViewLayout(myView, params);
                    }
                }


                // Every prepare resets to full volume, clears flag_volume and shows the controls.
                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mediaPlayer.setVolume(100F, 100F);
                flag_volume = false;

                bottomLayout.setVisibility(View.VISIBLE);
                upLayout.setVisibility(View.VISIBLE);
            }
        });

        setRepeatButton();
        return START_NOT_STICKY;
    }

    /**
     * Checking if the service running or not.
     * <p>
     * return the running status of the service.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares class names against each running service ActivityManager reports; it is used
        // only for the log line in onDestroy.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When user starts moving the progress handler
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * When user stops moving the progress handler
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed again in case a run was queued after the touch began. The seekbar value is then
        // turned into milliseconds of the current duration and sought to.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = videoView.getDuration();
        int currentPosition = utilities.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        videoView.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    /**
     * On slide progress
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
    }


    public int convertDpToPx(int dp) {
        // Rounds to the nearest pixel: 150 dp at density 2.625 is 393.75, and adding 0.5 gives
        // 394.25, cast to 394.
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void togglevisibility() {
        // Hides both bars only when both are shown; any other mix, including one bar hidden, shows
        // both.
        if ((this.upLayout.isShown()) && (this.bottomLayout.isShown())) {
            this.upLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            return;
        }

        this.upLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        upLayout.invalidate();
        bottomLayout.invalidate();
        return;
    }


    private void mHomeWatcher() {
        this.homeWatcher = new HomeWatcher(this);
        this.homeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            public void onHomeLongPressed() {
            }

            public void onHomePressed() {
                // A home press shrinks a zoomed popup, or re-enables the buttons and cancels a
                // waiting fullscreen watcher, except after the minimize button has set 100.
                if (serv.start_service1 != 100) {
                    minimizeMethod();
                }
            }
        });
        this.homeWatcher.startWatch();
    }

    /**
     * Resizes the popup with a pinch, starting from the video view's size when the gesture begins.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        private float mW, mH;

        MyScaleGestureListener() {
        }

        public boolean onScale(ScaleGestureDetector detector) {
            // The size stays fractional between events, so small factors add up; 401 scaled by
            // 1.004 stays 402.6, and the window gets 402.
            mW *= detector.getScaleFactor();
            mH *= detector.getScaleFactor();
            bottomLayout.setVisibility(View.GONE);
            upLayout.setVisibility(View.GONE);
            if (videoHeight > videoWidth) {
                // The factors are applied before this check, so a rejected step still moves mW and
                // mH. The size is applied only while the width is above the default popup width
                // and the height is below the long screen side.
                if (!(mW > convertDpToPx(StaaticVariable.Portrait_Width) && mH < maxScreenSide)) {
                    return true;
                }

                params.width = (int) mW;
                params.height = (int) mH;
                videoView.setFixedVideoSize(params.width, params.height);
                // The frame, the video surface and the window all get the new size, so they stay
                // equal.
                videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(params.width, params.height));
                videoFrame.requestLayout();
                videoFrame.invalidate();
                wm.updateViewLayout(myView, params);
            } else {
                if (!(mW > convertDpToPx(StaaticVariable.Landscape_width) && mH < maxScreenSide)) {
                    return true;
                }

                params.width = (int) mW;
                params.height = (int) mH;
                videoView.setFixedVideoSize(params.width, params.height);
                videoFrame.setLayoutParams(new RelativeLayout.LayoutParams(params.width, params.height));
                videoFrame.requestLayout();
                videoFrame.invalidate();
                wm.updateViewLayout(myView, params);
            }

            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Pinching hides the controls and takes the current size in pixels as the start.
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            bottomLayout.setVisibility(View.GONE);
            upLayout.setVisibility(View.GONE);
            mW = videoView.getWidth();
            mH = videoView.getHeight();
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {


        MySimpleOnGestureListener() {
        }

        /**
         * Returns the default result; only single taps are acted on.
         */
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return super.onDoubleTapEvent(motionEvent);
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Confirmed taps come after the double-tap timeout; each one restarts the 20-second
            // auto-hide, then toggles the bars.
            mHandler1.removeCallbacks(hideControlsRunnable);
            mHandler1.postDelayed(hideControlsRunnable, 20000L);
            togglevisibility();

            return true;
        }

    }

    /**
     * Plays the current URL through a separate MediaPlayer, starting from pos. prepare() is
     * synchronous and its failures are only logged and skip the seek and start, so isPlaying()
     * below decides between background play and the fallback branch.
     */
    protected void playAudioInBackground() {
        // A new player is created on each call; any earlier audioPlayer is not touched here.
        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(previous_url_service1);
            audioPlayer.prepare();
            audioPlayer.seekTo(pos);
            audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (audioPlayer.isPlaying()) {
            try {
                if (flag_volume) {
                    // Keeps a muted popup muted in the background.
                    audioPlayer.setVolume(0F, 0F);
                }

                // Audio pauses if the video was paused, so the handoff keeps the play state.
                if (!videoView.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {

            }
            // Goes foreground under id 11 so playback continues with no visible window.
            this.showForegroundNotification(11);
            Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

        } else {
            // Records the failure so the restoring start re-reads the background setting, then
            // posts the reopen notification and stops the service.
            audioOnlyBackground = true;
            this.showNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            ConServ = null;
            serv.this.stopSelf();
        }


    }


    @SuppressLint("NewApi")
    public void minimizeMethod() {

        // Shrinks a zoomed popup back to its default size, centred. When not zoomed, it instead
        // re-enables the controls that fullscreen disabled and ends a waiting watcher thread.
        if (isZoomed) {
            isZoomed = false;
            orientationEnforcer.stop();
            videoFrame.setBackgroundResource(R.color.popup_background_transparent);
            fullscreenButton.setBackgroundResource(R.drawable.screen_zoomin_popup);
            if (videoHeight > videoWidth) {
                params.x = 0;
                params.y = 0;
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                params.width = convertDpToPx(StaaticVariable.Portrait_Width);
                params.height = (int) (params.width / videoAspectRatio);
                videoView.setFixedVideoSize(params.width, params.height);
                // updateViewLayout throws IllegalArgumentException when the view is not attached,
                // for example after minimize removed it; that case is ignored.
                try {
                    wm.updateViewLayout(myView, params);
                } catch (IllegalArgumentException e) {

                }
            } else {
                params.x = 0;
                params.y = 0;
                params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                params.width = convertDpToPx(StaaticVariable.Landscape_width);
                params.height = (int) (params.width / videoAspectRatio);
                videoView.setFixedVideoSize(params.width, params.height);
                try {
                    wm.updateViewLayout(myView, params);
                } catch (IllegalArgumentException e) {

                }
            }

        } else {
            fullscreenButton.setClickable(true);
            appButton.setClickable(true);
            minimizeButton.setClickable(true);
            backwardButton.setClickable(true);
            forwardButton.setClickable(true);
            playPauseButton.setClickable(true);
            repeatButton.setClickable(true);
            volumeButton.setClickable(true);
            closeButton.setClickable(true);
            fullscreenButton.setAlpha(1f);
            appButton.setAlpha(1f);
            minimizeButton.setAlpha(1f);
            backwardButton.setAlpha(1f);
            forwardButton.setAlpha(1f);
            playPauseButton.setAlpha(1f);
            repeatButton.setAlpha(1f);
            volumeButton.setAlpha(1f);
            closeButton.setAlpha(1f);

            if (backgroundWatcherThread != null && backgroundWatcherThread.isAlive()) {
                threadRunning = false;
            }
            return;
        }
    }


    protected String getSubtitlePath(String videoPath) {
        // Swaps the extension for .srt: "/sdcard/Movies/clip.mp4" gives "/sdcard/Movies/clip.srt".
        // A path with no dot makes lastIndexOf return -1, and substring throws.
        return videoPath.substring(0, videoPath.lastIndexOf("."))
                + ".srt";
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only logs.
        Log.i("jj", "onLowMemory: ");
    }

    @SuppressLint("NewApi")
    protected void attachTimedTextListener(MediaPlayer mediaPlayer) {
        // Each cue replaces the text. A cue with null text clears it, and a null cue leaves the
        // last text on screen.
        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {

            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (text == null) {
                    return;
                }
                if (text.getText() != null) {
                    subtitleTextView.setText(text.getText());
                } else {
                    subtitleTextView.setText("");
                }
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // This runs on the first info callback of each player, so the list is rebuilt from
        // "Disable" and the first timed-text track selected once per video, and later callbacks
        // keep the user's pick. subtitleTrackBase counts the video and audio tracks seen so far and
        // turns a raw track index into a list position.
        if ((internalSubtitleEnabled) && (subtitleMediaPlayer != mediaPlayer)) {
            subtitleMediaPlayer = mediaPlayer;
            MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
            boolean set = true;
            if (!subtitleTrackNames.isEmpty()) {
                subtitleTrackNames.clear();
            }
            subtitleSelectedIndex = 0;
            subtitleTrackNames.add(0, "Disable");
            subtitleTrackBase = 0;
            for (int trackIndex = 0; trackIndex < trackInfo.length; trackIndex++) {
                if (trackInfo[trackIndex].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    subtitleTrackBase++;
                }
                // With tracks video, audio, text, text, the base is 2 at index 2. Index 2 becomes
                // "Track 1" at position 1 and index 3 becomes "Track 2" at position 2. The mapping
                // holds when all timed-text tracks come after the other tracks.
                if (trackInfo[trackIndex].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {
                    subtitleTrackNames.add(trackIndex - (subtitleTrackBase - 1), "Track " + (trackIndex - (subtitleTrackBase - 1)) + " - [" + trackInfo[trackIndex].getLanguage() + "]");
                    if (set) {
                        // The first timed-text track is selected automatically; the dialog can
                        // change it later.
                        mediaPlayer.selectTrack(trackIndex);
                        subtitleSelectedIndex = trackIndex;
                        set = false;
                    }
                }
                if (trackInfo[trackIndex].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    subtitleTrackBase++;
                }
            }

            // Nonzero only when a timed-text track was found at a raw index above 0; otherwise the
            // text and the dialog button stay hidden.
            if (subtitleSelectedIndex != 0) {
                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleButton.setVisibility(View.VISIBLE);
            } else {
                subtitleTextView.setVisibility(View.GONE);
                subtitleButton.setVisibility(View.GONE);
            }
        }
        // Every info event is reported as handled.
        return true;
    }

    @SuppressLint("InlinedApi")
    protected void showSubtitleTrackDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        alertDialogBuilder.setTitle("Subtitle track");
        String[] items = new String[subtitleTrackNames.size()];
        subtitleTrackNames.toArray(items);
        // The checked item is the raw index turned back into a position: raw 2 with base 2 checks
        // item 1. Choosing item 0 stores base minus 1, which maps back to 0; a stored 0 with base
        // 2 gives -1, which checks nothing.
        alertDialogBuilder.setSingleChoiceItems(items, subtitleSelectedIndex - (subtitleTrackBase - 1), new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                subtitleSelectedIndex = subtitleTrackBase - 1 + which;
                if (which == 0) {
                    // Disabling only hides the text; the track stays selected in the player.
                    subtitleTextView.setVisibility(View.GONE);
                } else {
                    subtitleTextView.setVisibility(View.VISIBLE);
                    subtitleMediaPlayer.selectTrack(subtitleTrackBase - 1 + which);
                }
                dialog.dismiss();
            }
        });

        Dialog dialog = alertDialogBuilder.create();
        Window dialogWindow = dialog.getWindow();
        // A service has no activity window, so the dialog gets a system alert window type to show
        // over other apps.
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Plays the current video and stores the given index.
     *
     * @param songIndex - index of the video
     */
    private void playVideobyItsPosition(int songIndex) {
        // Any failure while loading is swallowed, leaving the old video playing and the index
        // already set.
        try {
            url1 = LocalVideoListActivity.urlll;
            currentSongIndex = songIndex;
            previous_url_service1 = url1;

            videoView.setVideoURI(Uri.parse(url1));
            progressSeekBar.setProgress(0);
            progressSeekBar.setMax(100);
            videoView.start();
            updateProgressBar();
            playPauseButton.setBackgroundResource(R.drawable.pause_1);

        } catch (Exception e) {
        }

    }

    /**
     * Plays the current video's audio and stores the given index.
     *
     * @param songIndex - index of the video
     */
    private void playAudiobyItsPosition(int songIndex) {
        url1 = LocalVideoListActivity.urlll;
        currentSongIndex = songIndex;
        previous_url_service1 = url1;
        try {
            // Needs the audioPlayer created by playAudioInBackground; reset clears its old source
            // so it can take the new one, and a null player throws outside the caught types.
            audioPlayer.reset();

            audioPlayer.setDataSource(previous_url_service1);

            audioPlayer.prepare();
            audioPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Same fallback as playAudioInBackground: a foreground notification on success, otherwise
        // mark the failure, notify and stop.
        if (audioPlayer.isPlaying()) {
            try {
                if (flag_volume) {
                    audioPlayer.setVolume(0F, 0F);
                }
            } catch (Exception e) {

            }
            this.showForegroundNotification(11);
        } else {
            audioOnlyBackground = true;
            this.showNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();
            ConServ = null;
            serv.this.stopSelf();
        }


    }


    /**
     * Changing Repeat Counter to repeat
     */
    private void changeRepeatCounter() {
        // Steps from 0 to 1 to 2, then back to 0.
        if (repeatCounter == 0) {

            repeatCounter = 1;

        } else if (repeatCounter == 1) {

            repeatCounter = 2;

        } else {

            repeatCounter = 0;

        }
        Log.e("DefaultServ", "repeatCounter==" + repeatCounter);
    }

    private void setRepeatButton() {
        // Only 0 and 1 set an icon; at 2 the previous icon stays.
        if (repeatCounter == 0) {
            repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatCounter == 1) {
            repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        }
    }

}
