/*
 * Checks paging and search on the unanswered-paper list and on the paper library's two tabs, all
 * reached through the find tab. The first test gives eleven papers, so each list shows ten per
 * page, newest first. It then hands one in from the library and sees it move from the unanswered
 * tab to the answered one. The second test gives three unanswered and two answered papers and
 * searches each list through SearchAllActivity, whose result is handed back with returnResult.
 */
package com.lw.a59wrong_s.ui.find;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.ui.search.SearchAllActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;

import org.junit.Test;

import standin.server.FindApi;

import static org.junit.Assert.assertEquals;

/** F1: the unanswered papers and the paper library's two tabs, paged; a handed-in paper moves to answered. F5: each list searched. */
public class PaperListsTest extends FindTabTestBase {

    @Test
    public void papersArePagedAndAHandedInPaperMovesToAnswered() {
        JsonObject me = newStudent();
        // Eleven papers, one more than a page of ten, so the second page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            FindApi.givePaper(server, 93002, me.get("user_id").getAsInt(), "小测" + i);
        }
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");

        // Unanswered papers: ten on the first page, the eleventh when pulled up.
        FindDajuanActivity unanswered = openFromFindTab(home, R.id.fragment_find_ll_dajuan, FindDajuanActivity.class);
        final CustomPullToRefreshSwipeListView list = (CustomPullToRefreshSwipeListView) unanswered.findViewById(R.id.main_lv_search_results);
        waitUntil("the first page", () -> rowTexts(list.getRefreshableView(), R.id.find_panjuan_wrongid).size() == 10);
        // Newest first: the last paper given heads the first page.
        assertEquals("小测11", rowTexts(list.getRefreshableView(), R.id.find_panjuan_wrongid).get(0));
        // Pulling up from the end loads the next page below the first, so the oldest paper lands
        // at index 10.
        list.setRefreshingFromEnd();
        waitUntil("the second page", () -> rowTexts(list.getRefreshableView(), R.id.find_panjuan_wrongid).size() == 11);
        assertEquals("小测1", rowTexts(list.getRefreshableView(), R.id.find_panjuan_wrongid).get(10));
        // Finished, so that the library is opened from the home screen next.
        unanswered.finish();

        // The library's unanswered tab: hand in the newest paper.
        FindShijuankuActivity library = openFromFindTab(home, R.id.fragment_find_ll_shijuanku, FindShijuankuActivity.class);
        final ListView todo = libraryTab(library, FindShijuankuFragment.class);
        waitUntil("the unanswered tab", () -> rowTexts(todo, R.id.find_shijuankushijuan_wrongid).size() == 10);
        // The unanswered tab shows ten of the eleven papers; the newest is among them.
        tapRow(todo, R.id.find_shijuankushijuan_wrongid, "小测11");
        FindTextActivity paper = next(FindTextActivity.class);
        waitUntil("the paper", () -> "小测11".equals(AnsweringTest.text(paper, R.id.title_center_text)));
        click(paper, R.id.find_chujuan_testlist_bt_submit);
        FindTextChoiceDetails question = next(FindTextChoiceDetails.class);
        click(question, R.id.choose_layout_iv_B);
        click(question, R.id.title_right_text);
        confirm();
        expectToast("交卷成功");
        // The paper screen was opened from the library, so its result goes back to the library,
        // which reloads the unanswered tab.
        returnResult(library, paper);

        waitUntil("the unanswered tab without it", () -> !rowTexts(todo, R.id.find_shijuankushijuan_wrongid).contains("小测11"));
        // Still ten rows after the reload: with one handed in, the ten left exactly fill the page.
        assertEquals(10, rowTexts(todo, R.id.find_shijuankushijuan_wrongid).size());
        click(library, R.id.find_shijuankuok);
        final ListView done = libraryTab(library, FindShijuankuOkFragment.class);
        waitUntil("the answered tab", () -> rowTexts(done, R.id.find_shijuanku_wrongid).size() == 1);
        assertEquals("小测11", rowTexts(done, R.id.find_shijuanku_wrongid).get(0));
        // The answered row's status view reads 未判卷.
        assertEquals("未判卷", rowTexts(done, R.id.find_shijuanku_answer).get(0));
    }

    /** Searches the list for a word from its search bar, and waits until it shows just the papers whose names hold it. */
    private static void search(Activity host, ListView list, int textId, String word, int expected) {
        // Climbs from the list through its parents to the first view that holds the search bar, so
        // one helper serves both the activity's list and the fragments' tabs.
        View screen = list;
        while (screen.findViewById(R.id.sel_stu_search_rl) == null) {
            screen = (View) screen.getParent();
        }
        screen.findViewById(R.id.sel_stu_search_rl).performClick();
        SearchAllActivity search = next(SearchAllActivity.class);
        type(search, R.id.search_all_et_input, word);
        // Quitting the search screen returns the typed word, which is handed to the host screen so
        // it reloads the list.
        click(search, R.id.search_all_quit);
        returnResult(host, search);
        // Both the count and every name are checked. An empty word is contained in every name, so
        // for "" the whole list must come back.
        waitUntil("the papers with " + word, () -> rowTexts(list, textId).size() == expected
                && rowTexts(list, textId).stream().allMatch(name -> name.contains(word)));
    }

    @Test
    public void eachListShowsWhatIsSearchedAndAllAgainForAnEmptySearch() {
        JsonObject me = newStudent();
        int id = me.get("user_id").getAsInt();
        for (String name : new String[]{"几何初步", "代数练习", "几何证明"}) {
            FindApi.givePaper(server, 93002, id, name);
        }
        // These two are marked answered in the returned row, so they are expected only on the
        // answered tab.
        FindApi.givePaper(server, 93002, id, "几何期中").addProperty("is_answer", 1);
        FindApi.givePaper(server, 93002, id, "代数期中").addProperty("is_answer", 1);
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");

        FindDajuanActivity unanswered = openFromFindTab(home, R.id.fragment_find_ll_dajuan, FindDajuanActivity.class);
        ListView rows = ((CustomPullToRefreshSwipeListView) unanswered.findViewById(R.id.main_lv_search_results)).getRefreshableView();
        waitUntil("the unanswered papers", () -> rowTexts(rows, R.id.find_panjuan_wrongid).size() == 3);
        search(unanswered, rows, R.id.find_panjuan_wrongid, "几何", 2);
        // An empty search brings back all three unanswered papers.
        search(unanswered, rows, R.id.find_panjuan_wrongid, "", 3);
        unanswered.finish();

        FindShijuankuActivity library = openFromFindTab(home, R.id.fragment_find_ll_shijuanku, FindShijuankuActivity.class);
        ListView todo = libraryTab(library, FindShijuankuFragment.class);
        waitUntil("the unanswered tab", () -> rowTexts(todo, R.id.find_shijuankushijuan_wrongid).size() == 3);
        search(library, todo, R.id.find_shijuankushijuan_wrongid, "代数", 1);
        search(library, todo, R.id.find_shijuankushijuan_wrongid, "", 3);
        click(library, R.id.find_shijuankuok);
        ListView done = libraryTab(library, FindShijuankuOkFragment.class);
        waitUntil("the answered tab", () -> rowTexts(done, R.id.find_shijuanku_wrongid).size() == 2);
        search(library, done, R.id.find_shijuanku_wrongid, "几何", 1);
        // The answered tab likewise returns to both papers after an empty search.
        search(library, done, R.id.find_shijuanku_wrongid, "", 2);
    }
}
