package com.lw.a59wrong_s.ui.home;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.AppTestBase;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.ui.home.homePage.HomeFragment;
import com.lw.a59wrong_s.ui.home.uploadErrorPhoto.SaveErrorPhotoActivity;
import com.lw.a59wrong_s.ui.home.uploadErrorPhoto.SubjectChooseActivity;
import com.lw.a59wrong_s.utils.bucket.CropActivity;
import com.lw.a59wrong_s.utils.bucket.TakeAndPicImgActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home-tab tests share: a device media store with real pictures in it, screens that get
 * the window focus as on a device, results handed back, and reading the pictures the server keeps.
 */
public abstract class HomeTestBase extends AppTestBase {

    /** The device's media store: keeps the rows inserted and answers a query with every column. */
    public static class Gallery extends ContentProvider {
        static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "mime_type", "title", "bucket_id",
                "bucket_display_name", "width", "height", "orientation", "date_added", "date_modified", "datetaken"};
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            if ("date_added DESC".equals(sortOrder)) {
                sorted.sort((a, b) -> Long.compare(b.getAsLong("date_added"), a.getAsLong("date_added")));
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (ContentValues v : sorted) {
                Object[] row = new Object[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    row[i] = v.get(COLUMNS[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("_id", rows.size() + 1);
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/image";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Makes the device's media store answer (call before the gallery opens). */
    protected static void deviceGallery() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    /**
     * Writes a real JPEG in quarters, red | green over blue | yellow ("RG/BY" in corners()), and
     * adds it to the media store as the camera app would; newer pictures have a larger addedAt.
     */
    protected static String addPicture(String album, String name, int w, int h, long addedAt) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        ImageIO.write(quarters(w, h), "jpg", file);
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", file.getName());
        v.put("_size", file.length());
        v.put("mime_type", "image/jpeg");
        v.put("title", name);
        v.put("bucket_id", String.valueOf(album.hashCode()));
        v.put("bucket_display_name", album);
        v.put("width", w);
        v.put("height", h);
        v.put("orientation", 0);
        v.put("date_added", addedAt);
        v.put("date_modified", addedAt);
        v.put("datetaken", addedAt * 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file.getAbsolutePath();
    }

    protected static BufferedImage quarters(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, w / 2, h / 2);
        g.setColor(Color.GREEN);
        g.fillRect(w / 2, 0, w - w / 2, h / 2);
        g.setColor(Color.BLUE);
        g.fillRect(0, h / 2, w / 2, h - h / 2);
        g.setColor(Color.YELLOW);
        g.fillRect(w / 2, h / 2, w - w / 2, h - h / 2);
        g.dispose();
        return img;
    }

    /** The colours near the four corners, "TL TR / BL BR" as letters: R G B Y, W(hite), K (black), . (grey). */
    protected static String corners(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), i = 4;
        return "" + colour(img.getRGB(i, i)) + colour(img.getRGB(w - 1 - i, i)) + "/"
                + colour(img.getRGB(i, h - 1 - i)) + colour(img.getRGB(w - 1 - i, h - 1 - i));
    }

    private static char colour(int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        if (r > 160 && g > 160 && b < 100) return 'Y';
        if (r > 160 && g < 100 && b < 100) return 'R';
        if (g > 160 && r < 100 && b < 100) return 'G';
        if (b > 160 && r < 100 && g < 100) return 'B';
        if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) < 30) {
            return r > 235 ? 'W' : r < 40 ? 'K' : '.';
        }
        return '?';
    }

    /** A picture the server keeps (a URL it serves) or a file of the device. */
    protected static BufferedImage picture(String urlOrPath) throws Exception {
        BufferedImage img = urlOrPath.startsWith("http") ? ImageIO.read(new URL(urlOrPath)) : ImageIO.read(new File(urlOrPath));
        if (img == null) {
            throw new AssertionError("not a picture: " + urlOrPath);
        }
        return img;
    }

    /** The student's errors on the server, oldest first. */
    protected static List<JsonObject> wrongsOf(JsonObject student) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.store) {
            for (JsonElement e : server.store.findAll("wrongs", "student_id", student.get("user_id").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** next(type), and what the screen posts as it shows has run. */
    protected static <T extends Activity> T open(Class<T> type) {
        T activity = next(type);
        idle(0);
        return activity;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the screen has finished, then hands its result to the screen that started it. */
    protected static void returnResult(final Activity from, Activity to) {
        waitUntil(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    protected static HomeFragment homeFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger on the screen: the event at window point (x, y) goes through the window's views. */
    protected static void touch(Activity activity, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The window point at the centre of a view (as drawn, moved views included). */
    protected static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /* ---------- the steps of the upload flow, as a user takes them ---------- */

    /** Home's "take an error photo" tile, then the subject of that name, saved. */
    protected static void chooseSubject(HomeActivity home, String name) {
        click(home, R.id.layoutTakeErrorPhoto);
        SubjectChooseActivity choose = open(SubjectChooseActivity.class);
        final GridView subjects = choose.findViewById(R.id.gridViewSubject);
        waitUntil("the subjects", () -> subjects.getCount() > 0);
        for (int i = 0; i < subjects.getCount(); i++) {
            if (name.equals(text(subjects.getAdapter().getView(i, null, subjects), R.id.tvSubject))) {
                subjects.performItemClick(null, i, i);
            }
        }
        click(choose, R.id.btnSave);
        returnResult(choose, home);
    }

    /** The picker's tiles (0 is the camera tile, then the gallery, newest first). */
    protected static RecyclerView galleryTiles(TakeAndPicImgActivity pick, int count) {
        final RecyclerView tiles = pick.findViewById(R.id.recyclerViewImgs);
        waitUntil("the gallery", () -> tiles.getAdapter().getItemCount() == count);
        idle(0);
        return tiles;
    }

    protected static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks gallery tiles and completes; the picker's result goes back to the caller. */
    protected static void pickFromGallery(Activity caller, int galleryTiles, int... positions) {
        TakeAndPicImgActivity pick = open(TakeAndPicImgActivity.class);
        RecyclerView tiles = galleryTiles(pick, galleryTiles);
        for (int position : positions) {
            tap(tiles, position);
        }
        click(pick, R.id.btnRight);
        returnResult(pick, caller);
    }

    /** The picture the crop screen shows (null while none is loaded). */
    protected static Bitmap shown(CropActivity crop) {
        Drawable d = ((ImageView) crop.findViewById(R.id.magicImageView)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** The crop screen, once it shows its first picture. */
    protected static CropActivity openCrop() {
        final CropActivity crop = open(CropActivity.class);
        waitUntil("the picture to crop", () -> shown(crop) != null);
        return crop;
    }

    /** Taps a picture of the crop screen's strip and waits until it shows. */
    protected static void showInCrop(final CropActivity crop, int position) {
        final Bitmap before = shown(crop);
        tap((RecyclerView) crop.findViewById(R.id.recyclerViewEditPics), position);
        waitUntil("picture " + position + " to show", () -> shown(crop) != before);
    }

    /** Opens every picture of the crop screen once (it asks for that), then completes. */
    protected static void completeCrop(CropActivity crop, Activity caller) {
        RecyclerView strip = crop.findViewById(R.id.recyclerViewEditPics);
        for (int i = 1; i < strip.getAdapter().getItemCount(); i++) {
            showInCrop(crop, i);
        }
        click(crop, R.id.btnRight);
        returnResult(crop, caller);
    }

    /** From home to the review screen with the newest gallery pictures of a subject. */
    protected static SaveErrorPhotoActivity toReview(HomeActivity home, String subject, int pictures) {
        chooseSubject(home, subject);
        int[] positions = new int[pictures];
        for (int i = 0; i < pictures; i++) {
            positions[i] = i + 1;
        }
        pickFromGallery(home, pictures + 1, positions);
        completeCrop(openCrop(), home);
        return open(SaveErrorPhotoActivity.class);
    }
}
