/*
 * Tests the ideas section: a category menu, a six-tile paged grid of images for a category, and a
 * full-image wall viewer with stepping, dragging, download, delete, set-as-wallpaper and share
 * actions. Each test gets a temporary folder holding love images 1 to 12, except 6 and 9, served
 * by a stub server, so the missing numbers exercise the failed-load paths. Activities are chained
 * by building each one from the intent the previous one started. Image loads are awaited by
 * polling until a progress view is GONE. Other tests cover the offline dialog, the app's progress
 * and alert dialogs, and the date and folder helpers in Utils.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.R;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.dpstatus.progressview.MaterialProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import galrito.videoplayer.maxvideoplayer.royalmediaplayer.mxplayer.mxplayerfolderdata.WebServer;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdeasTest {
    /**
     * Root of the temporary tree the server serves; the images live under idea/love.
     */
    private File data;
    private StubServer server;

    /** The media scanner (Robolectric's never answers): reports the file's Uri. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener listener) {
            // Only paths[0] is reported, so a call with several paths produces a single callback;
            // the mime types are ignored.
            listener.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("ideas").toFile();
        new File(data, "idea/love").mkdirs();
        // Image n is 8 pixels wide and 8+n tall, so every file's bytes differ; skipping 6 and 9
        // leaves one failing tile on each of the first two grid pages.
        for (int n = 1; n <= 12; n++) {
            if (n != 6 && n != 9) {
                ImageIO.write(new BufferedImage(8, 8 + n, BufferedImage.TYPE_INT_RGB), "jpg", image(n));
            }
        }
        server = WebServer.serve(data);
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so both proxy properties are cleared to keep them from
        // reaching later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        // Glide holds a process-wide instance, and tearing it down gives the next test a fresh
        // one.
        Glide.tearDown();
    }

    private File image(int n) {
        // The file name contains a space and parentheses; in the app's URLs the space appears as
        // %20, as in 1%20(5).jpg.
        return new File(data, "idea/love/1 (" + n + ").jpg");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first makes a wrong navigation fail with both class names instead of
        // building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitGone(View view) throws InterruptedException {
        // Up to 500 polls of 20 ms (about 10 s), idling the main looper each time so that load
        // callbacks can hide the view.
        for (int i = 0; i < 500 && view.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, view.getVisibility());
    }

    private static IdeaMain ideaMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnIdeas).performClick();
        return next(main, IdeaMain.class);
    }

    private static ideaGrid loveGrid() {
        IdeaMain ideas = ideaMain();
        ideas.findViewById(R.id.ll_love).performClick();
        return next(ideas, ideaGrid.class);
    }

    private static IdeaWall wallOfTile5() throws InterruptedException {
        ideaGrid grid = loveGrid();
        grid.findViewById(R.id.frmImage05).performClick();
        IdeaWall wall = next(grid, IdeaWall.class);
        // Waits for the first image load to finish, so every caller starts from a settled wall.
        waitGone(wall.findViewById(R.id.progress));
        return wall;
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** "1" per tile showing an image, "0" per tile whose load failed, once every bar is hidden. */
    private static String tiles(ideaGrid grid) throws InterruptedException {
        // The bars and the image views are parallel arrays; a tile's result is read only after its
        // bar is gone, that is, after its load has finished or failed.
        View[] bars = {grid.loadingBar1, grid.loadingBar2, grid.loadingBar3, grid.loadingBar4, grid.loadingBar5, grid.loadingBar6};
        ImageView[] views = {grid.imageView1, grid.imageView2, grid.imageView3, grid.imageView4, grid.imageView5, grid.imageView6};
        String shown = "";
        for (int i = 0; i < 6; i++) {
            waitGone(bars[i]);
            shown += views[i].getDrawable() == null ? "0" : "1";
        }
        return shown;
    }

    private static String step(IdeaWall wall, int button) throws InterruptedException {
        // View.NO_ID reads the current image without clicking anything.
        if (button != View.NO_ID) {
            wall.findViewById(button).performClick();
        }
        waitGone(wall.findViewById(R.id.progress));
        // The served URL prefix is stripped, giving results such as "1%20(5).jpg shown".
        return wall.imageUrl.replace("http://images.example/idea/love/", "") + (wall.fullPhoto.getDrawable() == null ? " failed" : " shown");
    }

    @Test
    public void eachCategoryRowOpensTheGridWithItsPath() {
        IdeaMain ideas = ideaMain();
        // Each of the seven rows is clicked in turn, and only the url_path extra of the intent it
        // started is collected; no grid is built.
        int[] rows = {R.id.ll_english, R.id.ll_hindi, R.id.ll_gujrati, R.id.ll_love, R.id.ll_hug, R.id.ll_gu_romance, R.id.ll_importent_thing};
        String paths = "";
        for (int row : rows) {
            ideas.findViewById(row).performClick();
            paths += shadowOf(ideas).getNextStartedActivity().getStringExtra("url_path") + " ";
        }
        assertEquals("English Hindi whatsup love hug gujrati_romance importent_things ", paths);
    }

    @Test
    public void gridPagesSixServedImagesAndOpensOneInTheViewer() throws Exception {
        // The grid's last page covers images 85 to 90, so serving only 85 to 87 makes its
        // wrap-around show as 111000.
        for (int n = 85; n <= 87; n++) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image(n));
        }
        ideaGrid grid = loveGrid();
        assertEquals("111110", tiles(grid)); // images 1-6, 6 is not served
        grid.findViewById(R.id.frm_next).performClick();
        assertEquals("110111", tiles(grid)); // images 7-12, 9 is not served
        grid.findViewById(R.id.frm_previous).performClick();
        assertEquals("111110", tiles(grid));
        grid.findViewById(R.id.frmImage05).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // imgposition is the image number, not the tile index: tile 5 on page 1 is image 5, and
        // tile 1 on the last page is image 85.
        assertEquals(5, intent.getIntExtra("imgposition", 0));
        // imgurl_name is only a prefix ending at the open parenthesis; the wall's URLs add the
        // number and ").jpg" after it.
        assertEquals("http://images.example/idea/love/1%20(", intent.getStringExtra("imgurl_name"));

        grid.findViewById(R.id.frm_previous).performClick();
        assertEquals("111000", tiles(grid)); // wraps to the last page, 85-90: 85-87 are served
        grid.findViewById(R.id.frmImage01).performClick();
        assertEquals(85, shadowOf(grid).getNextStartedActivity().getIntExtra("imgposition", 0));
        // Next on the last page wraps back to page 1.
        grid.findViewById(R.id.frm_next).performClick();
        assertEquals("111110", tiles(grid)); // wraps to the first page, 1-6
        grid.findViewById(R.id.frmImage06).performClick();
        assertEquals(6, shadowOf(grid).getNextStartedActivity().getIntExtra("imgposition", 0));
    }

    @Test
    public void wallShowsTheImageStepsAndDragsIt() throws Exception {
        IdeaWall wall = wallOfTile5();
        assertEquals("1%20(5).jpg shown", step(wall, View.NO_ID));
        assertEquals("1%20(6).jpg failed", step(wall, R.id.img_next)); // 6 is not served
        assertEquals("1%20(5).jpg shown", step(wall, R.id.img_previous));
        // Four more steps back reach image 1, so the step after this loop wraps around.
        for (int n = 4; n >= 1; n--) {
            step(wall, R.id.img_previous);
        }
        assertEquals("1%20(90).jpg failed", step(wall, R.id.img_previous)); // wraps to love's last image
        assertEquals("1%20(1).jpg shown", step(wall, R.id.img_next));

        // The matrix is copied before the drag; moving from (10,10) to (30,40) must translate it
        // by exactly (20,30).
        Matrix expected = new Matrix(wall.fullPhoto.getImageMatrix());
        expected.postTranslate(20, 30);
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the move comes 10 ms later.
        wall.fullPhoto.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wall.fullPhoto.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
        assertEquals(expected.toString(), wall.fullPhoto.getImageMatrix().toString());
    }

    @Test
    @Config(shadows = Scanner.class)
    public void wallDownloadsDeletesSetsAsWallpaperAndShares() throws Exception {
        // External storage is mounted and write permission is granted so the download can write
        // its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdeaWall wall = wallOfTile5();
        wall.findViewById(R.id.frmDownload).performClick();
        waitGone(wall.progressBar);
        File saved = new File(wall.savedFilePath);
        // The name must be fashionhub_, then 14 digits, then _05 for image 5, then .jpg.
        assertTrue(saved.getPath(), saved.getPath().matches(".*/Pictures/fashionhub/fashionhub_\\d{14}_05\\.jpg"));
        // The saved file must equal the served file byte for byte, so it is stored without
        // re-encoding.
        assertArrayEquals(Files.readAllBytes(image(5).toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Downloaded successfully", ShadowToast.getTextOfLatestToast());
        // After a save, the download button hides and the delete button shows.
        assertEquals(View.GONE, wall.frmDownload.getVisibility());
        assertEquals(View.VISIBLE, wall.frmdelete.getVisibility());
        wall.findViewById(R.id.frmdelete).performClick();
        assertFalse(saved.exists());

        // Set-as-wallpaper saves the image again and starts a chooser that wraps
        // ACTION_ATTACH_DATA with the saved file's Uri.
        wall.findViewById(R.id.frmSetAsWallpaper).performClick();
        waitGone(wall.progressBar);
        Intent chooser = shadowOf(wall).getNextStartedActivity();
        assertEquals("Set as:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(Uri.fromFile(new File(wall.savedFilePath)), setAs.getData());

        // This button starts ACTION_SEND with the saved file as EXTRA_STREAM, and the file must
        // stay on disk.
        wall.findViewById(R.id.action_bar_icon_downloand).performClick();
        waitGone(wall.progressBar);
        Intent send = shadowOf(wall).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(wall.savedFilePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(wall.savedFilePath).isFile());

        // When the image fails to load, downloading shows a toast, keeps the download button
        // visible and leaves no file at savedFilePath.
        wall.findViewById(R.id.img_next).performClick(); // 6 is not served
        wall.findViewById(R.id.frmDownload).performClick();
        waitGone(wall.progressBar);
        assertEquals("Failed to load image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wall.frmDownload.getVisibility());
        assertFalse(new File(wall.savedFilePath).exists());
    }

    @Test
    public void withoutConnectionTheDialogOffersSettingsOrCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both the mobile and the wifi info null, the grid shows its offline dialog as soon
        // as it opens.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ideaGrid grid = loveGrid();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the system settings for a result.
        assertEquals("android.settings.SETTINGS", shadowOf(grid).getNextStartedActivityForResult().intent.getAction());

        // A tile still opens the wall, and the negative button of the wall's offline dialog
        // finishes it.
        grid.findViewById(R.id.frmImage01).performClick();
        IdeaWall wall = next(grid, IdeaWall.class);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(wall.isFinishing());
    }

    @Test
    public void localActivityDialogs() {
        IdeaMain ideas = ideaMain();
        // The theme color is stored first, so the loader's bar must carry red as a SRC_IN color
        // filter.
        Utils.setPref(ideas, Constant.APP_COLOR_THEME, "#ff0000");
        ideas.setProgress(true);
        MaterialProgressDialog loader = (MaterialProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), loader.progressBar.getIndeterminateDrawable().getCurrent().getColorFilter());
        ideas.setProgress(false);
        assertFalse(loader.isShowing());

        // progressDialogDismiss takes no argument, so LocalActivity keeps the dialog it shows in
        // static state.
        LocalActivity.progressDialog(ideas);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait...", shadowOf(wait).getMessage());
        LocalActivity.progressDialogDismiss();
        assertFalse(wait.isShowing());

        // The positive button must open this app's details settings, addressed by a package: Uri.
        ideas.alert.showReadWritePermissionDialog(ideas);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent details = shadowOf(ideas).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals(Uri.fromParts("package", ideas.getPackageName(), null), details.getData());

        // With these arguments, the positive button must finish the activity.
        ideas.alert.showAlertDialog(ideas, "Done", true, true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ideas.isFinishing());
    }

    @Test
    public void formatGivesEmptyForABadDateOrPattern() {
        // format returns an empty string for an unparsable date or an invalid pattern such as "qq"
        // instead of throwing.
        assertEquals("31/01/2020", Utils.format("2020-01-31", "yyyy-MM-dd", "dd/MM/yyyy"));
        assertEquals("", Utils.format("31 January", "yyyy-MM-dd", "dd/MM/yyyy"));
        assertEquals("", Utils.format("2020-01-31", "yyyy-MM-dd", "qq"));
        assertEquals("1970-02", Utils.format(2721600000L, "yyyy-MM")); // 1 February 1970, noon UTC
        assertEquals("", Utils.format(0L, "qq"));
    }

    @Test
    public void createDirGivesEmptyWithoutPermissionOrFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IdeaMain ideas = Robolectric.setupActivity(IdeaMain.class);
        // Without write permission, CreateDir returns an empty string.
        assertEquals("", Utils.CreateDir(ideas, false));

        // A link into a file keeps the folder from being made; the dialog's Scan opens the storage settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Constant.storagePath, "fashionhub");
        folder.getParentFile().mkdirs();
        Files.createSymbolicLink(folder.toPath(), new File(image(1), "x").toPath());
        // The finally block removes the link even if the assertion fails.
        try {
            assertEquals("", Utils.CreateDir(ideas, true));
        } finally {
            Files.delete(folder.toPath()); // later tests in this sandbox share the folder
        }
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MEMORY_CARD_SETTINGS, shadowOf(ideas).getNextStartedActivityForResult().intent.getAction());
    }
}
