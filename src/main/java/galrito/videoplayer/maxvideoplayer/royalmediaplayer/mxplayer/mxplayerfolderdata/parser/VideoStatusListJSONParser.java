/*
 * Each request method starts a new thread that runs get and then the matching parse method, and
 * posts the result to the listener through a handler on the main looper, so listener code may
 * touch views. get, parseCategories and parseVideos are static and can also be used on their own.
 * Failures never reach the listener as exceptions: get and the parsers log the error and return
 * null, and that null is passed on to the callback. Every call starts its own thread, so two calls
 * may answer in either order.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.parser;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the online categories and a category's videos from the server on a background thread
 * and answers on the main thread; the answer is null when the request or the JSON fails.
 * Server answers: GET categories gives {"categories":[{"id":..,"name":..}]}, GET
 * videos?category_id=ID gives {"videos":[{"name":..,"youtube_key":..}]}.
 */
public class VideoStatusListJSONParser {
    /**
     * Every request path is appended to this base, which ends in a slash.
     */
    public static final String BASE_URL = "http://api.example/";
    private static final String TAG = "VideoStatusListParser";

    /**
     * Built on the main looper, so posted callbacks run on the UI thread whichever thread created
     * the parser.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface VideoStatusListListener {
        void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> categoriesNameModelArrayList);

        void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> categoriesDataModels);
    }

    /**
     * Returns at once; the listener gets the list, or null on failure, later.
     */
    public void GetCategoriesData(final VideoStatusListListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, where the blocking network read happens.
                final ArrayList<CategoriesDataModel> categories = parseCategories(get(BASE_URL + "categories"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnCategoriesDataListReceived(categories);
                    }
                });
            }
        }).start();
    }

    public void GetCategoriesName(final VideoStatusListListener listener, final String categoryId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uri.encode escapes the id so that characters such as & or a space cannot break
                // the query string; for example, "a b" becomes "a%20b".
                final ArrayList<CategoriesNameModel> videos = parseVideos(get(BASE_URL + "videos?category_id=" + Uri.encode(categoryId)));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnCategoriesNameListReceived(videos);
                    }
                });
            }
        }).start();
    }

    /**
     * The body of a GET of url, or null when it cannot be read or the status is not 200. Blocks,
     * so call it off the main thread.
     */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 seconds for connecting and 15 for reading, so an unresponsive server ends
            // in an IOException and null instead of blocking the thread for good.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                // Any status other than 200 gives null, including other 2xx codes such as 204.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                // Reads in 4096-byte chunks until the end of the stream; count is the number of
                // bytes the last read filled.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // Decodes once, over all the bytes, so a multi-byte character split across two
                // chunks is still decoded correctly.
                return out.toString("UTF-8");
            } finally {
                // Runs on every way out of the inner try, including the early return for a bad
                // status.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Also covers a malformed URL, because MalformedURLException is an IOException.
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        }
    }

    /** The categories of a categories answer, null when json is null or malformed. */
    public static ArrayList<CategoriesDataModel> parseCategories(String json) {
        if (json == null) {
            return null;
        }
        try {
            // A missing "categories" key, or a value that is not an array, throws JSONException
            // and ends in null rather than an empty list.
            JSONArray array = new JSONObject(json).getJSONArray("categories");
            ArrayList<CategoriesDataModel> categories = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.getJSONObject(i);
                // One bad entry fails the whole answer: getString throws on a missing id or name,
                // so no partial list is returned.
                categories.add(new CategoriesDataModel(category.getString("id"), category.getString("name")));
            }
            // An empty array gives an empty list, which callers can tell apart from the null of a
            // failure.
            return categories;
        } catch (JSONException e) {
            Log.e(TAG, "bad categories answer", e);
            return null;
        }
    }

    /** The videos of a videos answer, null when json is null or malformed. */
    public static ArrayList<CategoriesNameModel> parseVideos(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Same rules as parseCategories: a missing "videos" array, or any entry without a name
            // or youtube_key, gives null.
            JSONArray array = new JSONObject(json).getJSONArray("videos");
            ArrayList<CategoriesNameModel> videos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject video = array.getJSONObject(i);
                videos.add(new CategoriesNameModel(video.getString("name"), video.getString("youtube_key")));
            }
            return videos;
        } catch (JSONException e) {
            Log.e(TAG, "bad videos answer", e);
            return null;
        }
    }
}
