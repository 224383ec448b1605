/*
 * Shows each online video of a category as a row with its name alone, using the rows of
 * ItemListAdapter.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter;

import android.content.Context;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;

import java.util.ArrayList;

/**
 * Lists the online videos of one category by name.
 */
public class OnlineListVideoAdapter extends ItemListAdapter<CategoriesNameModel> {

    public interface OnItemClickListener extends ItemListAdapter.OnItemClickListener {
    }

    public OnlineListVideoAdapter(Context context, ArrayList<CategoriesNameModel> videos) {
        super(context, videos);
    }

    @Override
    void bind(TextView tvTitle, TextView tvInfo, CategoriesNameModel video) {
        tvTitle.setText(video.getName());
        // Set to empty on every bind, so a reused row keeps no old info text.
        tvInfo.setText("");
    }
}
