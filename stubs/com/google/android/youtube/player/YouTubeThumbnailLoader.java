// Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader and its nested types.
package com.google.android.youtube.player;

/** Loads a video's thumbnail into a {@link YouTubeThumbnailView}. */
public interface YouTubeThumbnailLoader {
    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    /** Throws IllegalStateException once the loader is released. */
    void setVideo(String videoId);

    /** Lets go of the loader's connection; it can't be used afterwards. */
    void release();

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    enum ErrorReason {
        NETWORK_ERROR, INTERNAL_ERROR, UNKNOWN
    }
}
