/*
 * Queries the external video table of MediaStore through the context's content resolver.
 * getXDVideos turns each row of a fixed projection into an XDVideo, sorted by title and optionally
 * filtered by a literal title substring. getPosition reads one row's bookmark by id. A null cursor
 * yields an empty list or 0.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.XDVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos of the device's media library.
 */
public class XDService {
    /**
     * getXDVideos reads these columns by index 0 to 8, so adding or moving a column means changing
     * those indexes too.
     */
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION};
    private Context context;

    public XDService(Context context) {
        this.context = context;
    }

    /**
     * The videos whose title contains the keyword, all of them for an empty keyword. The keyword is
     * matched literally: '%', '_' and '\' in it are escaped.
     */
    public List<XDVideo> getXDVideos(String keyword) {
        List<XDVideo> videos = new ArrayList<>();
        String selection = null;
        String[] args = null;
        // A null or empty keyword leaves selection and args null, so the query has no WHERE clause
        // and returns every video.
        if (keyword != null && keyword.length() > 0) {
            selection = MediaStore.Video.Media.TITLE + " LIKE ? ESCAPE '\\'";
            // Example: the keyword 50%_off becomes %50\%\_off%. The escaped % and _ match
            // themselves, while the outer % signs match any text around them.
            args = new String[]{"%" + keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"};
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                selection, args, MediaStore.Video.Media.TITLE);
        // A null cursor means the query did not run; callers get the empty list rather than null.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            XDVideo video = new XDVideo();
            video.set_id(cursor.getInt(0));
            video.setTitle(cursor.getString(1));
            video.setData(cursor.getString(2));
            video.setAlbum(cursor.getString(3));
            video.setArtist(cursor.getString(4));
            video.setSize(cursor.getLong(5));
            video.setDuration(cursor.getLong(6));
            video.setMimeType(cursor.getString(7));
            video.setResolution(cursor.getString(8));
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /**
     * The saved playback position (the media library's bookmark) in milliseconds, 0 if none.
     */
    public long getPosition(int id) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BOOKMARK}, MediaStore.Video.Media._ID + " = ?",
                new String[]{String.valueOf(id)}, null);
        long position = 0;
        if (cursor != null) {
            // When no row has this id, position stays 0.
            if (cursor.moveToFirst()) {
                position = cursor.getLong(0);
            }
            cursor.close();
        }
        return position;
    }
}
