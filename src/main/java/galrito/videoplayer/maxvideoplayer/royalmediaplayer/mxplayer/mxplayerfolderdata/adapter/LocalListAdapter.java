/*
 * Shows each VideoFolder as a row with its name and, when the folder holds videos, their count,
 * using the rows of ItemListAdapter.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter;

import android.content.Context;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;

import java.util.ArrayList;

/**
 * Lists video folders: the name, and the number of videos of a local folder.
 */
public class LocalListAdapter extends ItemListAdapter<VideoFolder> {

    /**
     * Lets screens implement a listener named after this adapter; it adds nothing to the base
     * interface.
     */
    public interface OnItemClickListener extends ItemListAdapter.OnItemClickListener {
    }

    public LocalListAdapter(Context context, ArrayList<VideoFolder> folders) {
        super(context, folders);
    }

    @Override
    void bind(TextView tvTitle, TextView tvInfo, VideoFolder folder) {
        tvTitle.setText(folder.getName());
        int count = folder.getVideos().size();
        // For example, a folder with 3 videos shows "3 videos", and an online category with no
        // videos shows an empty info line.
        tvInfo.setText(count > 0 ? count + " videos" : "");
    }
}
