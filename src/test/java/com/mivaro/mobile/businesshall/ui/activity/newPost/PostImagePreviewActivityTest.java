package com.mivaro.mobile.businesshall.ui.activity.newPost;

import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PostImagePreviewActivityTest {

    /** Images on the device (in the media store), 60 KB each. */
    private static ArrayList<Image> images(int count) throws Exception {
        MediaStoreStandIn.install();
        ArrayList<Image> list = new ArrayList<Image>();
        for (int i = 0; i < count; i++) {
            Image image = new Image();
            image.setData(MediaStoreStandIn.addImage(
                    new File(RuntimeEnvironment.getApplication().getCacheDir(), "pv"), i + ".png", 40, 30, 60 * 1024));
            list.add(image);
        }
        return list;
    }

    private static PostImagePreviewActivity open(ShadowActivity.IntentForResult request) {
        return Robolectric.buildActivity(PostImagePreviewActivity.class, request.intent).setup().get();
    }

    private static String count(PostImagePreviewActivity preview) {
        return ((TextView) preview.findViewById(R.id.imageNumTv)).getText().toString();
    }

    @Test
    public void selectModeCapsAtFiveAndBackReturnsTheSelection() throws Exception {
        ArrayList<Image> all = images(6);
        final PostImageChooserActivity chooser = Robolectric.buildActivity(PostImageChooserActivity.class,
                new Intent().putParcelableArrayListExtra("selected_list", new ArrayList<Image>(all.subList(0, 5))))
                .setup().get();
        waitFor(() -> chooser.thumbnails.size() == 6);
        // the grid cell of the sixth image opens the preview there
        chooser.gridAdapter.getView(6, null, chooser.gridView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(258, request.requestCode);
        final PostImagePreviewActivity preview = open(request);
        IndexButton select = (IndexButton) preview.findViewById(R.id.selectCb);
        assertEquals(View.GONE, preview.findViewById(R.id.delete).getVisibility());
        assertEquals("6/6", count(preview));
        assertEquals(CheckedState.UNCHECKED, select.getState());

        select.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("最多选择五张图片", ShadowToast.getTextOfLatestToast());

        ViewPager pager = (ViewPager) preview.findViewById(R.id.image_vp);
        pager.setCurrentItem(1);
        assertEquals("2/6", count(preview));
        assertEquals(CheckedState.CHECKED_TWO, select.getState());
        preview.findViewById(R.id.selectCb_hot_area).performClick();
        assertEquals(CheckedState.UNCHECKED, select.getState());

        // the page shows the 40 x 30 image itself once loaded, not the placeholder
        final ImageView page = (ImageView) pager.getChildAt(0);
        waitFor(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) page.getDrawable()).getBitmap().getHeight());

        preview.findViewById(R.id.backIv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(4, chooser.selectedImages.size());
        assertEquals("预览(4)", chooser.previewButton.getText().toString());
    }

    @Test
    public void deleteModeRemovesImagesAndClosesWhenNoneRemain() throws Exception {
        PostNewActivity compose = Robolectric.buildActivity(PostNewActivity.class).setup().get();
        ViewGroup wall = (ViewGroup) compose.findViewById(R.id.post_img_wall);
        wall.getChildAt(0).performClick();
        Intent chooserIntent = shadowOf(compose).getNextStartedActivityForResult().intent;
        shadowOf(compose).receiveResult(chooserIntent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("selected_list", images(2)));
        // the wall now shows two images; tapping the second opens the preview in delete mode
        wall.getChildAt(1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(compose).getNextStartedActivityForResult();
        PostImagePreviewActivity preview = open(request);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.selectCb).getVisibility());
        assertEquals("2/2", count(preview));

        preview.findViewById(R.id.delete).performClick();
        assertEquals("1/1", count(preview));
        preview.findViewById(R.id.delete_hot_area).performClick();
        assertTrue(preview.isFinishing());
        shadowOf(compose).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(0, compose.selectedImages.size());
    }
}
