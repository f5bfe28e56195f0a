/*
 * Drives the courseware detail screen end to end against the test server. A new student with one
 * course logs in, opens the class-note list and taps a row, and the test checks the two-page pager
 * that opens. The first page shows the original problem and plays its recording. The second page
 * shows a similar problem in a web view that trades JSON with the page's script through the "app"
 * bridge, and its answer toggle and height reports are checked. Last, the course is rated, and
 * both the server's course record and the still-open class-note list must show the rating.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.myWrongs.ClassNoteListActivity;
import com.lw.a59wrong_s.ui.myWrongs.ClassNoteListTest;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoursewareDetailedTest extends AppTestBase {

    /** The page of the pager at the index, once the pager has made it. */
    static ICoursewareFragment page(ViewPager pager, int index) {
        // Searches the pager's child views instead of indexing them, because a ViewPager holds
        // only the pages it has made and their child order need not follow page order; each
        // child's tag is expected to hold its fragment.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ICoursewareFragment f = (ICoursewareFragment) pager.getChildAt(i).getTag();
            if (f.getData().getPagerIndex() == index) {
                return f;
            }
        }
        // Reached when no page the pager has made carries that index, for example before the pager
        // has made it.
        throw new AssertionError("no page " + index);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void w6_theCoursewareShowsItsPagesPlaysAudioShowsHtmlAndIsRated() throws Exception {
        // Every media source reports a 1500 ms duration and no preparation delay, so the recording
        // starts at once and ends by itself, which is what lets the wait for its end succeed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        JsonObject student = newStudent();
        List<JsonObject> courses = ClassNoteListTest.giveCourses(student, 1, 5002);
        JsonObject course = courses.get(0);
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        ClassNoteListActivity notes = ClassNoteListTest.openClassNotes(home);
        ((ListView) ((CustomPullToRefreshSwipeListView) notes.findViewById(R.id.classnote_list_pull_lv)).getRefreshableView()).performItemClick(null, 1, 0);
        final CoursewareDetailedActivity detail = next(CoursewareDetailedActivity.class);
        final ViewPager pager = detail.findViewById(R.id.viewPager);
        // Two pages are expected, the original problem and its one similar problem; the adapter is
        // filled asynchronously, hence the wait.
        waitUntil("the pages", () -> pager.getAdapter().getCount() == 2);
        assertEquals(course.get("course_name").getAsString(), ((TextView) detail.findViewById(R.id.tvMyLeftTitle)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerViewErrors)).getAdapter().getItemCount());

        // The original problem: its stem in HTML, its type, the key point, a picture and a recording.
        View original = page(pager, 0).getRootView();
        assertEquals("错题重现-(错题1)", text(original, R.id.tvTitle));
        assertEquals(View.VISIBLE, original.findViewById(R.id.imgProblemPicWv).getVisibility());
        assertEquals("完形填空", text(original, R.id.tvErrorType));
        View point = original.findViewById(R.id.layoutJiangTouPointProblem);
        assertEquals("现在完成时", text(point, R.id.tvTopTxtValue));
        point.findViewById(R.id.imgTop).performClick();
        assertNotNull(detail.findViewById(R.id.tvIndex));
        // The back key is handed straight to the activity's onKeyDown before the recording on the
        // same page is clicked.
        detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        final ImageView playing = point.findViewById(R.id.imgRecordPlayImg);
        point.findViewById(R.id.layoutRecord).performClick();
        // Playing is recognised by the play icon becoming an AnimationDrawable while the status
        // label is not visible; with the 1500 ms duration set above, the next wait sees the icon
        // go back to a still drawable once playback ends.
        waitUntil("the recording to play", () -> playing.getDrawable() instanceof AnimationDrawable && point.findViewById(R.id.tvPlayAudioStatus).getVisibility() != View.VISIBLE);
        waitUntil("the recording to end", () -> !(playing.getDrawable() instanceof AnimationDrawable));

        // The similar problem: HTML from the question bank through the page's bridge "app".
        pager.setCurrentItem(1, false);
        SimilarProblemImgFragment similar = (SimilarProblemImgFragment) page(pager, 1);
        View root = similar.getRootView();
        assertEquals("相似题-(1-1)", text(root, R.id.tvTitle));
        CustomWebView web = root.findViewById(R.id.layoutWebview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Loading ends with a javascript: call that starts the page's height listener, so that
        // call is the last URL loaded rather than the HTML file.
        assertEquals("javascript:startlistenDivHeight();", shadowOf(web).getLastLoadedUrl());
        // The object registered as "app" is the fragment itself, so the test can call the same
        // methods the page's script calls.
        SimilarProblemImgFragment app = (SimilarProblemImgFragment) shadowOf(web).getJavascriptInterface("app");
        JsonObject data = new JsonParser().parse(app.getDataJson()).getAsJsonObject();
        assertEquals("<p>I ____ (finish) my homework already.</p>", data.get("title").getAsString());
        // Before the answer is asked for, the JSON must have no answer field and must have
        // showAnswer set to false.
        assertFalse(data.has("answer") || data.get("showAnswer").getAsBoolean());
        root.findViewById(R.id.tvViewAnswer).performClick();
        assertEquals("隐藏答案", text(root, R.id.tvViewAnswer));
        // The toggle rebuilds the data and asks the page to read it again through
        // queryConditionAndFresh.
        assertEquals("javascript:queryConditionAndFresh();", shadowOf(web).getLastLoadedUrl());
        data = new JsonParser().parse(app.getDataJson()).getAsJsonObject();
        assertEquals("<p>have finished</p>", data.get("answer").getAsString());
        assertTrue(data.get("showAnswer").getAsBoolean());
        app.onWebViewHeightChanged(321);
        // The reported height is multiplied by the web view's scale before it becomes the layout
        // height: at a scale of 2.0, a report of 321 gives 642.
        waitUntil("the height", () -> web.getLayoutParams().height == (int) (321 * web.getScale()));
        app.onWebViewHeightChanged(0);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a posted change would run here
        // A report of 0 must leave the last height, 321 times the scale, in place.
        assertEquals((int) (321 * web.getScale()), web.getLayoutParams().height);
        String page;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("LwSimilarErrorDetails.html")) {
            // The "\\A" delimiter matches only at the start of the input, so next() returns the
            // whole asset as one string.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The functions the Java side calls and the bridge calls the page makes must all exist in
        // the asset, which ties the two sides together.
        for (String used : new String[]{"function queryConditionAndFresh(", "function startlistenDivHeight(", "app.getDataJson()", "app.onWebViewHeightChanged("}) {
            assertTrue(used, page.contains(used));
        }

        // Rating: 满意 is level 2; the class-note list hears of it.
        TextView complete = detail.findViewById(R.id.tvComplete);
        assertEquals("评价", complete.getText().toString());
        complete.performClick();
        // The rating choices sit in the newest dialog, and each one is found by its text rather
        // than by its position.
        ViewGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.rootView);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (choices.getChildAt(i) instanceof TextView && "满意".equals(((TextView) choices.getChildAt(i)).getText().toString())) {
                choices.getChildAt(i).performClick();
            }
        }
        expectToast("评价成功");
        assertEquals("满意", complete.getText().toString());
        // course is read again after the click, so these checks see what the rating request wrote
        // into the server's record.
        assertEquals(2, course.get("assessment_level").getAsInt());
        assertEquals(1, course.get("assessment_status").getAsInt());
        ListView rows = ((CustomPullToRefreshSwipeListView) notes.findViewById(R.id.classnote_list_pull_lv)).getRefreshableView();
        // The list row at position 1, built again from the adapter, must now read 已评价 without a
        // reload.
        assertEquals("已评价", text(rows.getAdapter().getView(1, null, rows), R.id.classnote_is_beike));
    }
}
