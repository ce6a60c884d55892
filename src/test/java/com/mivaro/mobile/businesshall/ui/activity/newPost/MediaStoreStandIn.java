/*
 * Serves image and thumbnail rows from SQLite under the media store authority. Tests call install
 * first, then addImage to write a real PNG and insert its row, and fileOf to map a content URI
 * back to the path in its data column. query, insert and call all share the one database that
 * onCreate creates. delete, update and getType return 0 or null.
 */
package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

/** The platform's media provider for tests: its tables in SQLite, so the app's query runs as written. */
public class MediaStoreStandIn extends ContentProvider {

    /**
     * Created in onCreate. create(null) keeps it in memory only, so nothing outlives the provider
     * instance.
     */
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * The file is written before the row, so SIZE records its length after padding.
     * BUCKET_DISPLAY_NAME is the folder's own name, so a file in sdcard/Camera is listed under the
     * folder Camera.
     */
    public static String addImage(File dir, String name, int w, int h, long minBytes) throws Exception {
        File file = writePng(new File(dir, name), w, h, minBytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /**
     * Encodes an all-black RGB PNG of w by h. setLength then pads it to at least minBytes, and a
     * file already longer than that is left alone. For example, 64 by 48 has only 9216 bytes of
     * raw pixels, so minBytes 61440 yields exactly 61440 bytes, while minBytes 0 keeps the encoded
     * size. mkdirs lets new folders such as Screenshots appear.
     */
    public static File writePng(File file, int w, int h, long minBytes) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(Math.max(raf.length(), minBytes));
        }
        return file;
    }

    /**
     * Row URIs end in an id, so the query narrows to that one row. The method then reads its data
     * column and assumes the row exists.
     */
    public static File fileOf(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, _display_name TEXT,"
                + " bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, _data TEXT)");
        return true;
    }

    /**
     * Any path that contains thumbnails goes to that table. Everything else, EXTERNAL_CONTENT_URI
     * included, goes to images.
     */
    private static String table(Uri uri) {
        return uri.getPath().contains("thumbnails") ? "thumbnails" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A numeric last segment is a row id. It replaces whatever selection was passed, so
        // selection is always by that id.
        if (uri.getLastPathSegment().matches("\\d+")) {
            selection = "_id=" + uri.getLastPathSegment();
        }
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The returned URI is the table URI with the new row id appended, the same form query
        // treats as a single row.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    /** The platform has a file handed to the camera scanned, and passes on the row's URI. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is ignored. arg is taken as the file path, a row holding only that path
        // goes into images, and the row's URI is returned under EXTRA_STREAM.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        return out;
    }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] args) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
