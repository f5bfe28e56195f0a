/*
 * Logs in, opens the study guide history from the find tab and checks paging and a guide's detail.
 * The first page must bring 15 rows, and a pull from the end must grow the list to 17. A row from
 * that second batch opens a detail screen whose text, teacher, date and single picture are
 * checked, the picture opening full screen as the server's copy.
 */
package com.lw.a59wrong_s.ui.find.studyGuide;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.find.FindTabTestBase;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** F4: the study guides, a page more when pulled up, and a guide's text and pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded with their colours (expectFullScreen)
public class StudyGuidesTest extends FindTabTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void guidesLoadMoreAndAGuideOfTheSecondPageOpens() throws Exception {
        StudyGuideHistoriesActivity guides = openFromFindTab(logIn(SEEDED_MOBILE, SEEDED_PASSWORD),
                R.id.fragment_find_ll_zhidao, StudyGuideHistoriesActivity.class);
        final CustomPullToRefreshListView list = (CustomPullToRefreshListView) guides.findViewById(R.id.tv_record_lv_study_guide);
        final ListView rows = list.getRefreshableView();
        // Polls because rows arrive from the server asynchronously; 15 is the first page's row
        // count.
        waitUntil("the first page", () -> rowTexts(rows, R.id.study_guide_history_group_text_tv).size() == 15);
        assertEquals("勾股定理学习指导", rowTexts(rows, R.id.study_guide_history_group_text_tv).get(0));
        // Triggers the pull-up refresh as a finger at the list's end would; the second page adds
        // two rows, 15 + 2 = 17.
        list.setRefreshingFromEnd();
        waitUntil("the second page", () -> rowTexts(rows, R.id.study_guide_history_group_text_tv).size() == 17);

        tapRow(rows, R.id.study_guide_history_group_text_tv, "三角形的内角学习指导");
        StudyGuideHistoryDetailActivity guide = next(StudyGuideHistoryDetailActivity.class);
        final View screen = guide.getWindow().getDecorView();
        // The detail text loads after the screen opens, so only its start is waited for.
        waitUntil("the guide", () -> text(screen, R.id.study_guide_his_detail_tv).startsWith("第17次学习指导"));
        assertEquals("王老师", text(screen, R.id.study_guide_detail_name));
        // The expected date is computed from today as LocalDate prints it (yyyy-MM-dd), then two
        // spaces and the time range, so the check holds on whatever day it runs.
        assertEquals(LocalDate.now().minusDays(49) + "  19:00-21:00", text(screen, R.id.study_guide_detail_time));
        GridView pictures = (GridView) guide.findViewById(R.id.study_guide_his_detail_gv);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.img).performClick();
        expectFullScreen(guide, server.picture("guide94017_1"));
    }
}
