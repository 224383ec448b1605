package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's list screens.
 */
public class BaseActivity extends AppCompatActivity {
}
