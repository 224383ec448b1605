// Stand-in for the YouTube Android Player API's YouTubeThumbnailView: its loader reports every
// video it is given as loaded, without fetching an image.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A thumbnail view that hands out a {@link YouTubeThumbnailLoader} once initialized. */
public class YouTubeThumbnailView extends FrameLayout {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader() {
            private OnThumbnailLoadedListener loadedListener;

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loadedListener = listener;
            }

            @Override
            public void setVideo(String videoId) {
                loadedListener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
