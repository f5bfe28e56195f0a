/*
 * Checks the search screen started from the unanswered-papers list. Typing offers suggestions from
 * what that list holds, and a tapped suggestion is returned. Typed text is returned by the
 * keyboard's search action or the quit button. Each answer is the "searchContent" extra of the
 * finished screen's result. Every test logs in as the seeded user and waits until the papers list
 * shows "二次根式练习".
 */
package com.lw.a59wrong_s.ui.search;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.find.FindDajuanActivity;
import com.lw.a59wrong_s.ui.find.FindTabTestBase;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F5: the search screen suggests what the asking screen listed and returns what is chosen or typed. */
public class SearchAllTest extends FindTabTestBase {

    /** The unanswered papers, once they are listed. */
    private static FindDajuanActivity papers() {
        FindDajuanActivity papers = openFromFindTab(logIn(SEEDED_MOBILE, SEEDED_PASSWORD), R.id.fragment_find_ll_dajuan, FindDajuanActivity.class);
        final ListView rows = ((CustomPullToRefreshSwipeListView) papers.findViewById(R.id.main_lv_search_results)).getRefreshableView();
        // The row texts are read from the list's paper-name view until the seeded paper appears.
        waitUntil("the papers", () -> rowTexts(rows, R.id.find_panjuan_wrongid).contains("二次根式练习"));
        return papers;
    }

    private static SearchAllActivity openSearch(FindDajuanActivity papers) {
        click(papers, R.id.sel_stu_search_rl);
        return next(SearchAllActivity.class);
    }

    private static List<String> suggestions(SearchAllActivity search) {
        ListView list = (ListView) search.findViewById(R.id.search_all_lv);
        List<String> texts = new ArrayList<>();
        // The loop stops at once when the suggestion list is not visible, so a hidden list reads
        // as no suggestions.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            texts.add(list.getAdapter().getItem(i).toString());
        }
        return texts;
    }

    @Test
    public void aSuggestionTappedIsReturned() {
        SearchAllActivity search = openSearch(papers());
        type(search, R.id.search_all_et_input, "二次");
        // Typing "二次" gives exactly the one matching paper name.
        assertEquals("[二次根式练习]", suggestions(search).toString());
        ListView list = (ListView) search.findViewById(R.id.search_all_lv);
        // Tapping the suggestion finishes the screen with RESULT_OK and the suggestion's text.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("二次根式练习", shadowOf(search).getResultIntent().getStringExtra("searchContent"));
    }

    @Test
    public void whatIsTypedIsReturnedByTheKeyboardsSearchAndByQuit() {
        FindDajuanActivity papers = papers();
        SearchAllActivity search = openSearch(papers);
        EditText input = (EditText) search.findViewById(R.id.search_all_et_input);
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input); // Robolectric keeps the activity's focus apart from the views'
        type(search, R.id.search_all_et_input, "期末");
        // Text that matches no listed paper gives no suggestions, but it can still be submitted.
        assertTrue(suggestions(search).isEmpty());
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The done action leaves the screen open.
        assertTrue("only the search key searches", !search.isFinishing());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals("期末", shadowOf(search).getResultIntent().getStringExtra("searchContent"));

        // A second search opened from the same papers screen returns typed text by its quit button
        // as well.
        SearchAllActivity again = openSearch(papers);
        type(again, R.id.search_all_et_input, "勾股");
        click(again, R.id.search_all_quit);
        assertEquals("勾股", shadowOf(again).getResultIntent().getStringExtra("searchContent"));
    }
}
