/*
 * Shows one image from a numbered remote series full screen and lets the user page through it,
 * download it, set it as wallpaper, share it or delete the saved copy. The launching intent
 * supplies a URL prefix and a start position, and the prefix also picks how many images the series
 * has. Every image URL is the prefix, then the position, then ").jpg". All three save buttons go
 * through SaveImage, which names a timestamped file and starts a DownloadFileFromURL task. When
 * that task succeeds, pendingAction, set by the tapped button, decides whether the wallpaper
 * chooser, the share dialog or nothing follows.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.ZoomIN.ImageMatrixTouchHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends LocalActivity for its shared alert manager and getActivity(), and is the click listener
 * for every button on the screen except back.
 */
public class IdeaWall extends LocalActivity implements View.OnClickListener {

    ImageView fullPhoto, setWallpaperButton, downloadButton, nextButton, shareButton, previousButton, actionBarDownloadIcon;
    private LinearLayout llBottom;
    private LinearLayout llroot;
    int counter=0;
    /**
     * What follows a successful download: 0 keeps the file only, 1 opens the wallpaper chooser, 2
     * opens the share dialog; onDownloadComplete resets it to 0.
     */
    int pendingAction = 0;
    /**
     * Number of the shown image in its series, appended to the prefix; paging keeps it within
     * 1..imageSize.
     */
    int imagePosition = 0;
    /**
     * saveDir, savedFilePath and savedFileName all describe the latest file SaveImage named, which
     * the delete and post-download actions use.
     */
    String imageNamePrefix, imageUrl, saveDir,savedFilePath, savedFileName;
    /**
     * Target file for the next download; each task copies it when it is constructed.
     */
    File outputFile;
    /**
     * Spinner shown while a download runs, separate from the image-loading spinner in SetImage.
     */
    ProgressBar progressBar;
    /**
     * Number of images in the series; stays 90 when the prefix matches none of the checks in
     * onCreate.
     */
    int imageSize = 90;
  FrameLayout frmSetAsWallpaper,frmDownload,frmdelete;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.idea_wall);
        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });

        llroot = (LinearLayout) findViewById(R.id.llroot);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePosition = extras.getInt("imgposition", 0);
            // The intent must carry imgurl_name, since the prefix is used below without a null
            // check.
            imageNamePrefix = getIntent().getExtras().getString("imgurl_name");
        }

        // Checks run in order and the first matching substring wins, so a prefix containing "hug"
        // gets 144 and one matching nothing keeps 90.
        if (imageNamePrefix.contains("English")) {
            imageSize = 144;
        } else if (imageNamePrefix.contains("Hindi")) {
            imageSize = 60;
        } else if (imageNamePrefix.contains("hug")) {
            imageSize = 144;
        } else if (imageNamePrefix.contains("love")) {
            imageSize = 90;
        } else if (imageNamePrefix.contains("whatsup")) {
            imageSize = 606;
        } else if (imageNamePrefix.contains("gujrati_romance")) {
            imageSize = 180;
        } else if (imageNamePrefix.contains("importent_things")) {
            imageSize = 300;
        }


        fullPhoto = (ImageView) findViewById(R.id.imgFullPhoto);
        fullPhoto.setOnTouchListener(new ImageMatrixTouchHandler(this));
        setWallpaperButton = (ImageView) findViewById(R.id.imgSetAsWallpaper);
        downloadButton = (ImageView) findViewById(R.id.imgDownload);
        shareButton = (ImageView) findViewById(R.id.imgShare);
        previousButton = (ImageView) findViewById(R.id.img_previous);
        nextButton = (ImageView) findViewById(R.id.img_next);
        actionBarDownloadIcon = (ImageView) findViewById(R.id.action_bar_icon_downloand);
        actionBarDownloadIcon.setOnClickListener(this);
        frmSetAsWallpaper=(FrameLayout)findViewById(R.id.frmSetAsWallpaper) ;
        frmDownload=(FrameLayout)findViewById(R.id.frmDownload) ;
        frmdelete=(FrameLayout)findViewById(R.id.frmdelete) ;
        // The delete button stays hidden until a download succeeds and shows it.
        frmdelete.setOnClickListener(this);
        frmdelete.setVisibility(View.GONE);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        frmSetAsWallpaper.setOnClickListener(this);
        frmDownload.setOnClickListener(this);
        // Download spinner, shown by the task's onPreExecute and hidden in onPostExecute.
        progressBar = (ProgressBar) findViewById(R.id.progress00);

         Checkposition( imagePosition);
        // For example, position 7 gives the prefix followed by "7).jpg".
        imageUrl = imageNamePrefix +imagePosition + ").jpg";

        // Without a connection no image is requested; only the settings dialog is shown.
        if (Utils.isInternetConnected(getActivity())) {

            imageUrl = imageNamePrefix +imagePosition + ").jpg";
            SetImage(imageUrl);
        }
        else
        {
            alert.showNointernetSettingDialog(IdeaWall.this, getString(R.string.connection_title), getString(R.string.connection_not_available));
        }
        // No file has been downloaded on this screen yet.
        savedFilePath=null;
    }

    // Only reads the category size; the position is left unchanged.
    private void Checkposition(int position) {
        if (position == 0) {
            int size = imageSize;
        }
        int size = imageSize;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases Glide's in-memory image cache as the screen closes.
        Glide.get(getApplicationContext()).clearMemory();
        finish();
    }

    /**
     * Loads url into fullPhoto with Glide, showing the R.id.progress spinner until the request
     * finishes either way.
     */
    private void SetImage(String url) {

        final ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        Glide.with(getApplicationContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal handling, so the
                        // failure or the loaded drawable still reaches fullPhoto.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })

                .into(fullPhoto);
    }

    @Override
    public void onClick(View view) {

        // The three save cases differ only in the pendingAction value they set.
        switch (view.getId()) {


            case R.id.action_bar_icon_downloand:
                if (Utils.isInternetConnected(getActivity())) {

                    imageUrl = imageNamePrefix + imagePosition  + ").jpg";
                    SaveImage(imageUrl);
                    // Setting this after the task starts still works, because AsyncTask posts
                    // onPostExecute to the main thread, which runs it only after this handler
                    // returns.
                    pendingAction = 2;

                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }
                break;
            case R.id.frmDownload:
                if (Utils.isInternetConnected(getActivity())) {
                    imageUrl = imageNamePrefix + imagePosition  + ").jpg";
                    SaveImage(imageUrl);
                    pendingAction = 0;
                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }
                break;
            case R.id.frmSetAsWallpaper:
                if (Utils.isInternetConnected(getActivity())) {
                    imageUrl = imageNamePrefix + imagePosition  + ").jpg";
                    SaveImage(imageUrl);
                    pendingAction = 1;

                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }
                break;

            case R.id.frmdelete:
                // Removes the latest saved file and swaps the delete button back for the download
                // button.
                if (saveDir != null) {
                    File fdelete = new File(savedFilePath);
                    fdelete.delete();
                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);
                    alert.showAlertToast(getActivity(), getString(R.string.Deleted_successfully));
                }
                break;

            case R.id.img_next:

                // Paging hides delete because savedFilePath belongs to the image being left.
                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);
                Checkposition( imagePosition);
                // With imageSize 90, pressing next at 90 gives 91, which wraps to 1.
                imagePosition++;
                // Past the category's last image it wraps to the first.
                if (imagePosition > imageSize) {
                    imagePosition = 1;
                }

                imageUrl = imageNamePrefix + imagePosition  + ").jpg";
                SetImage(imageUrl);
                break;

            case R.id.img_previous:

                frmDownload.setVisibility(View.VISIBLE);
                frmdelete.setVisibility(View.GONE);
                Checkposition( imagePosition);
                // For the "whatsup" series, pressing previous at 1 gives 0, which wraps to 606.
                imagePosition--;
                // Before the first image it wraps to the category's last.
                if (imagePosition < 1) {
                    imagePosition = imageSize;
                }

                imageUrl = imageNamePrefix + imagePosition  + ").jpg";
                SetImage(imageUrl);
                break;
        }

    }

    /**
     * Builds the file name from a 14-digit timestamp and "_0" plus the position, so position 12
     * ends in "_012.jpg" and position 3 ends in "_03.jpg".
     */
    private void SaveImage(String url) {
        String currentDateTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The true flag lets CreateDir show its storage dialog; it returns an empty string when
        // storage or permission is unavailable.
        saveDir = Utils.CreateDir(getActivity(), true);
        savedFileName = "fashionhub_"+ currentDateTimeString + "_0" + imagePosition + ".jpg";
        // outputFile must be assigned before the task is created, since the task copies it in its
        // field initializer.
        outputFile = new File(saveDir + "/" + savedFileName);
        savedFilePath = saveDir + "/" + savedFileName;
        new DownloadFileFromURL().execute(url);
    }


    /**
     * Offers a saved file to other apps through a chooser; a path that is not an existing regular
     * file does nothing.
     */
    public void setAsWallPaper(String uristr) {
        try {
            File filepath = new File(uristr);
            if (filepath.isFile()) {
                // Scanning adds the file to the media store, and the callback hands back the
                // content Uri the intents need.
                MediaScannerConnection.scanFile(getActivity(), new String[]{filepath.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, final Uri uri) {
                        try {
                            // Moves to the UI thread before starting an activity from the scan
                            // callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // ACTION_ATTACH_DATA with an image type asks the user
                                        // which app should use the image, such as a wallpaper
                                        // setter.
                                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.setDataAndType(uri, "image/*");
                                        intent.putExtra("mimeType", "image/*");
                                        startActivity(Intent.createChooser(intent, "Set as:"));
                                    } catch (Exception e) {
                                        System.out.println("" + e.toString());

                                        try {

                                            // If no chooser can be started, the code falls back to
                                            // simply viewing the image.
                                            Intent intent = new Intent();
                                            intent.setAction(android.content.Intent.ACTION_VIEW);
                                            intent.setDataAndType(uri, "image/*");
                                            startActivity(intent);
                                        } catch (Exception ee) {
                                            System.out.println("" + e.toString());
                                        }

                                    }
                                }
                            });
                        } catch (final Exception ex) {
                            System.out.println("" + ex.toString());
                            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));

                        }
                    }
                });
            }
        } catch (Exception ex) {
            System.out.println("" + ex.toString());
            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }
    }

    /**
     * Takes the image URL and returns the saved file path on success or null on any failure;
     * publishes progress as percentage strings.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        // The file SaveImage named for this download; a later tap names another and leaves this one.
        private final File outputFile = IdeaWall.this.outputFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only for the content length; the bytes are read through
                // a second stream from url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(outputFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // For example, 512 bytes read of a 2048-byte file publishes "25".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // A non-null path tells onPostExecute that the download succeeded.
                return outputFile.getPath();
            } catch (Exception e) {
                // A failure closes the streams and drops the file it began; onPostExecute gets null.
                Log.e("Error: ", e.getMessage());
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception ignored) {
                }
                // The file is deleted only when output was opened, that is, only when the file was
                // created.
                if (output != null) {
                    outputFile.delete();
                }
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String file_url) {

            // The spinner is hidden on failure and on success alike.
            progressBar.setVisibility(View.GONE);
            if (file_url == null) {
                alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                return;
            }
            alert.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));
            onDownloadComplete(file_url);
        }

        /**
         * Swaps the download button for delete, then acts on savedFilePath, the file SaveImage
         * named last, rather than on file_url.
         */
        protected void onDownloadComplete(String file_url) {
            frmDownload.setVisibility(View.GONE);
            frmdelete.setVisibility(View.VISIBLE);
            if (savedFilePath != null) {
                // Resetting pendingAction before acting keeps a later plain download from
                // repeating the wallpaper or share step.
                if (pendingAction == 1) {
                    pendingAction = 0;
                    setAsWallPaper(savedFilePath);
                }if (pendingAction == 2) {
                    pendingAction = 0;
                    ChangeConstants.shareImageDialog(getActivity(), savedFilePath, savedFileName);
                }
            }
        }
    }


}
