/*
 * Checks the JSON parser that turns a categories document or a videos document into model lists.
 * Any input it cannot read whole comes back as null, not as a partial list.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.parser;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusListJSONParserTest {

    @Test
    public void readsCategoriesAndVideosAndAnswersNullForMalformedJson() {
        // The first id is a JSON number and the second a string; both read back as strings, so 7
        // becomes "7".
        ArrayList<CategoriesDataModel> categories = VideoStatusListJSONParser.parseCategories(
                "{\"categories\":[{\"id\":7,\"name\":\"Cats\"},{\"id\":\"8\",\"name\":\"Dogs\"}]}");
        assertEquals(2, categories.size());
        assertEquals("7", categories.get(0).getId());
        assertEquals("Dogs", categories.get(1).getName());
        ArrayList<CategoriesNameModel> videos = VideoStatusListJSONParser.parseVideos(
                "{\"videos\":[{\"name\":\"Purring\",\"youtube_key\":\"k1\"}]}");
        assertEquals("Purring", videos.get(0).getName());
        assertEquals("k1", videos.get(0).getYoutube_key());

        // A category without an id, text that is not JSON, a videos value that is an object
        // instead of an array, and null input all make the parser answer null.
        assertNull(VideoStatusListJSONParser.parseCategories("{\"categories\":[{\"name\":\"Cats\"}]}"));
        assertNull(VideoStatusListJSONParser.parseCategories("<html>"));
        assertNull(VideoStatusListJSONParser.parseVideos("{\"videos\":{}}"));
        assertNull(VideoStatusListJSONParser.parseVideos(null));
    }
}
