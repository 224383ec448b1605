// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: the Activity that hosts a
// YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

/** Base of activities that show a {@link YouTubePlayerView}. */
public class YouTubeBaseActivity extends Activity {
}
