/*
 * Loads a thumbnail for ReadingsActivity: the result of prepareArgs goes to loadThumbnail, whose
 * array holds the source File first and a type string second. The bitmap decoded from that File
 * goes to the photo preview.
 */
package com.quarezo.app.foo;

import android.graphics.Bitmap;

import java.io.File;

final class ThumbnailRunnable implements Runnable {

    final ReadingsActivity host;

    ThumbnailRunnable(final ReadingsActivity host) {
        this.host = host;
    }

    @Override
    public void run() {

        final Object[] info = host.loadThumbnail(host.prepareArgs());
        if (info != null) {
            final File src = (File) info[0];
            final String type = (String) info[1];
            final Bitmap bitmap = BitmapUtil.decodeFile(src);
            if (bitmap != null) {
                if (host.photoPreview != null) {
                    host.photoPreview.processBitmap(bitmap, 90);

                }
            }
        }
    }

}
