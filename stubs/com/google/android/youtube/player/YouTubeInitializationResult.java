// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why initializing failed.
package com.google.android.youtube.player;

/** The outcome of initializing a player or thumbnail view. */
public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, INTERNAL_ERROR
}
