/*
 * Static helpers for the frames tests: they build intent-extra keys, step the paused main looper,
 * poll a condition with real sleeps, and write test image files into the app's cache dir.
 */
package com.telrania.animalcamera.frames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

public final class Kit {
    public static String X(String key) {
        // For example, X("MODE") gives "android.intent.extra.MODE".
        return "android.intent.extra." + key;
    }

    /** 50 ms of the paused clock: Picasso answers after a delay. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static void waitFor(BooleanSupplier c) throws Exception {
        // Each of up to 200 rounds advances 50 ms of looper time and sleeps 50 ms of real time, so
        // both delayed main-thread posts and background threads make progress; the final assert
        // fails if the condition never held.
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { idle(); Thread.sleep(50); }
        assertTrue(c.getAsBoolean());
    }

    /** b as PNG in the cache dir, or one junk byte when b is null. */
    public static String file(String name, Bitmap b) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        if (b != null) b.compress(Bitmap.CompressFormat.PNG, 100, o); else o.write(1);
        // An existing file with the same name is overwritten.
        java.nio.file.Files.write(f.toPath(), o.toByteArray());
        return f.getPath();
    }
}
