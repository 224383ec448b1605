/*
 * Gives Robolectric tests a video library. register installs VideoMediaProvider under the
 * MediaStore authority. add inserts a fully filled video row through the application's content
 * resolver. rowText forces a layout so RecyclerView rows exist before they are read. Call register
 * before add.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mediastub.VideoMediaProvider;

/**
 * Test helper: registers the media library stand-in and adds videos to it; reads a listed row.
 */
public class MediaLibrary {

    public static void register() {
        Robolectric.setupContentProvider(VideoMediaProvider.class, MediaStore.AUTHORITY);
    }

    public static void add(String title, String path, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.ALBUM, "Album of " + title);
        values.put(MediaStore.Video.Media.ARTIST, "Artist of " + title);
        // Every row gets the same size, type and resolution. Only title, path and duration vary,
        // and album and artist are built from the title.
        values.put(MediaStore.Video.Media.SIZE, 1536L);
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Lays the list out and answers the text of the view viewId in its row. */
    public static String rowText(RecyclerView list, int row, int viewId) {
        // Without measure and layout the RecyclerView has no child views, so getChildAt would
        // return null. The 1000x2000 box must be tall enough to hold the requested row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }
}
