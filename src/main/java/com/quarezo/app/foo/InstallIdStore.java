/*
 * Gives each installation a stable identifier: the first call writes a random UUID string to a
 * file in the app's files directory, and later calls read it back. The getter is synchronized and
 * caches the value statically, so after one successful read the file is not touched again in the
 * process.
 */
package com.quarezo.app.foo;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallIdStore {
    private static final String EMPTY_TEXT = "";
    private static final long[] ENCODED = {4926539756335874196L, -9119654077366507181L, 3629760893964798417L,
            -1079581208052063771L, 5629203570694522467L};
    private static String cachedId = null;

    public static synchronized String getInstallId(Context context) {
        if (cachedId == null) {
            final File file = new File(context.getFilesDir(), new EncodedString(new long[]{ENCODED[3], ENCODED[2], ENCODED[1]}).toString());
            try {
                if (!file.exists()) {
                    writeNewId(file);
                }
                cachedId = readFile(file);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readFile(final File file) throws IOException {
        final RandomAccessFile fileHandle = new RandomAccessFile(file, new EncodedString(new long[]{ENCODED[0], ENCODED[4]}).toString());
        final byte[] buf;
        try {
            buf = new byte[(int) fileHandle.length()];
            fileHandle.readFully(buf);
        } finally {
            fileHandle.close();
        }
        return new String(buf);
    }

    private static void writeNewId(File f) throws IOException {
        final FileOutputStream fos = new FileOutputStream(f);
        final UUID rand = UUID.randomUUID();
        final String strRand = rand.toString();
        try {
            // getBytes uses the platform default charset, and readFile's new String(buf) decodes
            // with the same default.
            fos.write(strRand.getBytes());
        } finally {
            fos.close();
        }
    }
}
