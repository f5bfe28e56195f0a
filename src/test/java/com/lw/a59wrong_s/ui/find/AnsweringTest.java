/*
 * Drives the student's paper-answering screens under Robolectric and checks each step against what
 * the server stored. Each test gives a paper with FindApi.givePaper, logs in and opens the paper
 * through the find tab. It then steps through FindTextChoiceDetails and FindTextAnswerDetails
 * screens with next(), clicking options, typing text and taking photos through takePhoto. answerOf
 * and picturesOf read the stored rows back by paper and question id, so assertions can follow each
 * navigation step that saves. Handing in goes through the title's right text, a confirm dialog and
 * a toast.
 */
package com.lw.a59wrong_s.ui.find;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.utils.bucket.CropActivity;
import com.lw.a59wrong_s.utils.bucket.TakeAndPicImgActivity;
import com.lw.a59wrong_s.utils.bucket.TakePhotoActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.FindApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F2: a paper's overview, answering choice and text-and-photo questions, handing in. */
public class AnsweringTest extends FindTabTestBase {

    /** What the server holds for a question of a paper: its text answer, its pictures. */
    static String answerOf(int paperId, int testId) {
        // Scans only this paper's rows and returns the first answer whose test_id matches; null
        // when that question has nothing stored yet.
        for (JsonElement e : server.store.findAll("paper_answers", "paper_id", paperId)) {
            if (e.getAsJsonObject().get("test_id").getAsInt() == testId) {
                return e.getAsJsonObject().get("answer_content").getAsString();
            }
        }
        return null;
    }

    /**
     * Collects every stored picture path for one question of a paper, in the store's order; an
     * empty list when there are none.
     */
    static List<String> picturesOf(int paperId, int testId) {
        List<String> pics = new ArrayList<>();
        for (JsonElement e : server.store.findAll("paper_pictures", "paper_id", paperId)) {
            if (e.getAsJsonObject().get("test_id").getAsInt() == testId) {
                pics.add(e.getAsJsonObject().get("answer_pic_path").getAsString());
            }
        }
        return pics;
    }

