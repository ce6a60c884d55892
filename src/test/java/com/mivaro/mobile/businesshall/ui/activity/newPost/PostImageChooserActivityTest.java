/*
 * Exercises the image chooser opened from the compose screen, with MediaStoreStandIn serving the
 * device's images from SQLite. Each test seeds files and rows, opens the chooser from the intent
 * the compose screen's first wall cell started, and waits until filterPopup exists, which marks
 * the end of the scan. Cells and folder rows come from calling the adapters' getView directly, so
 * clicks land on fresh views bound to the current data. Results go back through receiveResult, and
 * the test checks both the chooser's result intent and what the compose screen keeps.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.addImage;
import static com.mivaro.mobile.businesshall.LooperWait.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.image.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics: decoding gallery files needs java.io opened
public class PostImageChooserActivityTest {

    /**
     * Cache path ending in Camera. That name becomes the folder's bucket, and its parent also
     * holds the Screenshots folder in the first test.
     */
    private final File camera = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard/Camera");
    private PostNewActivity compose;

    @Before
    public void setUp() {
        // The provider is installed before any screen is built, so every media query the screens
        // make reaches it.
        MediaStoreStandIn.install();
        compose = Robolectric.buildActivity(PostNewActivity.class).setup().get();
    }

    /** Opens the chooser as the compose screen's add cell does, and waits for the scan. */
    private PostImageChooserActivity openChooser() throws Exception {
        ((ViewGroup) compose.findViewById(R.id.post_img_wall)).getChildAt(0).performClick();
        // The chooser is built from the intent the compose screen started, so its extras are those
        // of a real launch.
        final PostImageChooserActivity chooser = Robolectric.buildActivity(PostImageChooserActivity.class,
                shadowOf(compose).getNextStartedActivityForResult().intent).setup().get();
        until(() -> chooser.filterPopup != null);
        return chooser;
    }

    /**
     * Position 0 is the camera cell. Images start at position 1.
     */
    private static View cell(PostImageChooserActivity chooser, int position) {
        return chooser.gridAdapter.getView(position, null, chooser.gridView);
    }

    /**
     * Row 0 is the all-images entry, and folders follow in folderImages order.
     */
    private static View folderRow(PostImageChooserActivity chooser, int position) {
        ListView list = (ListView) chooser.filterPopup.getPopupWindow().getContentView()
                .findViewById(R.id.img_filter_list_view);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void choosesImagesByFolderAndReturnsThemToTheComposeScreen() throws Exception {
        // a1, a2 and s1 are padded to 60 KB, while small is an 8 by 8 file left at its tiny
        // encoded size. s1 sits in a sibling Screenshots folder.
        String a1 = addImage(camera, "a1.png", 64, 48, 60 * 1024);
        addImage(camera, "a2.png", 64, 48, 60 * 1024);
        addImage(camera, "small.png", 8, 8, 0);
        addImage(new File(camera.getParentFile(), "Screenshots"), "s1.png", 48, 64, 60 * 1024);
        PostImageChooserActivity chooser = openChooser();

        // the camera cell and the three images over 50 KB; "all" and both folders in the popup
        assertEquals(4, chooser.gridAdapter.getCount());
        chooser.filterButton.performClick();
        assertTrue(chooser.filterPopup.isShowing());
        assertEquals(3, chooser.folderImages.size());
        // Folder order is not fixed, so the Camera row is whichever of rows 1 and 2 holds it. Its
        // count is (2) because small is left out.
        View row = folderRow(chooser, chooser.folderImages.get(1).getName().equals("Camera") ? 1 : 2);
        assertEquals("(2)", ((TextView) row.findViewById(R.id.filter_size)).getText().toString());
        row.performClick();
        // Picking a folder closes the popup, names the button after it and leaves the camera cell
        // plus the two Camera images.
        assertFalse(chooser.filterPopup.isShowing());
        assertEquals("Camera", chooser.filterButton.getText().toString());
        assertEquals(3, chooser.gridAdapter.getCount());

        // Position 1 is the first image after the camera cell. Here that is a1, as the result
        // check below requires.
        cell(chooser, 1).findViewById(R.id.img_checker).performClick();
        assertEquals("预览(1)", chooser.previewButton.getText().toString());
        TextView original = (TextView) chooser.findViewById(R.id.is_img_original);
        // With original on, the label ends in the selected files' total size as Formatter prints
        // it. One 60 KB image gives formatFileSize of 61440.
        original.performClick();
        assertTrue(original.getText().toString().endsWith("原图 (" + Formatter.formatFileSize(chooser, 60 * 1024) + ")"));

        chooser.sendButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(a1, ((Image) result.getParcelableArrayListExtra("selected_list").get(0)).getPath());
        // Feeds the chooser's result to the compose screen as if the chooser had returned. The
        // compose screen then holds the one image.
        shadowOf(compose).receiveResult(new Intent(compose, PostImageChooserActivity.class), Activity.RESULT_OK, result);
        assertEquals(1, compose.selectedImages.size());
    }

    @Test
    public void takesPhotoIntoThePhotoFolderAndReturnsItSelected() throws Exception {
        PostImageChooserActivity chooser = openChooser();
        // no images on the device: only the camera cell, and the empty "all" folder still lists
        assertEquals(1, chooser.gridAdapter.getCount());
        assertEquals("(0)", ((TextView) folderRow(chooser, 0).findViewById(R.id.filter_size)).getText().toString());

        // The camera cell starts ACTION_IMAGE_CAPTURE with request code 259. Its EXTRA_OUTPUT is a
        // media-store URI, which fileOf resolves to the planned photo path inside the photo
        // directory.
        cell(chooser, 0).findViewById(R.id.take_photo_root).performClick();
        IntentForResult capture = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(259, capture.requestCode);
        final File photo = MediaStoreStandIn.fileOf((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(new File(SMBHApplication.getPhotoDir()), photo.getParentFile());
        MediaStoreStandIn.writePng(photo, 200, 150, 0);   // the camera app writes the photo
        // the application's observer of the photo folder has it scanned
        until(() -> ShadowMediaScannerConnection.getSavedPaths().contains(photo.getAbsolutePath()));
        // The wait's result is not asserted, so this check is what fails if the scan never
        // happened.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getAbsolutePath()));
        // A capture result with no data still ends the chooser, so the chooser itself kept the
        // photo path and returns it as the selection.
        shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertTrue(chooser.isFinishing());
        ArrayList<Image> returned = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("selected_list");
        assertEquals(photo.getAbsolutePath(), returned.get(0).getPath());
        // The thumbnail URI points at the image loader's disk-cache entry keyed by the photo path
        // plus thumbnail. That means the thumbnail was cached before the chooser returned.
        assertEquals("file://" + SMBHApplication.getInstance().getImageLoader().getCache().getDiskCache()
                .get(photo.getAbsolutePath() + "thumbnail").getAbsolutePath(), returned.get(0).getThumbnailUri());
    }
}
