// Stand-in for the YouTube Android Player API's YouTubeThumbnailView: its loader reports every
// video it is given as loaded, without fetching an image, until it is released.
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
            private boolean released;

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loadedListener = listener;
            }

            @Override
            public void setVideo(String videoId) {
                if (released) {
                    throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
                }
                loadedListener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
            }

            @Override
            public void release() {
                released = true;
            }
        });
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }
}
