/*
 * Shows each XDVideo as a row with its title and its duration, formatted by CommonUtils.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter;

import android.content.Context;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.XDVideo;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.utils.CommonUtils;

import java.util.List;

/**
 * Lists local videos: title and duration.
 */
public class LocalListVideoAdapter extends ItemListAdapter<XDVideo> {

    public interface OnItemClickListener extends ItemListAdapter.OnItemClickListener {
    }

    public LocalListVideoAdapter(Context context, List<XDVideo> videos) {
        super(context, videos);
    }

    @Override
    void bind(TextView tvTitle, TextView tvInfo, XDVideo video) {
        tvTitle.setText(video.getTitle());
        // The duration is divided by 1000 and cast to int before formatting, so it is read as
        // milliseconds and cut to whole seconds: 125500 gives 125.
        tvInfo.setText(CommonUtils.formatTime((int) (video.getDuration() / 1000L)));
    }
}
