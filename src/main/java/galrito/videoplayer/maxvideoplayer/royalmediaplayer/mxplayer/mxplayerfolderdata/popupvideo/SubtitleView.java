package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.popupvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cue of an .srt file that covers the attached player's position, checked every 200 ms.
 */
public class SubtitleView extends TextView {
    private static final int UPDATE_INTERVAL = 200;
    private MediaPlayer player;
    private List<Cue> cues = new ArrayList<>();
    private Runnable updater = new Runnable() {
        public void run() {
            try {
                setText(textAt(player.getCurrentPosition()));
                postDelayed(this, UPDATE_INTERVAL);
            } catch (IllegalStateException e) {
                // The player was released under us (a new video was loaded): stop following it.
                player = null;
            }
        }
    };

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows this player's position; null stops following.
     */
    public void setPlayer(MediaPlayer player) {
        this.player = player;
        removeCallbacks(updater);
        if (player != null) {
            post(updater);
        }
    }

    /**
     * Loads the cues of the SubRip file at path (the only format read, whatever the mime); a
     * missing file gives none, a null path also clears the text.
     */
    public void setSubSource(String path, String mime) {
        cues = new ArrayList<>();
        if (path == null) {
            setText("");
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    // Index lines and blank lines are skipped; a timing line starts a cue.
                    if (!line.contains("-->")) {
                        continue;
                    }
                    String[] times = line.split("-->");
                    StringBuilder text = new StringBuilder();
                    String textLine;
                    while ((textLine = in.readLine()) != null && textLine.trim().length() > 0) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(textLine);
                    }
                    cues.add(new Cue(toMillis(times[0]), toMillis(times[1]), text.toString()));
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            cues.clear();
        }
    }

    /**
     * The text of the cue from whose start (inclusive) to end (exclusive) ms lies, else "".
     */
    private String textAt(long ms) {
        for (Cue cue : cues) {
            if (ms >= cue.start && ms < cue.end) {
                return cue.text;
            }
        }
        return "";
    }

    /**
     * "00:01:02,345" gives 62345.
     */
    private static long toMillis(String time) {
        String[] parts = time.trim().split("\\s+")[0].split("[:,.]");
        return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000
                + Long.parseLong(parts[3]);
    }

    private static class Cue {
        final long start;
        final long end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }
}
