/*
 * Lists the video folders passed in through the launching intent and opens an online video list
 * for the folder whose row is tapped. onCreate starts both interstitial ads, reads the folder
 * list, and gives that same list to the adapter and the click handler, so a row position from the
 * adapter indexes videoFolderList directly. onResume registers an accelerometer listener and
 * onPause removes it; onPause also releases every MxVideoPlayer video. An AdMob interstitial may
 * appear right after each navigation. The Facebook interstitial is reloaded after each dismissal
 * and destroyed with the activity.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.adapter.LocalListAdapter;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayervideoview.MxVideoPlayer;

import java.util.ArrayList;

public class OnlineListActivity extends BaseActivity implements LocalListAdapter.OnItemClickListener {

    public LocalListAdapter adapter;
    RecyclerView videoListView;
    TextView emptyInfoView;
    TextView titleView;
    LinearLayout backLayout;
    private SensorManager mSensorManager;
    /**
     * Created once in onCreate. The same instance must be used to register and unregister, or the
     * call in onPause would not remove it.
     */
    private MxVideoPlayer.MxAutoFullscreenListener mSensorEventListener;
    private ArrayList<VideoFolder> videoFolderList;
    InterstitialAd admobInterstitial;
    /**
     * Created by loadFBInterstitialAd from onCreate; onDestroy relies on it already existing.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_list);
        // initAdmobInterstitial must run before loadAdmobInterstitial, because the load does
        // nothing while admobInterstitial is still null.
        loadFBInterstitialAd();
        initAdmobInterstitial(OnlineListActivity.this);
        loadAdmobInterstitial();

        titleView = (TextView) findViewById(R.id.tvvideotitle);
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });

        // The list is shared by reference with the adapter below, so a position the adapter
        // reports is a valid index here.
        videoFolderList = (ArrayList<VideoFolder>) getIntent().getSerializableExtra("folder");

        emptyInfoView = (TextView) findViewById(R.id.tvNullInfo);
        videoListView = (RecyclerView) findViewById(R.id.rvOnlineVideoList);
        videoListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalListAdapter(this, videoFolderList);
        videoListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new MxVideoPlayer.MxAutoFullscreenListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and paired with the unregister in onPause, so the listener
        // receives no sensor events while the activity is paused.
        Sensor gsensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, gsensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onItemClick(View view, final int position) {
        Intent intent = new Intent(this, OnlineVideoListActivity.class);
        // OnlineVideoListActivity reads both extras back with getStringExtra under the keys folder
        // and id.
        intent.putExtra("folder", videoFolderList.get(position).getName());
        intent.putExtra("id", videoFolderList.get(position).getVideo_category_id());
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_ac, R.anim.push_left_out_ac);
        // Runs after the next activity has started, and shows an ad only if one has finished
        // loading; otherwise navigation goes ahead without an ad.
        showAdmobIntrestitial();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorEventListener);
        MxVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialAdFB.destroy();
    }

    private void loadFBInterstitialAd() {
        // The ad unit id comes from the fb_inter string resource. The listener reacts only to
        // dismissal and reloads then, so a fresh ad is ready for the next showFBInterstitial call.
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Errors are ignored by this listener, so a failed load is not retried from here.
                interstitialAdFB.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    public void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    private void initAdmobInterstitial(Context context) {
        // Uses the admob_inter ad unit. Closing an ad calls loadAdmobInterstitial so the next tap
        // can show a fresh one; the other callbacks only delegate to the base listener.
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
            // Each load builds a new default request with no extra options.
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

}
