/*
 * Loads images through the application's ImageFetcher from a file path, a content URI and an HTTP
 * URL, and checks the bitmaps it puts into ImageViews. load waits through LooperWait until the
 * view's drawable no longer comes from the placeholder resource, then returns its bitmap.
 */
package com.mivaro.mobile.businesshall.core.loader;

import static com.mivaro.mobile.businesshall.LooperWait.until;
import static com.mivaro.mobile.businesshall.ui.activity.newPost.MediaStoreStandIn.writePng;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Bitmap load(String uri) throws InterruptedException {
        final ImageView view = new ImageView(app);
        SMBHApplication.getInstance().getCore().getImageFetcher().loadImage(uri, view, R.drawable.snlogo);
        // the placeholder until the image is there (at once when an earlier load cached it)
        assertTrue(until(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.snlogo));
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadsFilesContentUrisAndHttpImagesDownsampledAndCached() throws Exception {
        // The longer screen side in pixels; a 3x by 2x image, 2400x1600 for an 800 px screen, must
        // come back with both sides at most 800.
        int screen = Math.max(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels);
        Bitmap fromFile = load(writePng(new File(app.getCacheDir(), "big.png"), screen * 3, screen * 2, 0).getPath());
        assertTrue(fromFile.getWidth() <= screen && fromFile.getHeight() <= screen);

        Uri content = Uri.parse("content://media/external/images/media/7");
        File small = writePng(new File(app.getCacheDir(), "small.png"), 40, 30, 0);
        // registerInputStream serves the small file's bytes for that URI.
        shadowOf(app.getContentResolver()).registerInputStream(content, new FileInputStream(small));
        // A 40 px wide source keeps its width, so small images are not scaled up.
        assertEquals(40, load(content.toString()).getWidth());

        String url = BusinessHallServer.start(0).url() + "/netmc-web/project/netmc/mobile/css/images/iconClient.png";
        Bitmap fromHttp = load(url);
        // The HTTP image is stored in the disk cache, keyed by its URL.
        assertNotNull(SMBHApplication.getInstance().getImageManager().getCacheManager().getDiskCache().get(url));
        // a recycled cell asking again gets the cached bitmap at once
        ImageView again = new ImageView(app);
        SMBHApplication.getInstance().getCore().getImageFetcher().loadImage(url, again, R.drawable.snlogo);
        // The same Bitmap instance, read with no waiting, shows that the second request was
        // answered from what the first one cached.
        assertSame(fromHttp, ((BitmapDrawable) again.getDrawable()).getBitmap());
    }
}
