/*
 * Shows a small search dialog where tapping search runs a local video search with the typed
 * keyword, stores the results and a program type in App's static fields, opens SearchListActivity
 * with a slide-in animation and then closes itself; tapping cancel only closes it.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.SearchListActivity;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.app.App;

public class SearchDialog extends Dialog implements View.OnClickListener {
    private EditText etSearchKeyword;
    /**
     * The hosting activity, used to start the result screen and to set its transition.
     */
    private Activity activity;

    public SearchDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_search_video);

        this.etSearchKeyword = (EditText) findViewById(R.id.etSearchKeyword);
        RelativeLayout rlCancel = (RelativeLayout) findViewById(R.id.rlCancel);
        RelativeLayout rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);

        setTitle("Local search");

        rlCancel.setOnClickListener(this);
        rlSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSearch:
                // The text is used exactly as typed, including an empty string, and getXDVideos
                // runs right here in the click handler before the new screen starts.
                String keyword = etSearchKeyword.getText().toString();
                // Results and program type are written before startActivity, so both are already
                // set when SearchListActivity is created.
                App.xdVideos = App.xdService.getXDVideos(keyword);
                App.programType = "5";
                Intent intent = new Intent(activity, SearchListActivity.class);
                activity.startActivity(intent);
                // overridePendingTransition is called directly after startActivity so that it
                // applies to this transition.
                activity.overridePendingTransition(R.anim.push_left_in_ac, R.anim.push_left_out_ac);
                dismiss();
                break;
            case R.id.rlCancel:
                dismiss();
                break;
        }
    }
}
