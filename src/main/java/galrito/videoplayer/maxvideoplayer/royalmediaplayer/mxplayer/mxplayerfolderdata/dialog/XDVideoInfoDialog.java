/*
 * Builds a read-only dialog listing one XDVideo's details. onCreateView sets the width and
 * animations, inflates the layout, fills each TextView from the video and keeps the OK button;
 * setUiBeforShow later attaches the listener that closes the dialog. The video is fixed at
 * construction, so the dialog shows that object's values as they are when the view is built.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.XDVideo;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.flyco.dialog.utils.CornerUtils;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.flyco.dialog.widget.base.BaseDialog;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.utils.CommonUtils;

public class XDVideoInfoDialog extends BaseDialog<XDVideoInfoDialog> {
    /**
     * Set in onCreateView and read in setUiBeforShow, so the view must be built before that hook
     * runs.
     */
    private Button btnOK;

    private XDVideo video;

    public XDVideoInfoDialog(Context context, XDVideo video) {
        super(context);
        this.video = video;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(App.mBasIn);
        dismissAnim(App.mBasOut);
        View view = View.inflate(mContext, R.layout.dialog_xdvideo_info, null);
        // The background becomes a white drawable from CornerUtils with a radius of 5 passed
        // through dp2px, replacing any background the layout declared.
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5.0f)));

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(video.getTitle());

        TextView tvData = (TextView) view.findViewById(R.id.tvData);
        tvData.setText(video.getData());

        TextView tvAlbum = (TextView) view.findViewById(R.id.tvAlbum);
        tvAlbum.setText(video.getAlbum());

        TextView tvArtist = (TextView) view.findViewById(R.id.tvArtist);
        tvArtist.setText(video.getArtist());

        TextView tvSize = (TextView) view.findViewById(R.id.tvSize);
        tvSize.setText(CommonUtils.getSizeString(video.getSize()));

        TextView tvDuration = (TextView) view.findViewById(R.id.tvDuration);
        // Integer division drops the remainder before the int cast, so a duration of 125500
        // becomes 125 and the trailing 500 is lost.
        tvDuration.setText(CommonUtils.formatTime((int) (video.getDuration() / 1000L)));

        TextView tvMimeType = (TextView) view.findViewById(R.id.tvMimeType);
        tvMimeType.setText(video.getMimeType());

        TextView tvResolution = (TextView) view.findViewById(R.id.tvResolution);
        tvResolution.setText(video.getResolution());

        btnOK = (Button) view.findViewById(R.id.btnOK);

        return view;
    }


    @Override
    public void setUiBeforShow() {

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XDVideoInfoDialog.this.dismiss();
            }
        });
    }
}
