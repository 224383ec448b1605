/*
 * Loads one house ad from the shared pubAdsList and shows it as a full-screen activity. One
 * instance is built with a Context to act as the loader: loadPubAd shuffles the list, loadDetails
 * copies the text fields and starts two Glide image loads, and setLoaded reports onPubAdLoad once
 * all five values are present. showPubAds then starts a second instance, created by the system,
 * which reads the ad from the same static fields and takes the loader's listener through the
 * static publisherInterstitial reference. Closing, back and destroy each call clear, which resets
 * the static fields so the next load starts empty.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.pubads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

public class PublisherInterstitial extends AppCompatActivity {

    /**
     * Filled elsewhere; loadPubAd shuffles it in place and uses only the first entry.
     */
    public static ArrayList<PubAdsList> pubAdsList = new ArrayList<>();

    /**
     * True when the first layout was picked, which changes how the app name is shown.
     */
    private boolean adType = false;

    /**
     * Static so that the loader instance and the displayed activity instance see the same ad;
     * clear resets these to empty strings.
     */
    private static String adsAppName = "";
    private static String adsDescription = "";
    private static String adsAppUrl = "";
    private Context context;

    private static Bitmap adsBannerBitmap, adsIconBitmap;

    /**
     * isLoad is set to true only by setLoaded, once every field is filled; isShow is set by
     * showPubAds and blocks loadPubAd until clear runs.
     */
    private static boolean isLoad, isShow;

    /**
     * The most recently constructed loader; onCreate copies its listener into the activity
     * instance.
     */
    private static PublisherInterstitial publisherInterstitial;

    private ImageView ivAdsIcon, ivAdsBanner, ivAdsClose, ivAdsInfo;
    private TextView txtAdsAppName, txtAdsDescription, txtAdsPolicy;

    /**
     * True while the policy text is open after a tap on the info icon, so the timer knows whether
     * to hide it.
     */
    private boolean isPolicy;
    private CountDownTimer countDownTimer;
    private OnPubAdListener objOnPubAdListener;

    static void clearAd() {
        clear();
    }

    /**
     * Also resets isShow and isLoad, so afterwards isAdLoaded returns false and loadPubAd may run
     * again.
     */
    private static void clear() {
        adsAppName = "";
        adsDescription = "";
        adsAppUrl = "";
        adsBannerBitmap = null;
        adsIconBitmap = null;
        isShow = false;
        isLoad = false;
    }

    /**
     * Used when Android creates the activity; this instance has no context, so loadPubAd and
     * showPubAds belong to the Context-built loader.
     */
    public PublisherInterstitial() {
    }

    /**
     * Registers itself as the loader that onCreate will read, and drops any ad left from an
     * earlier load.
     */
    public PublisherInterstitial(Context context) {
        this.context = context;
        publisherInterstitial = this;
        clear();
    }

    public Boolean CheckNet(Context mContext) {
        ConnectivityManager conMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as offline.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Does nothing when built without a Context. Sets isShow after starting the screen, so
     * loadPubAd refuses to run until the screen closes and clear resets it.
     */
    public void showPubAds() {
        if (context != null) {
            Intent intent = new Intent(context, PublisherInterstitial.class);
            context.startActivity(intent);
            isShow = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen reports its close to the listener of the loader that showed it.
        if (publisherInterstitial != null) {
            objOnPubAdListener = publisherInterstitial.objOnPubAdListener;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An even draw from 0 to 99 picks the first layout, so each layout shows about half the
        // time.
        if (new Random().nextInt(100) % 2 == 0) {
            setContentView(R.layout.publisher_interstitial1);
            adType = true;
        } else {
            setContentView(R.layout.publisher_interstitial2);
            adType = false;
            TextView txtAdsCount = (TextView) findViewById(R.id.txtAdsCount);
            // Shows a random count from 500000 to 1000000 inclusive, for example "(734512)".
            txtAdsCount.setText("(" + (new Random().nextInt(500001) + 500000) + ")");
            if (new Random().nextInt(100) % 2 == 0) {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_4);
            } else {
                ((ImageView) findViewById(R.id.ivAdsStar)).setImageResource(R.drawable.ads_star_5);
            }
        }
        ivAdsIcon = (ImageView) findViewById(R.id.ivAdsIcon);
        ivAdsBanner = (ImageView) findViewById(R.id.ivAdsBanner);
        ivAdsClose = (ImageView) findViewById(R.id.ivAdsClose);
        ivAdsInfo = (ImageView) findViewById(R.id.ivAdsInfo);
        txtAdsPolicy = (TextView) findViewById(R.id.txtAdsPolicy);
        txtAdsAppName = (TextView) findViewById(R.id.txtAdsAppName);
        txtAdsDescription = (TextView) findViewById(R.id.txtAdsDescription);
        if (adType) {
            // Appends a random number from 0 to 99 followed by "0K", so a draw of 42 shows "Name
            // (420K)".
            txtAdsAppName.setText(adsAppName + " (" + new Random().nextInt(100) + "0K)");
        } else {
            txtAdsAppName.setText(adsAppName);
        }
        txtAdsDescription.setText(adsDescription);
        ivAdsBanner.setImageBitmap(adsBannerBitmap);
        ivAdsIcon.setImageBitmap(adsIconBitmap);

        // Two-second timer that hides the policy text if it is still open when the time runs out.
        countDownTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (isPolicy) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                }
            }
        };

        ivAdsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info icon toggles the policy text; hiding it by hand cancels the timer so it
                // does not fire later.
                if (txtAdsPolicy.getVisibility() == View.VISIBLE) {
                    isPolicy = false;
                    txtAdsPolicy.setVisibility(View.GONE);
                    countDownTimer.cancel();
                } else {
                    txtAdsPolicy.setVisibility(View.VISIBLE);
                    isPolicy = true;
                    countDownTimer.start();
                }
            }
        });

        txtAdsPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://adpolicy.example/")));
            }
        });

        ivAdsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shared ad before finishing; onDestroy then clears again and notifies
                // the listener.
                clearAd();
                finish();
            }
        });

        findViewById(R.id.txtAdsInstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no app can open the ad URL, startActivity throws and a toast is shown
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adsAppUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PublisherInterstitial.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clears before the default back handling finishes the activity.
        clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the policy timer once the screen is gone.
        countDownTimer.cancel();
        clear();
        // This is the loader's listener copied in onCreate, so the caller learns the ad was
        // closed.
        if (objOnPubAdListener != null) {
            objOnPubAdListener.onPubAdClosed();
        }
    }

    public void setPubAdListener(OnPubAdListener objOnPubAdListener) {
        this.objOnPubAdListener = objOnPubAdListener;
    }

    /**
     * Needs a network, a listener set beforehand and no ad on screen; otherwise it only logs and
     * leaves isLoad false. A null or empty list reports "No Ads Found" through the listener.
     */
    public void loadPubAd() {
        if (CheckNet(context)) {
            if (objOnPubAdListener != null) {
                if (!isShow) {
                    if (pubAdsList != null && pubAdsList.size() > 0) {
                        // Shuffling makes the first entry a random pick on each load.
                        Collections.shuffle(pubAdsList);
                        try {
                            if (pubAdsList.get(0) != null) {
                                loadDetails(pubAdsList.get(0));
                            } else {
                                adLoadFailed("No Ads Found");
                            }
                        } catch (Exception e) {
                            adLoadFailed("" + e.getMessage());
                        }
                    } else if (pubAdsList == null) {
                        adLoadFailed("No Ads Found");
                    } else if (pubAdsList.size() <= 0) {
                        adLoadFailed("No Ads Found");
                    }
                } else {
                    isLoad = false;
                    Log.v("PubAdInterstitial", "Can't load while showing ad.");
                }
            } else {
                isLoad = false;
                Log.v("PubAdInterstitial", "First you have to set PubAdListener.");
            }
        } else {
            isLoad = false;
            Log.v("PubAdInterstitial", "Check your internet connection.");
        }
    }

    /**
     * The image loads run asynchronously, so the setLoaded call at the end may find the bitmaps
     * still null and do nothing; each Glide callback calls setLoaded again.
     */
    private void loadDetails(PubAdsList objPubAdsList) {
        try {
            saveBanner(objPubAdsList.getAdsBanner());
            saveIcon(objPubAdsList.getAdsAppImage());
            adsAppName = objPubAdsList.getAdsAppName();
            adsDescription = " " + objPubAdsList.getAdsDescription();
            adsAppUrl = objPubAdsList.getAdsAppUrl();
            setLoaded();
        } catch (Exception e) {
            adLoadFailed("" + e.getMessage());
        }
    }

    /**
     * Fires onPubAdLoad once: the first call that finds the name, description, URL and both
     * bitmaps set flips isLoad, and later calls see isLoad and return. For example, if the icon
     * arrives first, the call from its callback finds the banner null and waits; the banner's
     * callback then completes the set.
     */
    private void setLoaded() {
        if (!isLoad) {
            Log.e("error", this + " " + adsAppName + " " + adsDescription + " " + adsAppUrl + " " + adsBannerBitmap + " " + adsIconBitmap);
            if (!adsAppName.equalsIgnoreCase("") && !adsDescription.equalsIgnoreCase("") && !adsAppUrl.equalsIgnoreCase("") && adsBannerBitmap != null && adsIconBitmap != null) {
                isLoad = true;
                if (objOnPubAdListener != null) {
                    objOnPubAdListener.onPubAdLoad();
                }
            } else {
                isLoad = false;
            }
        }
    }

    /**
     * Stores the decoded banner in the static field; a failed load clears all ad state and reports
     * the error.
     */
    private void saveBanner(String image) {
        if (context != null) {
            Glide.with(context).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        adsBannerBitmap = resource;
                        setLoaded();
                    } else {
                        adLoadFailed("Can't load ad try again");
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    adLoadFailed("Can't load ad try again");
                }
            });
        }
    }

    /**
     * Same as saveBanner, for the icon bitmap.
     */
    private void saveIcon(String image) {
        if (context != null) {
            Glide.with(context).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        adsIconBitmap = resource;
                        setLoaded();
                    } else {
                        adLoadFailed("Can't load ad try again");
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    adLoadFailed("Can't load ad try again");
                }
            });
        }
    }

    /**
     * Clears before notifying, so the listener sees isAdLoaded return false.
     */
    private void adLoadFailed(String error) {
        clear();
        if (objOnPubAdListener != null) {
            objOnPubAdListener.onPubAdFailedToLoad(error);
        }
    }

    public boolean isAdLoaded() {
        return isLoad;
    }

    /**
     * Callbacks with empty defaults, so subclasses override only what they need; the default close
     * handler clears the shared ad, repeating what onDestroy has just done.
     */
    public static class OnPubAdListener {
        public void onPubAdClosed() {
            clearAd();
        }

        public void onPubAdFailedToLoad(String error) {
        }

        public void onPubAdLoad() {
        }
    }
}
