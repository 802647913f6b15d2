/*
 * Exercises Tool's date and image helpers. Native graphics make Bitmap creation, compression and
 * decoding work on real pixels, and the image tests use files in a TemporaryFolder that JUnit
 * deletes after each test.
 */
package com.mivetia.oohla.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

/** The date and image helpers of Tool; real image decoding needs the native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void datesThatDoNotParseGiveNothingAndOnlyTheSameDateIsTheSameDay() {
        // Text that does not parse as a date gives an empty string, not an exception.
        assertEquals("", Tool.simpleFormatDateTime("yesterday", RuntimeEnvironment.getApplication()));
        // Times on the same date count as one day.
        assertTrue(Tool.isEquDay("2024-05-01 08:00", "2024-05-01 23:30"));
        assertFalse(Tool.isEquDay("2024-05-01 08:00", "2024-05-08 08:00"));     // both Wednesdays
    }

    @Test
    public void aTallImageIsScaledIntoItsBound() {
        // 500×1000 into 400×400: the factor is min(400/500, 400/1000) = 0.4, giving 200×400, so
        // the height sets the limit and the ratio is kept.
        Bitmap scaled = Tool.scaleImageExactly(Bitmap.createBitmap(500, 1000, Bitmap.Config.ARGB_8888), 400, 400);
        assertEquals(200, scaled.getWidth());
        assertEquals(400, scaled.getHeight());
    }

    @Test
    public void compressingAFewMegabytesKeepsAGoodQuality() throws Exception {
        Bitmap noise = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 128; x++) {
            for (int y = 0; y < 128; y++) {
                // Random opaque colours compress poorly, so the JPEG stays large even before the
                // padding.
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File file = folder.newFile("noise.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.write(new byte[3 * 1024 * 1024]);               // a few megabytes in all
        }
        Tool.compressImage(file);
        // After compressing, the file is still over 10000 bytes, so the quality was not driven
        // down to a tiny image.
        assertTrue("size " + file.length(), file.length() > 10000);
    }

    @Test
    public void aFileThatDoesNotDecodeIsLeftAsItIs() throws Exception {
        File text = folder.newFile("notes.jpg");
        Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));
        // Text that is not an image is left byte for byte.
        Tool.compressImage(text);
        assertArrayEquals("not a picture".getBytes("UTF-8"), Files.readAllBytes(text.toPath()));
        File empty = folder.newFile("empty.jpg");
        // An empty file stays empty.
        Tool.compressImage(empty);
        assertEquals(0, empty.length());
    }
}
