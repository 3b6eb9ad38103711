/*
 * Fills the app's external Movies dir with sparse files of chosen sizes and ages, runs the
 * application's onCreate again and checks which files remain.
 */
package com.quavidex.ubetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** At start, a Movies dir over 1 GiB loses its oldest videos (sparse files stand for them). */
@RunWith(RobolectricTestRunner.class)
public class MovieCacheTrimTest {
    /**
     * One MiB in bytes; the product fits in an int, and sizesInMb[i] * MB is then computed as a
     * long.
     */
    private static final long MB = 1024 * 1024;

    private File[] videos(CEyeApplication app, long... sizesInMb) throws IOException {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File[] files = new File[sizesInMb.length];
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(dir, "v" + i + ".mp4");
            try (RandomAccessFile file = new RandomAccessFile(files[i], "rw")) {
                file.setLength(sizesInMb[i] * MB);
            }
            // Each file is a minute older than the one before it, so v4 is the oldest.
            files[i].setLastModified(now - i * 60_000L); // v0 newest
        }
        return files;
    }

    @Test
    public void overOneGib_oldestDeletedUntilUnder() throws IOException {
        CEyeApplication app = (CEyeApplication) RuntimeEnvironment.getApplication();
        File[] files = videos(app, 300, 300, 300, 300, 300);
        // Robolectric created the application before the test began, so onCreate is called again
        // to run the start-up trim on the files just made.
        app.onCreate();
        // The total is 1500 MiB: dropping v4 leaves 1200, still over 1024, and dropping v3 leaves
        // 900, so v0 to v2 stay.
        assertTrue(files[0].exists() && files[1].exists() && files[2].exists());
        assertFalse(files[3].exists());
        assertFalse(files[4].exists());
    }

    @Test
    public void twoVideosOverOneGib_bothKept() throws IOException {
        CEyeApplication app = (CEyeApplication) RuntimeEnvironment.getApplication();
        File[] files = videos(app, 700, 700);
        app.onCreate();
        assertTrue(files[0].exists());
        assertTrue(files[1].exists());
        // 1400 MiB in two files is left untouched, and a listing of exactly two entries shows
        // nothing was deleted or added.
        assertEquals(2, app.getExternalFilesDir(Environment.DIRECTORY_MOVIES).list().length);
    }
}
