/*
 * Loads bitmaps from several URI kinds. getInputStream picks a stream source by scheme:
 * HTTP/HTTPS, file, content, assets, drawable resource, or a bare existing file path. decodeStream
 * decodes that stream at full size and closes it. loadBitmap ties the two together and returns
 * null on any I/O failure or when memory runs out. Only the application context of the passed
 * context is kept.
 */
package com.mivaro.mobile.businesshall.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.mivaro.mobile.businesshall.SMBHApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloader implements BitmapLoader {

    /** 连接超时 */
    protected final int connectTimeout;
    /** 请求超时 */
    protected final int readTimeout;
    /** 上下文*/
    protected final Context context;

    public ImageDownloader(Context context) {
        this.context = context.getApplicationContext();
        // Timeouts for HttpURLConnection in milliseconds: 5 s to connect and 20 s between reads.
        connectTimeout = 5000;
        readTimeout = 20000;
    }

    private static Bitmap decodeStream(InputStream imageStream, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        } catch (OutOfMemoryError e) {
            SMBHApplication.getInstance().getImageManager().clearMemoryCache();
        } finally {
            // The stream is closed in every case, including a failed decode, and errors from close
            // are ignored.
            try {
                imageStream.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    private InputStream getInputStream(String imageUri) throws IOException {
        InputStream imageStream;
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                HttpURLConnection conn = openConnection(imageUri);
                // 最多跟随5次重定向
                for (int redirectCount = 0; conn.getResponseCode() / 100 == 3 && redirectCount < 5; redirectCount++) {
                    conn = openConnection(conn.getHeaderField("Location"));
                }
                // Network and file streams are buffered with 32 KB buffers.
                imageStream = new BufferedInputStream(conn.getInputStream(), 32768);
                break;
            case FILE:
                imageStream = openFileStream(imageUri);
                break;
            case CONTENT:
                imageStream = context.getContentResolver().openInputStream(Uri.parse(imageUri));
                break;
            case ASSETS:
                String filePath = Scheme.ASSETS.crop(imageUri);
                imageStream = context.getAssets().open(filePath);
                break;
            case DRAWABLE:
                // A drawable URI carries a numeric resource id, and the drawable must be a
                // BitmapDrawable. Its bitmap is re-encoded as PNG into memory so it can be decoded
                // like any other stream.
                String drawableIdString = Scheme.DRAWABLE.crop(imageUri);
                int drawableId = Integer.parseInt(drawableIdString);
                BitmapDrawable draw = (BitmapDrawable) context.getResources().getDrawable(drawableId);
                Bitmap bitmap = draw.getBitmap();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                imageStream = new ByteArrayInputStream(bos.toByteArray());
                break;
            default:
                // A URI with no recognised scheme is treated as a plain path and opened as a file
                // if that file exists; otherwise an IOException is thrown, which loadBitmap
                // swallows.
                if (new File(imageUri).exists()) {
                    imageStream = openFileStream(Scheme.FILE.wrap(imageUri));
                } else {
                    throw new IOException(String.format("UIL doesn't support scheme(protocol) by default [%s]. "
                            + "You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))", imageUri));
                }
        }

        return imageStream;
    }

    private HttpURLConnection openConnection(String imageUri) throws IOException {
        // Characters outside the listed set are escaped, while the listed ones stay as they are,
        // including %, so an already-encoded URL is not encoded twice.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }

    private static InputStream openFileStream(String imageUri) throws FileNotFoundException {
        String filePath = Scheme.FILE.crop(imageUri);
        return new BufferedInputStream(new FileInputStream(filePath), 32768);
    }

    @Override
    public final Bitmap loadBitmap(String uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;

        InputStream is;
        try {
            is = getInputStream(uri);
            bitmap = decodeStream(is, options);
        } catch (IOException e) {
            //ignor
        }

        return bitmap;
    }

}
