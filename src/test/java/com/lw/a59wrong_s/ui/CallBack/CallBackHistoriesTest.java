/*
 * Seeds dated return visits for a new student into the server's store, logs that student in and
 * opens the visit history from home. It then checks the expandable list: the first page holds 15
 * groups, newest first. An expanded row shows the visit text and a grid of two pictures. A
 * picture-only visit shows empty text in a reused row. A load from the end brings in the other 2
 * visits. giveVisits writes the rows, and groupTitles and shownChild read the list back.
 */
package com.lw.a59wrong_s.ui.CallBack;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshExpanableListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CallBackHistoriesTest extends AppTestBase {

    /** n return visits a teacher made for the student, visit i on day i of December 2026, each with a text and two pictures. */
    static void giveVisits(JsonObject student, int n) {
        // Writes hold the store's lock, the same lock every other direct store access in these
        // tests takes.
        synchronized (server.store) {
            for (int i = 1; i <= n; i++) {
                JsonObject v = server.store.insert("return_visits", "returnvisit_id");
                v.addProperty("student_id", student.get("user_id").getAsInt());
                // The %02d pads the day, so visit 3 gets "2026-12-03 20:30:00" and visit 17 gets
                // "2026-12-17 20:30:00".
                v.addProperty("create_time", String.format("2026-12-%02d 20:30:00", i));
                JsonArray items = new JsonArray();
                JsonObject text = new JsonObject();
                // Each visit lists one type 3 text item first and then two type 1 picture items.
                // The test relies on this order when it removes item 0 to drop a visit's text.
                text.addProperty("type", 3);
                text.addProperty("content", "回访 " + i);
                items.add(text);
                for (int p = 1; p <= 2; p++) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("type", 1);
                    pic.addProperty("content", server.picture("visit_" + i + "_" + p));
                    items.add(pic);
                }
                v.add("items", items);
            }
        }
    }

    static List<String> groupTitles(ExpandableListView elv) {
        List<String> titles = new ArrayList<>();
        // Each group view is built by the adapter with no view to reuse, so titles are read for
        // every group, including groups not on screen.
        for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
            View group = elv.getExpandableListAdapter().getGroupView(g, false, null, elv);
            titles.add(((TextView) group.findViewById(R.id.callback_history_group_text_tv)).getText().toString());
        }
        return titles;
    }

    /** The expanded visit's text, with its pictures laid out in the grid of the shown child row. */
    static View shownChild(ExpandableListView elv) {
        // A measure and layout pass at 1080x1920 is needed before getChildCount reports any rows.
        // The first laid-out row that holds the picture grid is the expanded child row.
        elv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        elv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < elv.getChildCount(); i++) {
            if (elv.getChildAt(i).findViewById(R.id.callback_history_gv) != null) {
                return elv.getChildAt(i);
            }
        }
        throw new AssertionError("no child row shown");
    }

    @Test
    public void w7_theCallBackHistoriesShowTextAndPicturesAndPage() {
        JsonObject student = newStudent();
        giveVisits(student, 17);
        synchronized (server.store) {
            // Visit 15 has its pictures but no text.
            JsonArray visits = server.store.table("return_visits");
            // The 17 visits were inserted in order, so index size()-3 = 14 is visit 15, and
            // removing item 0 leaves it with only its two pictures.
            visits.get(visits.size() - 3).getAsJsonObject().getAsJsonArray("items").remove(0);
        }
        HomeActivity home = logIn(student.get("mobile").getAsString(), "123456");
        click(home, R.id.callbackRl);
        CallBackHistoriesActivity histories = next(CallBackHistoriesActivity.class);
        CustomPullToRefreshExpanableListView pull = histories.findViewById(R.id.tv_record_elv_callback);
        final ExpandableListView elv = pull.getRefreshableView();
        waitUntil("the visits", () -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getGroupCount() > 0);
        // Only 15 of the 17 visits come on the first page, and title 0 belongs to visit 17, so the
        // newest visit is listed first.
        assertEquals(15, elv.getExpandableListAdapter().getGroupCount());
        assertEquals("2026-12-17 20:30:00回访记录", groupTitles(elv).get(0));

        // Clicking flat position 0 expands group 0, the newest visit.
        elv.performItemClick(null, 0, 0);
        View child = shownChild(elv);
        assertEquals("回访 17", ((TextView) child.findViewById(R.id.callback_history_tv)).getText().toString());
        GridView pictures = child.findViewById(R.id.callback_history_gv);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.getChildAt(1).findViewById(R.id.img).performClick();
        assertNotNull(histories.findViewById(R.id.tvIndex));
        histories.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));

        // Another visit reuses the row and its picture cells.
        elv.performItemClick(null, 0, 0);
        elv.performItemClick(null, 1, 1);
        child = shownChild(elv);
        assertEquals("回访 16", ((TextView) child.findViewById(R.id.callback_history_tv)).getText().toString());
        // The visit of pictures only shows no text in the reused row.
        elv.performItemClick(null, 1, 1);
        elv.performItemClick(null, 2, 2);
        child = shownChild(elv);
        assertEquals("", ((TextView) child.findViewById(R.id.callback_history_tv)).getText().toString());
        assertEquals(2, ((GridView) child.findViewById(R.id.callback_history_gv)).getAdapter().getCount());

        // Starts the load from the end, as a pull up would. The 17 distinct titles show that page
        // 2 added visits 1 and 2 rather than repeating page 1.
        pull.setRefreshingFromEnd();
        waitUntil("page 2", () -> elv.getExpandableListAdapter().getGroupCount() > 15);
        assertEquals(17, elv.getExpandableListAdapter().getGroupCount());
        assertEquals(17, new HashSet<>(groupTitles(elv)).size());
    }
}
