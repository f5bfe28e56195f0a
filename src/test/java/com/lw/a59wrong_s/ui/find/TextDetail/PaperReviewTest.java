/*
 * Walks a seeded student from the find tab's paper library into the review of a marked paper and
 * checks what each step shows. The answered tab must list the paper with its score and total, and
 * the paper's overview hides the submit button. A thumbnail click opens the review pager, whose
 * first page shows a choice answer and score. The next button reaches the last page, with a
 * written answer and pictures, and a tapped picture opens full screen as the server's copy. The
 * page helper finds the shown page by matching pager fragments against the static
 * TextAnswer.EachTestList, so that list must hold the review's questions.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.find.FindShijuankuActivity;
import com.lw.a59wrong_s.ui.find.FindShijuankuOkFragment;
import com.lw.a59wrong_s.ui.find.FindTabTestBase;
import com.lw.a59wrong_s.ui.find.FindTextActivity;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.TextAnswer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;

/** F3: a handed-in paper reviewed page by page with its answers, pictures and marks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded with their colours (expectFullScreen)
public class PaperReviewTest extends FindTabTestBase {

    /**
     * Casts the found view to TextView, so a missing id gives a NullPointerException and a view of
     * another kind a ClassCastException, both failing the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page the review pager shows. */
    private static View page(FindTextDtailsActivity review) {
        ViewPager pager = (ViewPager) review.findViewById(R.id.markPagerViewPager);
        // A ViewPager keeps neighbouring pages as children too, and child order need not follow
        // page order, so each child's tag (its page fragment) is checked instead of taking child
        // i.
        for (int i = 0; i < pager.getChildCount(); i++) {
            FindTextDtailsPagerFragment page = (FindTextDtailsPagerFragment) pager.getChildAt(i).getTag();
            // Identity, not equals: the fragment must hold the very list entry at the pager's
            // current index.
            if (page.getData() == TextAnswer.EachTestList.get(pager.getCurrentItem())) {
                return page.getRootView();
            }
        }
        // Reached when no child's fragment holds the current entry.
        throw new AssertionError("no page shown");
    }

    @Test
    public void aMarkedPaperIsReviewedPageByPage() throws Exception {
        HomeActivity home = logIn(SEEDED_MOBILE, SEEDED_PASSWORD);
        final FindShijuankuActivity library = openFromFindTab(home, R.id.fragment_find_ll_shijuanku, FindShijuankuActivity.class);
        click(library, R.id.find_shijuankuok);
        final ListView answered = libraryTab(library, FindShijuankuOkFragment.class);
        // The list fills asynchronously, so the test polls until the paper's title row appears
        // before reading indices.
        waitUntil("the marked paper", () -> rowTexts(answered, R.id.find_shijuanku_wrongid).contains("期中模拟卷"));
        // The title's index is reused for the score and total-score columns below, so the three
        // lists must line up row for row.
        int row = rowTexts(answered, R.id.find_shijuanku_wrongid).indexOf("期中模拟卷");
        assertEquals("17", rowTexts(answered, R.id.find_shijuanku_answer).get(row));
        assertEquals("20", rowTexts(answered, R.id.find_shijuanku_answer_total_score).get(row));
        tapRow(answered, R.id.find_shijuanku_wrongid, "期中模拟卷");

        // The overview of a handed-in paper offers no answering; its second question's thumbnail opens the review.
        final FindTextActivity paper = next(FindTextActivity.class);
        waitUntil("the overview", () -> "期中模拟卷".equals(text(paper.getWindow().getDecorView(), R.id.title_center_text)));
        assertEquals(View.GONE, paper.findViewById(R.id.find_chujuan_testlist_bt_submit).getVisibility());
        ListView sections = (ListView) paper.findViewById(R.id.find_chujuan_testlist_lv);
        // Builds the first section's row afresh from the adapter (no convert view), then the first
        // thumbnail inside it; the click only works through a listener the adapter sets on that
        // new view.
        View section = sections.getAdapter().getView(0, null, sections);
        ListView thumbnails = (ListView) section.findViewById(R.id.find_chujuan_testlist_lv_choise);
        thumbnails.getAdapter().getView(0, null, thumbnails).findViewById(R.id.find_panjuan_testlist_item_iv).performClick();

        FindTextDtailsActivity review = next(FindTextDtailsActivity.class);
        assertEquals("判卷-期中模拟卷", text(review.getWindow().getDecorView(), R.id.title_center_text));
        assertEquals("选择题(共1题)", text(review.getWindow().getDecorView(), R.id.markPagerErrorTypeTv));
        // The counter reads position over total: page 1 of the two questions.
        assertEquals("1/2道", text(review.getWindow().getDecorView(), R.id.markedErrorsTv));
        assertEquals("B", text(page(review), R.id.stu_answer_tv));
        assertEquals("5", text(page(review), R.id.find_text_tv_score));

        click(review, R.id.markPagerNext);
        // Polls rather than asserting at once, because the counter changes only after the pager
        // has moved.
        waitUntil("the second page", () -> "2/2道".equals(text(review.getWindow().getDecorView(), R.id.markedErrorsTv)));
        assertEquals("解答题(共1题)", text(review.getWindow().getDecorView(), R.id.markPagerErrorTypeTv));
        View second = page(review);
        assertEquals("设斜边为c,则c²=3²+4²=25,所以c=5。", text(second, R.id.stu_answer_tv));
        assertEquals("12", text(second, R.id.find_text_tv_score));
        // On the last page only the previous button stays; next is gone.
        assertEquals(View.VISIBLE, review.findViewById(R.id.markPagerLast).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.markPagerNext).getVisibility());

        // An answer picture opens full screen.
        GridView pictures = (GridView) second.findViewById(R.id.stu_answer_gv);
        assertEquals(2, pictures.getAdapter().getCount());
        // Clicks the second of the two pictures (index 1), again on a view the adapter builds
        // afresh.
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.img).performClick();
        expectFullScreen(review, server.picture("answer930042_2"));
    }
}
