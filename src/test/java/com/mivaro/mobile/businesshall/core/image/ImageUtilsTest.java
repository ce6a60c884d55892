/*
 * Tests ImageUtils.getImageBuckets on images registered through MediaStoreStandIn, and the Scheme
 * helpers used to load them. The scan test checks grouping by full folder path, the skipping of
 * missing files, the use of an existing thumbnail row and the caching of a generated thumbnail.
 * The rename test checks grouping when display name and file name differ, and the last test checks
 * scheme parsing, wrapping and cropping.
 */
package com.mivaro.mobile.businesshall.core.image;

import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.addImage;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
/** Media-store scan into folders with cached thumbnails, and the URI schemes images load from. */
public class ImageUtilsTest {

    @Test
    public void groupsByFolderAndCachesMissingThumbnailsUnderPathPlusThumbnail() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        // Installed before any image is added, so that their rows go into MediaStoreStandIn.
        MediaStoreStandIn.install();
        String withThumb = addImage(new File(root, "a/Camera"), "1.png", 300, 200, 60 * 1024);
        String without = addImage(new File(root, "b/Camera"), "2.png", 300, 200, 60 * 1024);
        // The third image's file is deleted after its row is added, so the scan meets a row whose
        // file is gone.
        new File(addImage(new File(root, "b/Camera"), "3.png", 30, 20, 60 * 1024)).delete();
        ContentValues thumb = new ContentValues();
        // This thumbnail row relies on the first added image having id 1.
        thumb.put("image_id", 1);
        thumb.put("_data", "/sdcard/.thumbnails/1.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumb);

        // folders of the same name stay apart; a deleted file is left out
        List<ImageBucket> buckets = ImageUtils.getImageBuckets();
        assertEquals(2, buckets.size());
        for (ImageBucket bucket : buckets) {
            assertEquals("Camera", bucket.getName());
            assertEquals(1, bucket.getImages().size());
        }
        Image first = buckets.get(0).getImages().get(0);
        Image second = buckets.get(1).getImages().get(0);
        // Bucket order is not asserted, so the two images are matched by path.
        if (!first.getPath().equals(withThumb)) {
            Image swap = first;
            first = second;
            second = swap;
        }
        assertEquals("file:///sdcard/.thumbnails/1.jpg", first.getThumbnailUri());
        // An image with a thumbnail row gets no cache entry under its path plus "thumbnail".
        assertNull(SMBHApplication.getInstance().getImageManager().getCacheManager().getDiskCache().get(withThumb + "thumbnail"));
        File cached = SMBHApplication.getInstance().getImageManager().getCacheManager().getDiskCache().get(without + "thumbnail");
        // The image without one gets a thumbnail cached under that key, exposed as a file URI.
        assertEquals(Scheme.FILE.wrap(cached.getAbsolutePath()), second.getThumbnailUri());
    }

    @Test
    public void aRenamedImageJoinsItsFolder() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard/c/Camera");
        MediaStoreStandIn.install();
        addImage(folder, "5.png", 300, 200, 60 * 1024);
        ContentValues renamed = new ContentValues();
        // The row points at 6.png while DISPLAY_NAME names a different file, yet both images must
        // end up in one bucket.
        renamed.put(MediaStore.Images.Media.DATA, MediaStoreStandIn.writePng(new File(folder, "6.png"), 300, 200, 60 * 1024).getAbsolutePath());
        renamed.put(MediaStore.Images.Media.SIZE, 60 * 1024);
        renamed.put(MediaStore.Images.Media.DISPLAY_NAME, "旅行.png");
        renamed.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, renamed);

        List<ImageBucket> buckets = ImageUtils.getImageBuckets();
        assertEquals(1, buckets.size());
        assertEquals(2, buckets.get(0).getImages().size());
    }

    @Test
    public void recognisesSchemesByPrefixAndWrapsAndCropsPaths() {
        // Prefixes are matched regardless of case.
        assertEquals(Scheme.HTTPS, Scheme.ofUri("HTTPS://127.0.0.1/a.png"));
        assertEquals(Scheme.CONTENT, Scheme.ofUri("content://media/external/images/media/3"));
        assertEquals(Scheme.UNKNOWN, Scheme.ofUri("/sdcard/DCIM/a.jpg"));
        assertEquals(Scheme.UNKNOWN, Scheme.ofUri(null));
        // A plain path with no scheme loads nothing and returns null rather than throwing.
        assertNull(new ImageDownloader(RuntimeEnvironment.getApplication()).loadBitmap("/sdcard/DCIM/none.jpg"));
        assertEquals("/sdcard/a.jpg", Scheme.FILE.crop(Scheme.FILE.wrap("/sdcard/a.jpg")));
        try {
            // crop rejects a URI of another scheme with IllegalArgumentException.
            Scheme.FILE.crop("http://127.0.0.1/a.png");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
