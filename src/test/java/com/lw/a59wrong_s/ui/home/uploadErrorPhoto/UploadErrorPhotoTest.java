/*
 * Drives the error-photo upload flow from home with the HomeTestBase helpers: pictures written
 * into the device gallery are picked, cropped, arranged on the review grid and saved, then checked
 * on the server by reading the stored pictures back. Gallery pictures are quartered in four
 * colours, so a turn shows in corners(), and their widths tell them apart in hundreds(). Each test
 * calls deviceGallery before adding pictures and before the picker opens. Screens hand results
 * back with returnResult innermost first. The helpers below read the error list and review grid
 * and simulate menu taps and long-press drags through real touch events.
 */
package com.lw.a59wrong_s.ui.home.uploadErrorPhoto;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.home.HomeTestBase;
import com.lw.a59wrong_s.ui.myWrongs.ErrorsBookActivity;
import com.lw.a59wrong_s.ui.myWrongs.ErrorsListActivity;
import com.lw.a59wrong_s.utils.bucket.CropActivity;
import com.lw.a59wrong_s.utils.bucket.TakeAndPicImgActivity;
import com.lw.a59wrong_s.utils.bucket.TakePhotoActivity;
import com.lw.a59wrong_s.widget.DragGridView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H3 and H4: photos of wrong questions from the gallery or the camera, cropped, reviewed, uploaded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadErrorPhotoTest extends HomeTestBase {

    @Test
    public void h3_photosFromTheGalleryAreCroppedTurnedUploadedAndListedInTheErrorBook() throws Exception {
        // Registers the gallery provider before addPicture inserts into it.
        deviceGallery();
        // page2 is added later (2000 > 1000), so newest-first puts it on tile 1 and page1 on tile
        // 2, after the camera tile 0.
        addPicture("Camera", "page1", 600, 400, 1000);
        addPicture("Screenshots", "page2", 300, 500, 2000);
        JsonObject student = newStudent();
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        final View page = homeFragment(home).getView();
        waitUntil("the dashboard", () -> !text(page, R.id.tvCurrentClassInfo).isEmpty());

        chooseSubject(home, "数学");
        TakeAndPicImgActivity pick = open(TakeAndPicImgActivity.class);
        // Three tiles: the camera tile and the two pictures.
        RecyclerView tiles = galleryTiles(pick, 3);
        tap(tiles, 1);
        tap(tiles, 2);
        // Two picked of a maximum of nine.
        assertEquals("已选2/9张", text(pick, R.id.tvSelectedCount));
        click(pick, R.id.btnRight);
        returnResult(pick, home);

        CropActivity crop = openCrop();
        // The turn applies to the first picture shown, page2, picked first.
        click(crop, R.id.imgRotateRight);
        // completeCrop shows each remaining picture once and completes.
        completeCrop(crop, home);

        SaveErrorPhotoActivity review = open(SaveErrorPhotoActivity.class);
        assertEquals("科目:(数学)", text(review, R.id.tvSubject));
        // One grid child is the add tile, hence the minus one.
        assertEquals(2, ((DragGridView) review.findViewById(R.id.dragGridView)).getChildCount() - 1);
        click(review, R.id.btnSave);
        ErrorUploadOverActivity over = open(ErrorUploadOverActivity.class);

        List<JsonObject> errors = wrongsOf(student);
        assertEquals(2, errors.size());
        // wrongsOf returns oldest first, so error 0 is page2 and error 1 is page1, in picking
        // order.
        BufferedImage turned = picture(errors.get(0).get("pic_path").getAsString());
        BufferedImage strip = picture(errors.get(1).get("pic_path").getAsString());
        assertEquals("数学", errors.get(0).get("subject_name").getAsString());
        // Turning RG/BY a quarter clockwise brings blue to top left, red top right, yellow bottom
        // left and green bottom right: BR/YG.
        assertEquals("BR/YG", corners(turned)); // page2 turned a quarter clockwise
        assertEquals("RG/BY", corners(strip));
        // The stored page1 must be almost its full 600 px wide but less than its 400 px high.
        assertTrue(strip.getWidth() > 590 && strip.getHeight() < 400);
        // The dashboard recounts the week's errors after the upload.
        waitUntil("the dashboard to count them", () -> text(page, R.id.tvWeekErrors).equals("2"));

        click(over, R.id.tvGoErrorLib);
        // Results pass back innermost first: the done screen to the review, then the review to
        // home, which then opens the error book.
        returnResult(over, review);
        returnResult(review, home);
        ErrorsBookActivity book = open(ErrorsBookActivity.class);
        final GridView subjects = book.findViewById(R.id.errors_book_gv);
        waitUntil("the subjects", () -> subjects.getCount() > 0);
        // Clicks the subject grid's second item (position 1).
        subjects.performItemClick(null, 1, 1);
        ErrorsListActivity list = open(ErrorsListActivity.class);
        // Only the two new errors belong to this fresh student, so exactly two ids are expected.
        waitUntil("the new errors", () -> shownErrorIds(list).size() == 2);
        assertTrue(shownErrorIds(list).contains(errors.get(0).get("id").getAsString()));
        assertTrue(shownErrorIds(list).contains(errors.get(1).get("id").getAsString()));
    }

    @Test
    public void aPictureTakenNowIsListedInTheGalleryAndCanBePicked() throws Exception {
        deviceGallery();
        addPicture("Camera", "today", 300, 300, 1_700_000_000L); // taken at 1_700_000_000_000 ms
        HomeActivity home = logIn(newStudent().get("mobile").getAsString(), "123456");

        chooseSubject(home, "数学");
        TakeAndPicImgActivity pick = open(TakeAndPicImgActivity.class);
        // Two tiles, the camera tile and this picture; position 1 picks the picture.
        tap(galleryTiles(pick, 2), 1);
        assertEquals("已选1/9张", text(pick, R.id.tvSelectedCount));
    }

    /** The error ids the wrong list shows ("错题ID:n"). */
    static List<String> shownErrorIds(ErrorsListActivity list) {
        // The pull-to-refresh wrapper holds the actual ListView.
        ListView rows = ((CustomPullToRefreshListView) list.findViewById(R.id.error_list_plv)).getRefreshableView();
        ListAdapter adapter = rows.getAdapter();
        List<String> ids = new ArrayList<>();
        // A null adapter yields an empty list, so waitUntil keeps polling instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built afresh from the adapter; rows without the id view, of another
            // kind, are skipped.
            View row = adapter.getView(i, null, rows);
            if (row.findViewById(R.id.error_item_error_id) != null) {
                // Strips the label prefix, leaving the bare id to compare with the server's.
                ids.add(text(row, R.id.error_item_error_id).replace("错题ID:", ""));
            }
        }
        return ids;
    }

    /** The review grid's picture tiles in the order shown (the add tile left out). */
    static List<View> tiles(SaveErrorPhotoActivity review) {
        List<View> tiles = new ArrayList<>();
        for (View v : ((DragGridView) review.findViewById(R.id.dragGridView)).getFinalViewList()) {
            // Drops null entries, the add tile and views with no parent, which are no longer in
            // the grid, such as a deleted tile.
            if (v != null && v.getId() != R.id.imgAdd && v.getParent() != null) {
                tiles.add(v);
            }
        }
        return tiles;
    }

    /** Taps a tile and chooses an item of the menu it opens. */
    static void menu(View tile, int item) {
        // Runs 100 ms of posted work before tapping; the menu dialog must be showing before its
        // item is clicked.
        idle(100);
        tile.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(item).performClick();
        // Runs what the item's click posted.
        idle(0);
    }

    /** A long press on one tile, then the finger moves it onto another and lets go. */
    static void drag(SaveErrorPhotoActivity review, View from, View onto) {
        drag(review, from, onto, () -> { });
    }

    /** As drag, with what happens on the screen once the long press has picked the tile up. */
    static void drag(SaveErrorPhotoActivity review, View from, View onto, Runnable pickedUp) {
        // One down time for every event, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        float[] p = centre(from), q = centre(onto);
        touch(review, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // Waits past the tap and long-press timeouts, plus 100 ms, so the long press fires and the
        // tile is picked up.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        pickedUp.run();
        // Four moves at quarter steps, e.g. from x 100 to 300: 150, 200, 250, 300, each followed
        // by 400 ms for the grid to react.
        for (int i = 1; i <= 4; i++) {
            touch(review, down, MotionEvent.ACTION_MOVE, p[0] + (q[0] - p[0]) * i / 4, p[1] + (q[1] - p[1]) * i / 4);
            idle(400);
        }
        // Lets go over the target's centre, then gives the drop 400 ms.
        touch(review, down, MotionEvent.ACTION_UP, q[0], q[1]);
        idle(400);
    }

    /** The gallery picture an upload came from, told by its width (300, 400 or 500 px). */
    static int hundreds(JsonObject error) throws Exception {
        // Width over 100, rounded, so a stored width of 298 or 304 still maps to 3.
        return Math.round(picture(error.get("pic_path").getAsString()).getWidth() / 100f);
    }

    @Test
    public void theReviewGridUploadsInTheOrderDraggedWithoutTheDeletedTileAndPreviewsTheTappedOne() throws Exception {
        deviceGallery();
        // Widths 300, 400 and 500, added oldest to newest.
        addPicture("Camera", "p300", 300, 300, 1000);
        addPicture("Camera", "p400", 400, 300, 2000);
        addPicture("Camera", "p500", 500, 300, 3000);
        JsonObject student = newStudent();
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        // toReview picks all three and passes them through cropping.
        SaveErrorPhotoActivity review = toReview(home, "英语", 3);
        assertEquals(3, tiles(review).size());

        // Newest first: 500, 400, 300; the last is dragged to the front: 300, 500, 400.
        drag(review, tiles(review).get(2), tiles(review).get(0));
        // Opens the preview of tile 1, now the 500, which shows position 2 of 3.
        menu(tiles(review).get(1), R.id.tvReView);
        assertEquals("2/3", text(review, R.id.tvIndex));
        // Back closes the preview; its index view leaves the window.
        review.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(review.findViewById(R.id.tvIndex));
        menu(tiles(review).get(2), R.id.tvDelete); // the 400
        assertEquals(2, tiles(review).size());
        click(review, R.id.btnSave);
        ErrorUploadOverActivity over = open(ErrorUploadOverActivity.class);

        List<JsonObject> errors = wrongsOf(student);
        assertEquals(2, errors.size());
        // Upload order follows the grid: 300 first, then 500; the deleted 400 is absent.
        assertEquals(3, hundreds(errors.get(0)));
        assertEquals(5, hundreds(errors.get(1)));

        // "Back to home" closes the done screen and the review screen; the error book stays shut.
        click(over, R.id.tvGoHome);
        returnResult(over, review);
        // The done screen's result makes the review finish as well.
        assertTrue(review.isFinishing());
        returnResult(review, home);
        // No further activity was started, so the error book did not open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** H3: a tile dragged while the grid is measured again (as when a tile's picture arrives) keeps every picture. */
    @Test
    public void aTileDraggedWhileTheGridIsMeasuredAgainKeepsEveryPicture() throws Exception {
        deviceGallery();
        addPicture("Camera", "p300", 300, 300, 1000);
        addPicture("Camera", "p400", 400, 300, 2000);
        addPicture("Camera", "p500", 500, 300, 3000);
        HomeActivity home = logIn(newStudent().get("mobile").getAsString(), "123456");
        SaveErrorPhotoActivity review = toReview(home, "英语", 3);
        List<View> before = tiles(review);

        // The hook lays the grid out again right after the tile is picked up, mid-drag.
        drag(review, before.get(2), before.get(0), () -> review.findViewById(R.id.dragGridView).requestLayout());
        // The same View objects in the dragged order: the last moved to the front, the others
        // after it.
        assertEquals(Arrays.asList(before.get(2), before.get(0), before.get(1)), tiles(review));
    }

    /** H3: a tile held below the review grid's window scrolls it one step at a time, however often the finger moves. */
    @Test
    @Config(qualifiers = "h300dp") // a short screen: two rows of tiles overflow the grid's window
    public void aTileHeldBelowTheGridScrollsItOneStepAtATime() throws Exception {
        deviceGallery();
        // Five pictures with distinct timestamps, enough for two rows of tiles.
        for (int i = 0; i < 5; i++) {
            addPicture("Camera", "p" + i, 300, 300, 1000 + i);
        }
        HomeActivity home = logIn(newStudent().get("mobile").getAsString(), "123456");
        SaveErrorPhotoActivity review = toReview(home, "数学", 5);
        // The grid sits in a ScrollView; its window position and height set where "below" starts.
        ScrollView scroll = (ScrollView) review.findViewById(R.id.dragGridView).getParent();
        int[] at = new int[2];
        scroll.getLocationInWindow(at);

        long down = SystemClock.uptimeMillis();
        float[] p = centre(tiles(review).get(0));
        touch(review, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // Long enough for the long press to pick up the first tile.
        idle(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 0; i < 10; i++) { // the finger moves on, 200 px below the grid's window
            touch(review, down, MotionEvent.ACTION_MOVE, p[0], at[1] + scroll.getHeight() + 200 + i);
        }
        // Ten moves were sent without idling; 120 ms spans at most three 50 ms ticks, so at most
        // 30 px may scroll, not one step per move.
        idle(120);
        int scrolled = scroll.getScrollY();
        assertTrue("scrolled " + scrolled, scrolled > 0 && scrolled <= 30); // at most 10 px each 50 ms
        // Releases the tile so the gesture ends.
        touch(review, down, MotionEvent.ACTION_UP, p[0], at[1] + scroll.getHeight() + 210);
    }

    @Test
    public void reCropTurnsATileAndContinueShootingJoinsACameraPhotoBelowAnother() throws Exception {
        deviceGallery();
        // "small" is newer, so it is tile 0 and "wide" tile 1 on the review grid.
        addPicture("Camera", "wide", 600, 400, 1000);
        addPicture("Camera", "small", 300, 500, 2000);
        JsonObject student = newStudent();
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        SaveErrorPhotoActivity review = toReview(home, "物理", 2);

        // The first tile ("small") is cropped again, turned a quarter clockwise.
        menu(tiles(review).get(0), R.id.tvEditAgain);
        CropActivity crop = openCrop();
        click(crop, R.id.imgRotateRight);
        // Completes this crop directly and returns its result to the review.
        click(crop, R.id.btnRight);
        returnResult(crop, review);

        // Below the second ("wide"), a photo from the camera tile.
        menu(tiles(review).get(1), R.id.tvCurrentGoOn);
        TakeAndPicImgActivity pick = open(TakeAndPicImgActivity.class);
        // Position 0 is the camera tile, which opens the camera screen instead of picking.
        tap(galleryTiles(pick, 3), 0);
        TakePhotoActivity camera = open(TakePhotoActivity.class);
        click(camera, R.id.imgTakePic);
        // Results return innermost first: camera to picker, picker to review, then the crop of the
        // new photo.
        returnResult(camera, pick);
        returnResult(pick, review);
        completeCrop(openCrop(), review);
        final View joinedTile = tiles(review).get(1).findViewById(R.id.img);
        // Waits until the tile's image view carries a load-URL tag, taken as the sign the joined
        // picture is shown.
        waitUntil("the joined picture to show", () -> joinedTile.getTag(R.id.img_load_url) != null);

        click(review, R.id.btnSave);
        open(ErrorUploadOverActivity.class);
        List<JsonObject> errors = wrongsOf(student);
        assertEquals(2, errors.size());
        // The re-cropped "small" page, turned clockwise: BR/YG, as in the first test.
        assertEquals("BR/YG", corners(picture(errors.get(0).get("pic_path").getAsString())));
        // On top the wide page's strip, below the camera's grey picture (white where it is narrower).
        assertEquals("RG/.W", corners(picture(errors.get(1).get("pic_path").getAsString())));
    }

    @Test
    public void h4_theReviewMenuFindsAnExistingError() throws Exception {
        deviceGallery();
        addPicture("Camera", "page", 600, 400, 1000);
        JsonObject student = newStudent();
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        SaveErrorPhotoActivity review = toReview(home, "数学", 1);

        menu(tiles(review).get(0), R.id.tvFindExistPhoto);
        FindExistErrorPhotoActivity find = open(FindExistErrorPhotoActivity.class);
        RecyclerView labels = find.findViewById(R.id.recyclerViewNumLabels);
        ViewPager pager = find.findViewById(R.id.viewPager);
        // The pager holds four pages.
        assertEquals(4, pager.getAdapter().getCount());
        // Tapping label 2 must move the pager to page 2, check that label's radio button and
        // uncheck label 0's.
        tap(labels, 2);
        // 500 ms for the page switch to settle.
        idle(500);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rb)).isChecked());
        assertFalse(((RadioButton) labels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb)).isChecked());

        click(find, R.id.btnFound);
        // 600 ms for the dialog to appear.
        idle(600);
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's text is read through its content view.
        assertEquals("恭喜,错题成功绑定！", text(done.findViewById(android.R.id.content), R.id.tvMsg));

        click(find, R.id.tvGoHome);
        returnResult(find, review);
        // Going home from the find screen finishes the review as well.
        assertTrue(review.isFinishing());
    }
}
