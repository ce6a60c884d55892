package com.mivaro.mobile.businesshall.ui.activity.newPost;

import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.addImage;
import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PostImageChooserActivityTest {

    private File pictures;

    @Before
    public void setUp() {
        MediaStoreStandIn.install();
        pictures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
    }

    /** Opens the chooser as the compose screen's add cell does, and waits for the scan. */
    private PostImageChooserActivity openFromComposeScreen(PostNewActivity compose) throws Exception {
        ((android.view.ViewGroup) compose.findViewById(R.id.post_img_wall)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(257, request.requestCode);
        final PostImageChooserActivity chooser =
                Robolectric.buildActivity(PostImageChooserActivity.class, request.intent).setup().get();
        waitFor(() -> chooser.pendingDialog != null);
        return chooser;
    }

    private static View cell(PostImageChooserActivity chooser, int position) {
        return chooser.gridAdapter.getView(position, null, chooser.gridView);
    }

    @Test
    public void choosesImagesByFolderAndReturnsThemToTheComposeScreen() throws Exception {
        String a1 = addImage(new File(pictures, "Camera"), "a1.png", 64, 48, 60 * 1024);
        addImage(new File(pictures, "Camera"), "a2.png", 64, 48, 60 * 1024);
        addImage(new File(pictures, "Camera"), "small.png", 8, 8, 0);
        addImage(new File(pictures, "Screenshots"), "s1.png", 48, 64, 60 * 1024);
        PostNewActivity compose = Robolectric.buildActivity(PostNewActivity.class).setup().get();
        PostImageChooserActivity chooser = openFromComposeScreen(compose);

        // camera cell + the three images over 50 KB; the popup lists "all" and both folders
        assertEquals(4, chooser.gridAdapter.getCount());
        assertEquals("所有图片", chooser.filterButton.getText().toString());
        assertFalse(chooser.sendButton.isEnabled());
        chooser.filterButton.performClick();
        assertTrue(chooser.pendingDialog.isShowing());
        assertEquals(View.VISIBLE, chooser.darkFlow.getVisibility());
        ListView folders = (ListView) chooser.pendingDialog.getPopupWindow().getContentView()
                .findViewById(R.id.img_filter_list_view);
        assertEquals(3, folders.getAdapter().getCount());
        int camera = chooser.folderImages.get(1).getName().equals("Camera") ? 1 : 2;
        View row = folders.getAdapter().getView(camera, null, folders);
        assertEquals("(2)", ((TextView) row.findViewById(R.id.filter_size)).getText().toString());
        row.performClick();
        assertFalse(chooser.pendingDialog.isShowing());
        assertEquals(View.GONE, chooser.darkFlow.getVisibility());
        assertEquals("Camera", chooser.filterButton.getText().toString());
        assertEquals(3, chooser.gridAdapter.getCount());

        // select one image: count on the preview label, original-size toggle shows the size
        cell(chooser, 1).findViewById(R.id.img_checker).performClick();
        assertEquals(1, chooser.selectedImages.size());
        assertEquals("预览(1)", chooser.previewButton.getText().toString());
        assertTrue(chooser.sendButton.isEnabled());
        TextView original = (TextView) chooser.findViewById(R.id.is_img_original);
        assertTrue(original.isEnabled());
        original.performClick();
        assertTrue(original.getText().toString().endsWith(
                "原图 (" + android.text.format.Formatter.formatFileSize(chooser, 60 * 1024) + ")"));

        chooser.sendButton.performClick();
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        ArrayList<Image> returned = result.getParcelableArrayListExtra("selected_list");
        assertEquals(a1, returned.get(0).getPath());
        shadowOf(compose).receiveResult(new Intent(compose, PostImageChooserActivity.class), Activity.RESULT_OK, result);
        assertEquals(1, compose.selectedImages.size());
    }

    @Test
    public void selectionIsCappedAtFiveInTheGridAndAtTheCameraCell() throws Exception {
        for (int i = 0; i < 6; i++) {
            addImage(new File(pictures, "Camera"), "p" + i + ".png", 32, 32, 60 * 1024);
        }
        PostImageChooserActivity chooser = openFromComposeScreen(
                Robolectric.buildActivity(PostNewActivity.class).setup().get());
        for (int position = 1; position <= 6; position++) {
            cell(chooser, position).findViewById(R.id.img_checker_hot_area).performClick();
        }
        assertEquals(5, chooser.selectedImages.size());
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        cell(chooser, 0).findViewById(R.id.take_photo_root).performClick();
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(chooser).getNextStartedActivityForResult());
        // a second tap on a selected image unselects it
        cell(chooser, 2).findViewById(R.id.img_checker).performClick();
        assertEquals(4, chooser.selectedImages.size());
    }

    @Test
    public void takesPhotoIntoThePhotoFolderAndReturnsItSelected() throws Exception {
        PostImageChooserActivity chooser = openFromComposeScreen(
                Robolectric.buildActivity(PostNewActivity.class).setup().get());
        // no images on the device: only the camera cell, and the empty "all" folder still lists
        assertEquals(1, chooser.gridAdapter.getCount());
        ListView folders = (ListView) chooser.pendingDialog.getPopupWindow().getContentView()
                .findViewById(R.id.img_filter_list_view);
        View row = folders.getAdapter().getView(0, null, folders);
        assertEquals("(0)", ((TextView) row.findViewById(R.id.filter_size)).getText().toString());

        cell(chooser, 0).findViewById(R.id.take_photo_root).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(259, capture.requestCode);
        final File photo = MediaStoreStandIn.fileOf((android.net.Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(new File(SMBHApplication.getPhotoDir()).getAbsolutePath(), photo.getParent());
        MediaStoreStandIn.writePng(photo, 200, 150, 0);   // the camera app writes the photo
        // the application's observer of the photo folder has it scanned into the media store
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(photo.getAbsolutePath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getAbsolutePath()));
        shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertTrue(chooser.isFinishing());
        ArrayList<Image> returned = shadowOf(chooser).getResultIntent().getParcelableArrayListExtra("selected_list");
        assertEquals(1, returned.size());
        assertEquals(photo.getAbsolutePath(), returned.get(0).getPath());
        File thumbnail = SMBHApplication.getInstance().getImageLoader().getCache().getDiskCache()
                .get(photo.getAbsolutePath() + "thumbnail");
        assertNotNull(thumbnail);
        assertEquals("file://" + thumbnail.getAbsolutePath(), returned.get(0).getThumbnailUri());
    }
}
