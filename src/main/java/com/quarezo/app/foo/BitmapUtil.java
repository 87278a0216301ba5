package com.quarezo.app.foo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Bitmap file helper.
 */
final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Null for a missing file or one that is no image.
     */
    static Bitmap decodeFile(final File file) {
        // A null file gives null before any path lookup.
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