    /**
     * Taps an add-picture slot, takes a photo with the picker's camera tile and keeps it as the crop screen
     * shows it; the slot then shows the photo.
     */
    static void takePhoto(final Activity screen, final int slot) {
        // Both permissions are granted before the tap, so the permission checks made by the picker
        // and the camera pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen, slot);
        TakeAndPicImgActivity pick = next(TakeAndPicImgActivity.class);
        final RecyclerView tiles = (RecyclerView) pick.findViewById(R.id.recyclerViewImgs);
        // The camera tile is adapter position 0. The wait also needs its view holder, because
        // findViewHolderForAdapterPosition returns null until the RecyclerView has bound that
        // position.
        waitUntil("the camera tile", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0
                && tiles.findViewHolderForAdapterPosition(0) != null);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        TakePhotoActivity camera = next(TakePhotoActivity.class);
        click(camera, R.id.imgTakePic);
        // Results are handed back by hand in the order Android would use: the camera's to the
        // picker, then the picker's to the answering screen, which then opens the crop screen.
        returnResult(pick, camera);
        returnResult(screen, pick);
        CropActivity crop = next(CropActivity.class);
        waitUntil("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.magicImageView)).getDrawable() != null);
        click(crop, R.id.btnRight);
        returnResult(screen, crop);
        // The slot's add-picture layout stops being visible once the photo shows in its place,
        // which marks the end of the round trip.
        waitUntil("the photo in its slot", () -> screen.findViewById(slot).getVisibility() != View.VISIBLE);
    }

    @Test
    public void answerChoicesTextAndPhotosThenHandIn() {
        JsonObject me = newStudent();
        final int paperId = FindApi.givePaper(server, 93001, me.get("user_id").getAsInt(), "第一单元测试").get("paper_id").getAsInt();
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        FindDajuanActivity list = openFromFindTab(home, R.id.fragment_find_ll_dajuan, FindDajuanActivity.class);
        final ListView rows = ((CustomPullToRefreshSwipeListView) list.findViewById(R.id.main_lv_search_results)).getRefreshableView();
        // Exactly one row, since the new student has only the paper just given.
        waitUntil("the paper list", () -> rowTexts(rows, R.id.find_panjuan_wrongid).size() == 1);
        tapRow(rows, R.id.find_panjuan_wrongid, "第一单元测试");

        // The overview: three questions in two sections.
        final FindTextActivity paper = next(FindTextActivity.class);
        // The count view holds text, so it is compared with the string "3".
        waitUntil("the overview", () -> "3".equals(text(paper, R.id.find_chujuan_testlist_tv_wrongnum)));
        ListView sections = (ListView) paper.findViewById(R.id.find_chujuan_testlist_lv);
        assertEquals("[选择题, 解答题]", rowTexts(sections, R.id.find_panjuan_textlist_tv_type).toString());
        click(paper, R.id.find_chujuan_testlist_bt_submit);

        // Two choice questions.
        FindTextChoiceDetails first = next(FindTextChoiceDetails.class);
        // Position and total sit in two views; joined they read current/total.
        assertEquals("1/3", text(first, R.id.find_text_choise_tv_num) + "/" + text(first, R.id.find_text_choise_tv_nums));
        click(first, R.id.choose_layout_iv_A);
        click(first, R.id.choose_layout_iv_C);
        click(first, R.id.find_text_choise_bt_next);
        FindTextChoiceDetails second = next(FindTextChoiceDetails.class);
        // Picking A then C is stored as "A,C". It is checked only after the second screen is open,
        // that is, after leaving the first question has saved it.
        assertEquals("A,C", answerOf(paperId, 930011));
        click(second, R.id.choose_layout_iv_B);
        click(second, R.id.find_text_choise_bt_next);

        // The last question: two photos, the first one deleted again, a text; then hand in.
        final FindTextAnswerDetails last = next(FindTextAnswerDetails.class);
        assertEquals("B", answerOf(paperId, 930012));
        // On the last question the next-question bar is gone.
        assertEquals(View.GONE, last.findViewById(R.id.find_text_choise_ll_next).getVisibility());
        takePhoto(last, R.id.find_text_answer_ll_addpic1);
        takePhoto(last, R.id.find_text_answer_ll_addpic2);
        // Kept to prove that deleting the first photo moves the second into slot 1.
        Drawable secondPhoto = ((ImageView) last.findViewById(R.id.find_text_answer_iv_addpic2)).getDrawable();
        // Tapping a shown photo asks whether to delete it; confirm() accepts.
        click(last, R.id.find_text_answer_iv_addpic1);
        confirm();
        // After the delete, slot 2's image is hidden and slot 1 holds the very drawable instance
        // that slot 2 had.
        assertEquals(View.GONE, last.findViewById(R.id.find_text_answer_iv_addpic2).getVisibility());
        assertSame(secondPhoto, ((ImageView) last.findViewById(R.id.find_text_answer_iv_addpic1)).getDrawable());
        type(last, R.id.find_text_answer_et, "c=5");
        // Hand in: the title's right text, then OK on the confirm dialog.
        click(last, R.id.title_right_text);
        confirm();
        expectToast("交卷成功");

        assertEquals("c=5", answerOf(paperId, 930013));
        // One picture is stored for the last question, because the first of the two photos was
        // deleted before handing in.
        assertEquals(1, picturesOf(paperId, 930013).size());
        assertEquals(1, server.store.find("papers", "paper_id", paperId).get("is_answer").getAsInt());
        // The overview screen finishes after handing in, and the list then reloads without the
        // paper.
        assertTrue(paper.isFinishing());
        waitUntil("the paper gone from the list", () -> rowTexts(rows, R.id.find_panjuan_wrongid).isEmpty());
    }

    /** Opens the student's only unanswered paper from the find tab and starts answering it. */
    static Activity startAnswering(HomeActivity home, String paperName) {
        FindDajuanActivity list = openFromFindTab(home, R.id.fragment_find_ll_dajuan, FindDajuanActivity.class);
        final ListView rows = ((CustomPullToRefreshSwipeListView) list.findViewById(R.id.main_lv_search_results)).getRefreshableView();
        waitUntil("the paper list", () -> rowTexts(rows, R.id.find_panjuan_wrongid).contains(paperName));
        tapRow(rows, R.id.find_panjuan_wrongid, paperName);
        final FindTextActivity paper = next(FindTextActivity.class);
        // The overview is ready once its title shows the paper name. Its submit button opens the
        // first question, but the overview is what gets returned.
        waitUntil("the overview", () -> paperName.equals(text(paper, R.id.title_center_text)));
        click(paper, R.id.find_chujuan_testlist_bt_submit);
        return paper;
    }

    static boolean chosen(Activity screen, int option) {
        // An option counts as chosen only when its view's tag is the Integer 1; any other tag, or
        // none, counts as not chosen.
        return Integer.valueOf(1).equals(screen.findViewById(option).getTag());
    }

    @Test
    public void aChoiceGoesBackWithPreviousAndComesBackFromTheServer() {
        JsonObject me = newStudent();
        final int paperId = FindApi.givePaper(server, 93001, me.get("user_id").getAsInt(), "选择练习").get("paper_id").getAsInt();
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        startAnswering(home, "选择练习");
        FindTextChoiceDetails first = next(FindTextChoiceDetails.class);
        click(first, R.id.choose_layout_iv_A);
        click(first, R.id.find_text_choise_bt_next);
        FindTextChoiceDetails second = next(FindTextChoiceDetails.class);
        click(second, R.id.choose_layout_iv_B);
        click(second, R.id.choose_layout_iv_C);
        // Previous on the second question saves "B,C" and opens the first question as a new
        // screen.
        click(second, R.id.find_text_choise_bt_last);
        FindTextChoiceDetails back = next(FindTextChoiceDetails.class);
        assertEquals("B,C", answerOf(paperId, 930012));
        assertEquals("1", text(back, R.id.find_text_choise_tv_num));
        // The first question still shows A and not B, so the second question's choices did not
        // carry over to it.
        assertTrue(chosen(back, R.id.choose_layout_iv_A) && !chosen(back, R.id.choose_layout_iv_B));
        // Back leaves the answering screens; the paper is then opened again from the list to
        // reload it from the server.
        click(back, R.id.title_left_img_back);

        // Opened again, the paper shows the choices the server holds.
        startAnswering(home, "选择练习");
        FindTextChoiceDetails again = next(FindTextChoiceDetails.class);
        assertTrue(chosen(again, R.id.choose_layout_iv_A) && !chosen(again, R.id.choose_layout_iv_C));
        click(again, R.id.find_text_choise_bt_next);
        FindTextChoiceDetails secondAgain = next(FindTextChoiceDetails.class);
        assertTrue(chosen(secondAgain, R.id.choose_layout_iv_B) && chosen(secondAgain, R.id.choose_layout_iv_C)
                && !chosen(secondAgain, R.id.choose_layout_iv_A));
    }

    @Test
    public void photosAreSavedWithoutTextAndDeletedByTheirSlotOnEveryVisit() {
        JsonObject me = newStudent();
        final int paperId = FindApi.givePaper(server, 93003, me.get("user_id").getAsInt(), "根式练习").get("paper_id").getAsInt();
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        startAnswering(home, "根式练习");

        // Photos and no text: "下一题" uploads them.
        FindTextAnswerDetails first = next(FindTextAnswerDetails.class);
        takePhoto(first, R.id.find_text_answer_ll_addpic1);
        takePhoto(first, R.id.find_text_answer_ll_addpic2);
        // Next with photos but no text. On the following screen, previous brings the first
        // question back, and by then both pictures are stored.
        click(first, R.id.find_text_answer_bt_next);
        click(next(FindTextAnswerDetails.class), R.id.find_text_answer_bt_last);
        assertEquals(2, picturesOf(paperId, 930031).size());

        // Back on it: both pictures are there; a text is added.
        FindTextAnswerDetails second = next(FindTextAnswerDetails.class);
        // Slot 2's image is visible, so both stored pictures were loaded back.
        assertEquals(View.VISIBLE, second.findViewById(R.id.find_text_answer_iv_addpic2).getVisibility());
        type(second, R.id.find_text_answer_et, "√2");
        click(second, R.id.find_text_answer_bt_next);
        click(next(FindTextAnswerDetails.class), R.id.find_text_answer_bt_last);
        assertEquals("√2", answerOf(paperId, 930031));

        // Back again: delete the first saved picture, then add a photo and delete it before it is sent.
        FindTextAnswerDetails third = next(FindTextAnswerDetails.class);
        // The saved text is loaded back into the edit box.
        assertEquals("√2", text(third, R.id.find_text_answer_et));
        click(third, R.id.find_text_answer_iv_addpic1);
        confirm();
        // Deleting a picture already stored removes it from the server, so the store is polled
        // until one is left.
        waitUntil("the first picture deleted", () -> picturesOf(paperId, 930031).size() == 1);
        // A photo added and then deleted before leaving the question is never uploaded, so the
        // count is still one after next.
        takePhoto(third, R.id.find_text_answer_ll_addpic2);
        click(third, R.id.find_text_answer_iv_addpic2);
        confirm();
        click(third, R.id.find_text_answer_bt_next);
        next(FindTextAnswerDetails.class);
        assertEquals(1, picturesOf(paperId, 930031).size());
    }

    @Test
    public void aPaperWithoutQuestionsCannotBeAnswered() {
        // The seeded account's paper of this name has no questions, so starting it shows a toast
        // instead of a question.
        startAnswering(logIn(SEEDED_MOBILE, SEEDED_PASSWORD), "一次函数测试");
        expectToast("暂无试卷内容");
    }

    @Test
    public void aChoiceOnAnEarlierQuestionIsHandedInWithThePaper() {
        JsonObject me = newStudent();
        final int paperId = FindApi.givePaper(server, 93001, me.get("user_id").getAsInt(), "选择交卷").get("paper_id").getAsInt();
        startAnswering(logIn(me.get("mobile").getAsString(), "123456"), "选择交卷");
        FindTextChoiceDetails first = next(FindTextChoiceDetails.class);
        click(first, R.id.choose_layout_iv_D);
        // Handing in straight from the first question, without moving on, still stores the choice
        // made there.
        click(first, R.id.title_right_text);
        confirm();
        expectToast("交卷成功");
        assertEquals("D", answerOf(paperId, 930011));
    }

    @Test
    public void aTextOnAnEarlierQuestionIsHandedInWithThePaper() {
        JsonObject me = newStudent();
        final int paperId = FindApi.givePaper(server, 93003, me.get("user_id").getAsInt(), "文字交卷").get("paper_id").getAsInt();
        startAnswering(logIn(me.get("mobile").getAsString(), "123456"), "文字交卷");
        FindTextAnswerDetails first = next(FindTextAnswerDetails.class);
        type(first, R.id.find_text_answer_et, "2√3");
        // As with choices, a typed text is saved by handing in without moving on.
        click(first, R.id.title_right_text);
        confirm();
        expectToast("交卷成功");
        assertEquals("2√3", answerOf(paperId, 930031));
    }

    @Test
    public void aPaperWithdrawnBeforeItOpensCannotBeAnswered() {
        JsonObject me = newStudent();
        JsonObject given = FindApi.givePaper(server, 93001, me.get("user_id").getAsInt(), "已撤回");
        HomeActivity home = logIn(me.get("mobile").getAsString(), "123456");
        FindDajuanActivity list = openFromFindTab(home, R.id.fragment_find_ll_dajuan, FindDajuanActivity.class);
        final ListView rows = ((CustomPullToRefreshSwipeListView) list.findViewById(R.id.main_lv_search_results)).getRefreshableView();
        waitUntil("the paper list", () -> rowTexts(rows, R.id.find_panjuan_wrongid).contains("已撤回"));
        // The list has already shown the row, so removing the paper now leaves the tapped row
        // pointing at a paper the server no longer holds. The removal holds the store's lock.
        synchronized (server.store) {
            server.store.table("papers").remove(given);
        }
        tapRow(rows, R.id.find_panjuan_wrongid, "已撤回");
        FindTextActivity paper = next(FindTextActivity.class);
        // Opening the paper reports it missing, and starting it then reports no content.
        expectToast("试卷不存在");
        click(paper, R.id.find_chujuan_testlist_bt_submit);
        expectToast("暂无试卷内容");
    }

    static String text(Activity screen, int id) {
        // Reads a TextView's current text; PaperListsTest uses it too.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
