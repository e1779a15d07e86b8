/*
 * Checks two picture helpers on their own. ImageZip's builder options decide whether a saved PNG
 * is left alone, scaled down to a maximum side, or shrunk to fit a size budget. PhotoPickerDialog
 * runs the two choice listeners it was first given and closes only on cancel. The first test
 * writes one noisy picture to the app's files directory and reuses its path and size for all three
 * ImageZip cases.
 */
package com.ixtatra.gonghui.activity.union.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The picture helpers of the union screens: ImageZip's limits and the photo picker's choices. */
@RunWith(RobolectricTestRunner.class)
public class JoinUnionPictureTest {

    @Test
    public void imageZipShrinksOnlyAPictureOverItsSizeOrLengthLimit() throws Exception {
        Bitmap noise = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Pixel noise from a generator seeded with 1 keeps the PNG large and the same on every
        // run, so each size limit below is crossed or not crossed the same way each time.
        Random random = new Random(1);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "noise.png");
        FileOutputStream out = new FileOutputStream(picture);
        noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        String path = picture.getAbsolutePath();
        // The size is in whole kilobytes, rounded down, so kb + 1 is always above the file's real
        // size.
        long kb = picture.length() / 1024;

        // Both limits are at or above the picture: the size is under kb + 1, and the width limit
        // of 400 equals the longest side. So no zipping is needed, and zipImage returns the very
        // path it was given.
        ImageZip roomy = ImageZip.getBuild().setMaxSize((int) kb + 1).setMaxLength(400).setCacheDir(cache).build();
        assertFalse(roomy.isNeedZip(path));
        assertEquals(path, roomy.zipImage(path));

        String byLength = ImageZip.getBuild().setMaxLength(200).setCacheDir(cache).build().zipImage(path);
        // The scaled copy keeps the file name but is written to the configured cache directory. A
        // 400-wide picture capped at 200 is halved to 200 by 150.
        assertEquals(new File(cache, "noise.png").getAbsolutePath(), byLength);
        assertEquals(200, BitmapFactory.decodeFile(byLength).getWidth());

        ImageZip small = ImageZip.getBuild().setMaxSize(20).setCacheDir(cache).build();
        assertTrue(kb > 20 && small.isNeedZip(path));
        // 120000 pixels over 20 kb's 5120: a side cut by at least 2.4, so by 4
        assertEquals(100, BitmapFactory.decodeFile(small.zipImage(path)).getWidth());
    }

    @Test
    public void thePhotoPickerOffersTwoChoicesAndCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder chosen = new StringBuilder();
        PhotoPickerDialog dialog = new PhotoPickerDialog(activity);
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen.append("camera ");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen.append("album ");
            }
        });
        // A second registration, with a null camera listener, does not replace the first pair: the
        // clicks below append only "camera album ".
        dialog.setOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen.append("ignored ");
            }
        });
        dialog.show();
        assertEquals("拍照 | 从相册选择 | 取消 | ", AppRun.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.picker_dialog_button1).performClick();
        dialog.findViewById(R.id.picker_dialog_button2).performClick();
        assertEquals("camera album ", chosen.toString());
        // Tapping a choice leaves the dialog open; only the cancel button dismisses it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.picker_dialog_button_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
