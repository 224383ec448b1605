/*
 * Shows a category of remote images six at a time in a paged grid, where the category comes from
 * the "url_path" intent extra. onCreate turns that category into an image total and a URL prefix,
 * binds the views and, if online, loads the first page. onClick either opens IdeaWall for one
 * tapped slot or moves all six slot numbers forward or back by one page, wrapping at either end.
 * The six position fields are the state shared by onClick and SetImages: SetImages builds each
 * slot's URL from its number and hides that slot's spinner once Glide finishes or fails.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;

/**
 * One onClick in this class serves all eight clickable frames: the six image slots plus next and
 * previous. The back row has its own anonymous listener.
 */
public class ideaGrid extends LocalActivity implements View.OnClickListener{

    FrameLayout nextFrame, previousFrame;
    FrameLayout frameImage1,frameImage2,frameImage3,frameImage4,frameImage5,frameImage6;
    ProgressBar loadingBar0,loadingBar1,loadingBar2,loadingBar3,loadingBar4,loadingBar5,loadingBar6;
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6;
    private TextView imgNoMedia;

    /**
     * These are the 1-based image numbers shown in slots one to six. Every assignment keeps them
     * consecutive, with position6 equal to position1 plus 5.
     */
    int position1,position2,position3,position4,position5,position6;
    private LinearLayout llroot;
    String imageUrlPrefix;
    /**
     * imageCount stays 90 when the category matches none of the names below. pageSize is 6,
     * matching the six slots, so each page step moves every position by one full page.
     */
    int pageStart = 0,pageStep=1,imageCount=90,pageSize=6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_grid);
        final TextView textView = (TextView) findViewById(R.id.tvListInfo);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);

        // The back row closes the screen with a slide-right transition. It does not clear Glide's
        // memory cache, unlike the system back key in onBackPressed.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });

        llroot = (LinearLayout)findViewById(R.id.llroot);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("url_path"))
        {
            imageUrlPrefix=getIntent().getExtras().getString("url_path");
            // The comparisons are exact and case-sensitive, so "english" would keep the default of
            // 90. Every listed total is a multiple of six, so paging from 1 lands exactly on the
            // last image. For example, 606 is 101 pages of six.
            if(imageUrlPrefix.equals("English"))
                imageCount=144;
            else if(imageUrlPrefix.equals("Hindi"))
                imageCount=60;
            else if(imageUrlPrefix.equals("hug"))
                imageCount=144;
            else if(imageUrlPrefix.equals("love"))
                imageCount=90;
            else if(imageUrlPrefix.equals("whatsup"))
                imageCount=606;
            else if(imageUrlPrefix.equals("gujrati_romance"))
                imageCount=180;
            else if(imageUrlPrefix.equals("importent_things"))
                imageCount=300;

            // The category name is replaced by the full prefix here. SetImages appends a number
            // and ").jpg", giving names like 1%20(7).jpg, where %20 is an encoded space. The
            // prefix is also passed to IdeaWall as-is.
            imageUrlPrefix="http://images.example/idea/"+imageUrlPrefix+"/1%20(";


        }
        else
            finish();

        // The first page always starts at image 1, whatever the category.
        position1=1;
        position2=2;
        position3=3;
        position4=4;
        position5=5;
        position6=6;

        imgNoMedia = (TextView)findViewById(R.id.imgNoMedia);

        nextFrame = (FrameLayout) findViewById(R.id.frm_next);
        previousFrame = (FrameLayout) findViewById(R.id.frm_previous);
        frameImage1 = (FrameLayout)findViewById(R.id.frmImage01);
        frameImage2 = (FrameLayout)findViewById(R.id.frmImage02);
        frameImage3 = (FrameLayout)findViewById(R.id.frmImage03);
        frameImage4 = (FrameLayout)findViewById(R.id.frmImage04);
        frameImage5 = (FrameLayout)findViewById(R.id.frmImage05);
        frameImage6 = (FrameLayout)findViewById(R.id.frmImage06);

        loadingBar0 = (ProgressBar) findViewById(R.id.progressBar00);
        loadingBar1 = (ProgressBar)findViewById(R.id.progressBar01);
        loadingBar2 = (ProgressBar)findViewById(R.id.progressBar02);
        loadingBar3 = (ProgressBar)findViewById(R.id.progressBar03);
        loadingBar4 = (ProgressBar)findViewById(R.id.progressBar04);
        loadingBar5 = (ProgressBar)findViewById(R.id.progressBar05);
        loadingBar6 = (ProgressBar)findViewById(R.id.progressBar06);

        imageView1 = (ImageView)findViewById(R.id.image01);
        imageView2 = (ImageView)findViewById(R.id.image02);
        imageView3 = (ImageView)findViewById(R.id.image03);
        imageView4 = (ImageView)findViewById(R.id.image04);
        imageView5 = (ImageView)findViewById(R.id.image05);
        imageView6 = (ImageView)findViewById(R.id.image06);

        // The six image frames get the click listener rather than the ImageViews inside them, so
        // onClick switches on the frame ids.
        nextFrame.setOnClickListener(this);
        previousFrame.setOnClickListener(this);
        frameImage1.setOnClickListener(this);
        frameImage2.setOnClickListener(this);
        frameImage3.setOnClickListener(this);
        frameImage4.setOnClickListener(this);
        frameImage5.setOnClickListener(this);
        frameImage6.setOnClickListener(this);

        // If Utils reports no connection, no first page is requested and alert shows a dialog
        // instead. The slots stay empty until next or previous calls SetImages.
        if (Utils.isInternetConnected(getActivity())) {
            SetImages(position1, position2, position3, position4, position5, position6);
        } else {
            alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }

        // loadingBar0 is hidden once setup ends. Only bars 1 to 6 are shown and hidden again per
        // load by SetImages.
        loadingBar0.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each slot case sends its own current position and the full URL prefix. IdeaWall
            // therefore opens the image the slot is showing now, not the one it showed at first.
            case R.id.frmImage01:

                Intent frm1 = new Intent(getBaseContext(), IdeaWall.class);
                frm1.putExtra("imgposition", position1);
                frm1.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(frm1);
                break;


            case R.id.frmImage02:

                Intent frm2 = new Intent(getBaseContext(), IdeaWall.class);
                frm2.putExtra("imgposition", position2);
                frm2.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(frm2);

                break;

            case R.id.frmImage03:

                Intent frm3 = new Intent(getBaseContext(), IdeaWall.class);
                frm3.putExtra("imgposition", position3);
                frm3.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(frm3);

                break;

            case R.id.frmImage04:

                Intent frm4 = new Intent(getBaseContext(), IdeaWall.class);
                frm4.putExtra("imgposition", position4);
                frm4.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(frm4);

                break;

            case R.id.frmImage05:

                Intent frm5 = new Intent(getBaseContext(), IdeaWall.class);
                frm5.putExtra("imgposition", position5);
                frm5.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(frm5);
                break;

            case R.id.frmImage06:

                Intent frm6 = new Intent(getBaseContext(), IdeaWall.class);
                frm6.putExtra("imgposition", position6);
                frm6.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(frm6);

                break;

            case R.id.frm_next:

                {
                    // The test uses the last slot. With imageCount 90, the page 85 to 90 has
                    // position6 equal to 90, so the next tap wraps to 1 to 6. A page such as 79 to
                    // 84 advances to 85 to 90.
                    if(position6<imageCount) {
                        position1 = position1 + pageSize;
                        position2 = position2 + pageSize;
                        position3 = position3 + pageSize;
                        position4 = position4 + pageSize;
                        position5 = position5 + pageSize;
                        position6 = position6 + pageSize;

                        SetImages(position1, position2, position3, position4, position5, position6);
                    }
                    else
                    {
                        // Wrapping resets to the fixed first page rather than adding pageSize, so
                        // the positions never go past imageCount when it is a multiple of six.
                        position1 = 1;
                        position2 = 2;
                        position3 = 3;
                        position4 = 4;
                        position5 = 5;
                        position6 = 6;
                        SetImages(position1, position2, position3, position4, position5, position6);
                    }
                }

                break;
            case R.id.frm_previous:
                // The test uses the first slot. From 1 to 6, 1 minus 6 is below 1, so the grid
                // jumps to the last page. For imageCount 144 that is 139 to 144. From 7 to 12, it
                // steps back to 1 to 6.
                if (position1 - pageSize < 1) {
                        // The last page is always the final six numbers counted back from
                        // imageCount, so position6 equals imageCount after wrapping backwards.
                        position1 = imageCount - 5;
                        position2 = imageCount - 4;
                        position3 = imageCount - 3;
                        position4 = imageCount - 2;
                        position5 = imageCount - 1;
                        position6 = imageCount;
                        SetImages(position1, position2, position3, position4, position5, position6);
                  }
                    else
                    {
                        position1 = position1 - pageSize;
                        position2 = position2 - pageSize;
                        position3 = position3 - pageSize;
                        position4 = position4 - pageSize;
                        position5 = position5 - pageSize;
                        position6 = position6 - pageSize;
                        SetImages(position1, position2, position3, position4, position5, position6);
                    }
                break;
            default:
                break;
        }
    }

    /**
     * The six loads run on their own without waiting for each other. Each spinner is shown first,
     * then hidden by its own listener, so slots can finish in any order. The arguments are the
     * position fields passed in by the callers; the method itself does not change them.
     */
    private void SetImages(int p1, int p2, int p3, int p4, int p5, int p6)
    {
        loadingBar1.setVisibility(View.VISIBLE);
        loadingBar2.setVisibility(View.VISIBLE);
        loadingBar3.setVisibility(View.VISIBLE);
        loadingBar4.setVisibility(View.VISIBLE);
        loadingBar5.setVisibility(View.VISIBLE);
        loadingBar6.setVisibility(View.VISIBLE);

        // The application context ties these requests to the app rather than to this Activity's
        // lifecycle. Each load uses the prefix built in onCreate, then the number, then the
        // closing ").jpg".
        Glide.with(getApplicationContext()).load(imageUrlPrefix+(p1)+").jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar1.setVisibility(View.GONE);
                        // Returning false tells Glide this listener has not handled the result
                        // itself. Glide then goes on with its normal error handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar1.setVisibility(View.GONE);

                        // Returning false here lets Glide set the loaded drawable into imageView1.
                        // Returning true would stop the image from appearing even though the
                        // spinner is hidden.
                        return false;
                    }
                })

                .into(imageView1);
        // Slot two repeats the slot-one pattern with loadingBar2 and imageView2. Any change to the
        // URL format must be made in all six requests.
        Glide.with(getApplicationContext()).load(imageUrlPrefix+(p2)+").jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar2.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar2.setVisibility(View.GONE);

                        return false;
                    }
                })

                .into(imageView2);
        // Slot three uses the same pattern with loadingBar3 and imageView3.
        Glide.with(getApplicationContext()).load(imageUrlPrefix+(p3)+").jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar3.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar3.setVisibility(View.GONE);

                        return false;
                    }
                })

                .into(imageView3);
        // Slot four uses the same pattern with loadingBar4 and imageView4.
        Glide.with(getApplicationContext()).load(imageUrlPrefix+(p4)+").jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar4.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar4.setVisibility(View.GONE);

                        return false;
                    }
                })

                .into(imageView4);
        // Slot five uses the same pattern with loadingBar5 and imageView5.
        Glide.with(getApplicationContext()).load(imageUrlPrefix+(p5)+").jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar5.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar5.setVisibility(View.GONE);

                        return false;
                    }
                })

                .into(imageView5);

        // Slot six uses the same pattern with loadingBar6 and imageView6. Its number is the one
        // the next button checks against imageCount.
        Glide.with(getApplicationContext()).load(imageUrlPrefix+(p6)+").jpg")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar6.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar6.setVisibility(View.GONE);

                        return false;
                    }
                })

                .into(imageView6);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Glide's in-memory image cache is cleared on the way out, so previously shown pages are
        // not kept in memory after this screen closes.
        Glide.get(getApplicationContext()).clearMemory();
        finish();
    }
}
