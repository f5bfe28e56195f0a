package com.lw.a59wrong_s.ui.find;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.HomeActivity;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the find tab's tests share: opening a row of the tab, reading and tapping list rows, dialogs, results. */
public abstract class FindTabTestBase extends AppTestBase {

    /** Taps the find tab, then one of its rows, and returns the screen that row opens. */
    protected static <T extends Activity> T openFromFindTab(final HomeActivity home, final int rowId, Class<T> screen) {
        click(home, R.id.layoutFaxian);
        waitUntil("the find tab", () -> home.findViewById(rowId) != null);
        click(home, rowId);
        return next(screen);
    }

    /** The list of a tab of the paper library (FindShijuankuActivity), once that tab is shown. */
    protected static ListView libraryTab(final Activity library, final Class<? extends Fragment> tab) {
        final ListView[] list = new ListView[1];
        waitUntil(tab.getSimpleName(), () -> {
            for (Fragment f : library.getFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    list[0] = ((CustomPullToRefreshSwipeListView) f.getView().findViewById(R.id.main_lv_search_results)).getRefreshableView();
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The text of the view textId in each row the list shows (its header row left out). */
    protected static List<String> rowTexts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row that shows this text in the view textId. */
    protected static void tapRow(ListView list, int textId, String text) {
        int position = list.getHeaderViewsCount() + rowTexts(list, textId).indexOf(text);
        assertTrue("no row " + text, position >= list.getHeaderViewsCount());
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Taps OK on the confirm dialog on screen. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.tvOK).performClick();
    }

    /** Two colours alike but for the rounding of a 16-bit picture. */
    private static boolean alike(int a, int b) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    /** The colour in the middle of a picture shown (once faded in). */
    private static int middle(Drawable shown) {
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(((TransitionDrawable) shown).getNumberOfLayers() - 1);
        }
        if (!(shown instanceof GlideBitmapDrawable)) {
            return -1;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }

    /**
     * Waits until the full-screen viewer (PhotoViewHelper) of the screen shows the picture at this URL,
     * told by its colour (the stand-in server draws each picture in a colour of its own). The test class
     * needs @GraphicsMode(NATIVE) for decoded pictures to keep their colours.
     */
    protected static void expectFullScreen(Activity screen, String url) throws Exception {
        BufferedImage sent = ImageIO.read(new URL(url));
        final int expected = sent.getRGB(sent.getWidth() / 2, sent.getHeight() / 2) & 0xffffff;
        final ViewPager viewer = (ViewPager) screen.findViewById(R.id.viewPager);
        assertNotNull("no full-screen viewer", viewer);
        waitUntil("the picture full screen", () -> {
            Drawable shown = viewer.getChildCount() == 0 ? null : ((ImageView) viewer.getChildAt(0)).getDrawable();
            return shown != null && alike(middle(shown), expected);
        });
    }

    /** Waits until the screen has finished, then hands its result to the screen that started it, as Android does. */
    protected static void returnResult(Activity caller, final Activity finished) {
        waitUntil(finished.getClass().getSimpleName() + " to finish", finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
