/*
 * Runs the crop screen on real pictures under native graphics and checks the pixels of the saved
 * files. The first test writes three 600 by 400 pictures and treats each one differently: the
 * first is framed narrower, the second is turned and framed again, and the third is filtered. It
 * then compares each saved picture's corners and size. The second test gives one picture that is
 * deleted later and one file that is not a picture. It expects a failure toast when the bad file
 * is selected and again when it is rotated, and an OK result with false for the picture that was
 * deleted before finishing.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest extends HomeTestBase {

    /** A finger moves one edge of the crop frame (points in the frame's own pixels). */
    static void moveEdge(CropActivity crop, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time and come 50 ms apart, so the view sees one gesture:
        // a press on the edge, a drag, and a release where the drag ended.
        View frame = crop.findViewById(R.id.cropView);
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static Rect frame(CropActivity crop) {
        return ((CropView) crop.findViewById(R.id.cropView)).getRect();
    }

    static void near(int expected, int actual) {
        // Saved sizes may differ from the exact ratio by up to 6 pixels either way.
        assertTrue("expected about " + expected + " but was " + actual, Math.abs(expected - actual) <= 6);
    }

    @Test
    public void theSavedPicturesAreTheFramedPartsTurnedAndFilteredAsShown() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"cut", "turned", "grey"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            ImageIO.write(quarters(600, 400), "jpg", file);
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("imgPaths", paths);
        intent.putExtra("maxCropCount", 3);
        final CropActivity crop = launch(CropActivity.class, intent);
        // The frame can only be read once a picture is shown.
        waitUntil("the first picture", () -> shown(crop) != null);

        // 1: the frame's right edge moves to 3/8 of the picture's width.
        Rect r = frame(crop);
        // The right edge is dragged from its middle to 3/8 of the frame's width; with the frame
        // over the whole picture, the saved width is 3/8 of 600, which is 225.
        moveEdge(crop, r.right, r.centerY(), r.left + r.width() * 3 / 8f, r.centerY());

        // 2: turned a quarter clockwise, then framed to the top 3/8 of the turned picture.
        showInCrop(crop, 1);
        click(crop, R.id.imgRotateRight);
        r = frame(crop);
        // After a quarter turn the picture is 400 wide and 600 tall. The top edge goes to 0 and
        // the bottom is dragged far past the picture, so the frame spans the full height. The
        // bottom is then moved to 3/8 of that height: 600 × 3/8 = 225 high by 400 wide.
        moveEdge(crop, r.centerX(), r.top, r.centerX(), 0);
        r = frame(crop);
        moveEdge(crop, r.centerX(), r.bottom, r.centerX(), 10000);
        r = frame(crop);
        moveEdge(crop, r.centerX(), r.bottom, r.centerX(), r.top + r.height() * 3 / 8f);

        // 3: black and white.
        showInCrop(crop, 2);
        // The filter alone leaves the size as it was, so the grey result stays 600 wide.
        click(crop, R.id.imgFilter);

        click(crop, R.id.btnRight);
        waitUntil("the crop screen to finish", crop::isFinishing);
        // The result must be the screen's own CROP_RESULT_OK, with the saved pictures returned as
        // EditImgInfo entries in the same order as the paths.
        assertEquals(CropActivity.CROP_RESULT_OK, shadowOf(crop).getResultCode());
        ArrayList<EditImgInfo> saved = (ArrayList<EditImgInfo>) shadowOf(crop).getResultIntent().getSerializableExtra("editImgInfos");

        BufferedImage cut = picture(saved.get(0).getNewPath());
        assertEquals("RR/BB", corners(cut));
        near(225, cut.getWidth());
        BufferedImage turned = picture(saved.get(1).getNewPath());
        assertEquals("BR/BR", corners(turned));
        near(400, turned.getWidth());
        near(225, turned.getHeight());
        BufferedImage grey = picture(saved.get(2).getNewPath());
        assertEquals("../KW", corners(grey));
        near(600, grey.getWidth());
    }

    @Test
    public void aPictureThatCannotBeReadIsToldOnRotateAndAGonePictureStillLetsTheCropFinish() throws Exception {
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        ImageIO.write(quarters(600, 400), "jpg", gone);
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        Files.write(notes.toPath(), "not a picture".getBytes());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(gone.getAbsolutePath(), notes.getAbsolutePath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("imgPaths", paths);
        final CropActivity crop = launch(CropActivity.class, intent);
        waitUntil("the first picture", () -> shown(crop) != null);

        // Tapping entry 1 in the strip selects the file that is not a picture.
        tap((RecyclerView) crop.findViewById(R.id.recyclerViewEditPics), 1);
        expectToast("加载图片失败");
        // Clearing the toasts already shown makes the next check prove that rotating raised a new
        // toast and did not just find the earlier one.
        ShadowToast.reset();
        click(crop, R.id.imgRotateRight);
        expectToast("加载图片失败");

        // The first picture is deleted before finishing; finishing must still succeed, with false
        // as that picture's result.
        assertTrue(gone.delete());
        click(crop, R.id.btnRight);
        waitUntil("the crop screen to finish", crop::isFinishing);
        assertEquals(CropActivity.CROP_RESULT_OK, shadowOf(crop).getResultCode());
        ArrayList<Boolean> results = (ArrayList<Boolean>) shadowOf(crop).getResultIntent().getSerializableExtra("results");
        assertEquals(Boolean.FALSE, results.get(0));
    }
}
