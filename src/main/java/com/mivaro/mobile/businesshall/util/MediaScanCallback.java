/*
 * Completion listener that DisplayUtils.scanMediaFile hands to the media scanner, which calls it
 * with the scanned path and content URI.
 */
package com.mivaro.mobile.businesshall.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public void onScanCompleted(String path, Uri uri) {
		String message = "Scanned " + path + " -> uri=" + uri;
	}
}
