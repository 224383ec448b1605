/*
 * Shows the videos of one online category, fetched through VideoStatusListJSONParser with the
 * category id and title the previous screen put in the intent. onCreate sets up the list and the
 * AdMob interstitial, then requests the category's videos only when Globals.CheckNet passes. The
 * parser reports back through the VideoStatusListListener callbacks this activity implements.
 * OnCategoriesNameListReceived installs the adapter and keeps the list, so onItemClick can pass
 * the tapped model to VideoActivity. When a started activity returns RESULT_CANCELED, this list
 * and MainActivity's list are redrawn.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter.OnlineListVideoAdapter;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.flyco.dialog.entity.DialogMenuItem;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.global.Globals;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;

import java.util.ArrayList;

public class OnlineVideoListActivity extends BaseActivity implements OnlineListVideoAdapter.OnItemClickListener, VideoStatusListJSONParser.VideoStatusListListener{
    private RecyclerView rvVideoList;
    private OnlineListVideoAdapter adapter;
    VideoStatusListJSONParser statusListParser;
    /**
     * Set only when a non-empty result arrives; onItemClick indexes into it with the adapter's
     * positions.
     */
    private ArrayList<CategoriesNameModel> categoriesNameModelArrayList;
    InterstitialAd admobInterstitial;
    private ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();

    /**
     * Scales dp by densityDpi / DENSITY_DEFAULT (160). On a 480 dpi screen the factor is 3, so 16
     * dp gives 48 px; on a 160 dpi screen the input comes back unchanged.
     */
    public static float convertDpToPixel(float dp,Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        // The interstitial object must exist before loadAdmobInterstitial runs, since that method
        // skips loading while it is null.
        initAdmobInterstitial(OnlineVideoListActivity.this);
        loadAdmobInterstitial();

        statusListParser = new VideoStatusListJSONParser();

        Intent intent = getIntent();
        // These keys match the extras OnlineListActivity puts on the intent; a missing extra
        // yields null.
        String listTitle = intent.getStringExtra("folder");
        String catagoryId = intent.getStringExtra("id");

        TextView listTitleView = (TextView) findViewById(R.id.tvListInfo);
        rvVideoList = ((RecyclerView) findViewById(R.id.rvVideoList));
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.llBack);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineVideoListActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in_ac,R.anim.push_right_out_ac);
            }
        });

        listTitleView.setText(listTitle);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this));

        mMenuItems.add(new DialogMenuItem("Add this video", R.drawable.ic_menu_mark));
        mMenuItems.add(new DialogMenuItem("Delete the video file", R.drawable.ic_menu_delete));
        mMenuItems.add(new DialogMenuItem("View video details", R.drawable.ic_menu_info));
        mMenuItems.add(new DialogMenuItem("Share this video", R.drawable.ic_menu_share));
        // With no network connection no request is made, and the list stays without an adapter.
        if (Globals.CheckNet(this)){
            requestNewVideos(catagoryId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestNewVideos(String catagoryId) {
        // Passes this activity, which implements the parser's listener interface, together with
        // the category id taken from the intent.
        statusListParser.GetCategoriesName(this,catagoryId);
    }

    @Override
    public void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> categoriesNameModelArrayList) {
        // A null or empty result is ignored and any earlier adapter stays in place. A non-empty
        // result replaces the stored list and the adapter together, which keeps adapter positions
        // and the list in step.
        if (categoriesNameModelArrayList != null && categoriesNameModelArrayList.size() > 0) {
            this.categoriesNameModelArrayList = categoriesNameModelArrayList;
            adapter = new OnlineListVideoAdapter(this,categoriesNameModelArrayList);
            rvVideoList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> categoriesDataModels) {

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, VideoActivity.class);
        // VideoActivity reads this model back with getParcelableExtra under the key video.
        intent.putExtra("video", categoriesNameModelArrayList.get(position));
        startActivity(intent);
        // Shown after the player activity starts, and only if an ad has already loaded.
        showAdmobIntrestitial();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED is also what a finished activity returns when it sets no result.
        if (resultCode == RESULT_CANCELED) {  // refresh the list colors on return
            refreshListColor();
        }
    }

    private void refreshListColor() {
        // Redraws the rows without changing their data. MainActivity is reached through its static
        // getInstance, which can return null when that screen is not alive, hence the check.
        adapter.notifyDataSetChanged();
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.adapter.notifyDataSetChanged();
        }
    }

    private void initAdmobInterstitial(Context context) {
        // Closing an ad loads a new one so the next tap can show it; the other callbacks only call
        // the base listener.
        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));

        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void loadAdmobInterstitial() {
        if (admobInterstitial != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
