package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sharing of saved idea images.
 */
public class ChangeConstants {

    /** Opens a share chooser for the image file at path, named by name. */
    public static void shareImageDialog(Activity activity, String path, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, name);
        activity.startActivity(Intent.createChooser(intent, "Share image"));
    }
}
