/*
 * Tests the full-screen image preview in both modes. Opened from the chooser, it has a select box
 * and no delete button; opened from the compose screen's wall, it has delete and no select box.
 * The images are real padded PNG files from MediaStoreStandIn. The five-image cap is checked in
 * the chooser grid, on its camera cell and inside the preview. Each preview's result goes back
 * through receiveResult, so the opener's count must reflect what changed there.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import static com.mivaro.mobile.businesshall.LooperWait.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.core.image.Image;
import com.mivaro.mobile.businesshall.ui.widget.CheckedState;
import com.mivaro.mobile.businesshall.ui.widget.IndexButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PostImagePreviewActivityTest {

    /** Images of 40 x 30 in the media store, 60 KB each. */
    private static ArrayList<Image> images(int count) throws Exception {
        // install runs here, so any test that builds images has the provider. Files are written to
        // cache/pv as 0.png, 1.png and so on.
        MediaStoreStandIn.install();
        ArrayList<Image> list = new ArrayList<Image>();
        for (int i = 0; i < count; i++) {
            list.add(new Image());
            // setData stores the absolute path that addImage returns.
            list.get(i).setData(MediaStoreStandIn.addImage(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                    "pv"), i + ".png", 40, 30, 60 * 1024));
        }
        return list;
    }

    private static PostImagePreviewActivity open(IntentForResult request) {
        return Robolectric.buildActivity(PostImagePreviewActivity.class, request.intent).setup().get();
    }

    private static String count(PostImagePreviewActivity preview) {
        // Reads the preview's current-of-total indicator, such as 2/6.
        return ((TextView) preview.findViewById(R.id.imageNumTv)).getText().toString();
    }

    @Test
    public void selectionIsCappedAtFiveInTheGridTheCameraCellAndThePreview() throws Exception {
        ArrayList<Image> all = images(6);
        // The chooser starts with the first five images selected, which is the cap, and the test
        // waits until all six thumbnails are loaded.
        final PostImageChooserActivity chooser = Robolectric.buildActivity(PostImageChooserActivity.class,
                new Intent().putParcelableArrayListExtra("selected_list", new ArrayList<Image>(all.subList(0, 5))))
                .setup().get();
        until(() -> chooser.thumbnails.size() == 6);
        // Position 6 is the sixth image because position 0 is the camera cell. Checking it and
        // tapping the camera are both refused: the selection stays at five, no capture starts, and
        // each refusal shows the cap toast, two in all.
        chooser.gridAdapter.getView(6, null, chooser.gridView).findViewById(R.id.img_checker).performClick();
        chooser.gridAdapter.getView(0, null, chooser.gridView).findViewById(R.id.take_photo_root).performClick();
        assertEquals(5, chooser.selectedImages.size());
        assertNull(shadowOf(chooser).getNextStartedActivityForResult());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("最多只能选择5张图片", ShadowToast.getTextOfLatestToast());

        // Clicking the cell body instead of its checker opens the preview at that image, shown as
        // 6/6.
        chooser.gridAdapter.getView(6, null, chooser.gridView).performClick();   // the sixth image
        IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        PostImagePreviewActivity preview = open(request);
        IndexButton select = (IndexButton) preview.findViewById(R.id.selectCb);
        assertEquals(View.GONE, preview.findViewById(R.id.delete).getVisibility());
        assertEquals("6/6", count(preview));
        // Selecting the sixth image inside the preview is refused with the preview's own toast
        // text, and its box stays UNCHECKED.
        select.performClick();
        until(() -> "最多选择五张图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("最多选择五张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(CheckedState.UNCHECKED, select.getState());

        ViewPager pager = (ViewPager) preview.findViewById(R.id.image_vp);
        // On the second image the count reads 2/6. Its box shows CHECKED_TWO, the second place in
        // the selection order, and the larger hot area toggles the same box off.
        pager.setCurrentItem(1);
        assertEquals("2/6", count(preview));
        assertEquals(CheckedState.CHECKED_TWO, select.getState());
        preview.findViewById(R.id.selectCb_hot_area).performClick();
        assertEquals(CheckedState.UNCHECKED, select.getState());

        // Back returns RESULT_OK with the changed selection, and fed to the chooser it leaves four
        // selected.
        preview.findViewById(R.id.backIv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals("预览(4)", chooser.previewButton.getText().toString());
    }

    @Test
    public void deleteModeRemovesImagesAndClosesWhenNoneRemain() throws Exception {
        PostNewActivity compose = Robolectric.buildActivity(PostNewActivity.class).setup().get();
        ViewGroup wall = (ViewGroup) compose.findViewById(R.id.post_img_wall);
        // The first wall cell opens the chooser. The compose screen then receives two images as if
        // the chooser had returned them.
        wall.getChildAt(0).performClick();
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_list", images(2)));
        wall.getChildAt(1).performClick();   // the second image on the wall
        IntentForResult request = shadowOf(compose).getNextStartedActivityForResult();
        PostImagePreviewActivity preview = open(request);
        // Opened from the wall, the preview hides the select box and starts at the clicked image,
        // 2 of 2.
        assertEquals(View.GONE, preview.findViewById(R.id.selectCb).getVisibility());
        assertEquals("2/2", count(preview));

        // Deleting the second image leaves one, shown as 1/1. Deleting that one through the hot
        // area leaves none, and the preview finishes itself.
        preview.findViewById(R.id.delete).performClick();
        assertEquals("1/1", count(preview));
        preview.findViewById(R.id.delete_hot_area).performClick();
        assertTrue(preview.isFinishing());
        // Applying the preview's result to the compose screen empties selectedImages.
        shadowOf(compose).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(0, compose.selectedImages.size());
    }
}
