package com.lw.a59wrong_s.utils.code.karics.library.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.code.RGBLuminanceSource;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code scanning screen. The camera is a device, so here the frame to decode is a picture: the
 * one named by the starting Intent (extra {@link #EXTRA_IMAGE_PATH} with a file path, or the
 * Intent's data Uri, content:// or file://), or one handed to {@link #scanPicture(Bitmap)}.
 * A picture with a QR code ends the screen with RESULT_OK and the extras
 * {@link #DECODED_CONTENT_KEY} (the text) and {@link #DECODED_BITMAP_KEY} (a small copy of the
 * picture). A picture without one leaves the screen open with a prompt; back cancels.
 */
public class CaptureActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Result extras read by the caller (MineCoreActivity).
     */
    public static final String DECODED_CONTENT_KEY = "codedContent";
    public static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Input extra: absolute path of a picture to scan.
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";

    /**
     * Longer side of the picture copy put in the result (Intent extras must stay small).
     */
    private static final int RESULT_BITMAP_MAX_SIZE = 256;
    /**
     * Longer side a picture is sampled down to before decoding.
     */
    private static final int DECODE_MAX_SIZE = 1280;

    private ImageView title_back, iv_preview;
    private TextView title_ll, tv_status;
    private IntentSource source = IntentSource.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        initView();

        Bitmap picture = loadPictureFromIntent(getIntent());
        if (picture != null) {
            source = IntentSource.NATIVE_APP_INTENT;
            scanPicture(picture);
        } else if (source == IntentSource.NATIVE_APP_INTENT) {
            tv_status.setText(R.string.mine_capture_load_failed);
        }
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText(R.string.mine_capture_title);

        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        iv_preview = (ImageView) findViewById(R.id.capture_iv_preview);
        tv_status = (TextView) findViewById(R.id.capture_tv_status);
        tv_status.setText(R.string.mine_capture_prompt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Scans one picture, as the camera would hand over one frame. Returns the decoded text, or
     * null when the picture holds no readable code (the screen then stays open).
     */
    public String scanPicture(Bitmap picture) {
        iv_preview.setImageBitmap(picture);
        String text = decode(picture);
        if (text == null) {
            tv_status.setText(R.string.mine_capture_not_found);
            return null;
        }
        Intent result = new Intent();
        result.putExtra(DECODED_CONTENT_KEY, text);
        result.putExtra(DECODED_BITMAP_KEY, smallCopy(picture));
        setResult(RESULT_OK, result);
        finish();
        return text;
    }

    /**
     * Decodes a QR code (or another barcode zxing knows) in the picture; null when there is none.
     */
    public static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture)));
        try {
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * The picture named by the Intent: the path extra first, then the data Uri. Null when none is
     * named or it cannot be read.
     */
    private Bitmap loadPictureFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
        Uri uri = intent.getData();
        if (TextUtils.isEmpty(path) && uri == null) {
            return null;
        }
        source = IntentSource.NATIVE_APP_INTENT;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            readBitmap(path, uri, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > DECODE_MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return readBitmap(path, uri, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap readBitmap(String path, Uri uri, BitmapFactory.Options options) throws Exception {
        if (!TextUtils.isEmpty(path)) {
            return BitmapFactory.decodeFile(path, options);
        }
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private static Bitmap smallCopy(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        int longer = Math.max(w, h);
        if (longer <= RESULT_BITMAP_MAX_SIZE) {
            return picture;
        }
        float scale = RESULT_BITMAP_MAX_SIZE / (float) longer;
        return Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }
}
