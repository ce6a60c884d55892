/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null on an empty path, a
 * response other than 200, any network or read error, or data that BitmapFactory cannot decode.
 */
package com.mivaro.mobile.businesshall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageLoader {
    private final static String TAG = RemoteImageLoader.class.getSimpleName();

    public static Bitmap downloadBitmap(String imagePath) {
        ByteArrayOutputStream outStream = null;
        InputStream in = null;
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        try {
            connection = (HttpURLConnection) new URL(imagePath)
                    .openConnection();
            // Only the connect timeout is set here, to 5000 ms; reading uses the connection's own
            // read timeout.
            connection.setConnectTimeout(5000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = connection.getInputStream();
                // The whole body is collected in memory first, because decodeByteArray needs all
                // the bytes at once.
                outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    while ((len = in.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                    byte[] data = outStream.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception readEx) {
                    readEx.toString();
                }
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes both streams and disconnects whether or not the download
            // succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}
