/*
 * Lets the user pick a gallery image, decodes it at about screen size, blurs a copy at once and
 * previews whichever one the checkbox selects. onActivityResult fills the two bitmap fields, and
 * showPreview, save and onBackPressed all read them. A null bitmap means nothing has been picked
 * yet. save writes both images as Base64 text through FileUtils, sets the custom and blur
 * preferences and starts the wallpaper update. encodeToBase64 and decodeToBase64 are the two
 * halves of that stored format.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.dialog.SaveWallpaperDialog;
import com.evsadex.controlcenterios.jp.wasabeef.blurry.internal.BlurFactor;
import com.evsadex.controlcenterios.util.AppPreferencesUtils;
import com.evsadex.controlcenterios.util.AppUtils;
import com.evsadex.controlcenterios.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The custom panel background. The user picks an image from the gallery and sees it, plain or
 * blurred. Back asks SaveWallpaperDialog, whose save calls save().
 */
public class BackgroundActivity extends Activity {
    private static final int REQUEST_PICK_IMAGE = 1;

    private ImageView ivPreview;
    private CheckBox cbBlur;
    private Bitmap bitmap;
    private Bitmap bitmapBlur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ivPreview = (ImageView) findViewById(R.id.background_iv_preview);
        cbBlur = (CheckBox) findViewById(R.id.background_cb_blur);
        // The listener is attached after this, so restoring the stored choice does not call
        // showPreview before any image exists.
        cbBlur.setChecked(AppPreferencesUtils.getInstance(this).getBoolean("is_blur", false));
        cbBlur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before a pick both bitmaps are null, so toggling leaves the preview empty.
                showPreview();
            }
        });
        findViewById(R.id.background_bt_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no URI keeps the previous image and preview.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap picked = loadBitmap(data.getData());
            if (picked != null) {
                bitmap = picked;
                // The blur is computed once per pick, so toggling the checkbox only swaps between
                // the two bitmaps.
                bitmapBlur = blur(picked);
                showPreview();
            }
        }
    }

    private void showPreview() {
        ivPreview.setImageBitmap(cbBlur.isChecked() ? bitmapBlur : bitmap);
    }

    /**
     * Nothing to save until an image is picked; then leaving asks whether to save it.
     */
    @Override
    public void onBackPressed() {
        if (bitmap == null) {
            super.onBackPressed();
        } else {
            new SaveWallpaperDialog(this);
        }
    }

    /**
     * Stores the image and its blurred copy as Base64 text, selects the custom background with
     * the blur choice, and tells the service to reload it.
     */
    public void save() {
        if (bitmap == null) {
            return;
        }
        // The last argument tells FileUtils which image is being written: false for the plain one,
        // true for the blurred one.
        FileUtils.writeToFile(this, encodeToBase64(bitmap), false);
        FileUtils.writeToFile(this, encodeToBase64(bitmapBlur), true);
        AppPreferencesUtils.getInstance(this).setBoolean("is_custom", true);
        AppPreferencesUtils.getInstance(this).setBoolean("is_blur", cbBlur.isChecked());
        AppUtils.startServiceUpdateWallpaper(this);
    }

    /**
     * Decodes the picked image, halving its size while it stays at least as large as the screen.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first decode reads only the size into outWidth and outHeight, without pixels. It
            // uses up the stream, so a second stream is opened for the real decode.
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int sampleSize = 1;
            // Both sides must stay at least screen size. For a 4320x7680 image on a 1080x1920
            // screen, halving gives 2160x3840 (sampleSize 2), then 1080x1920 (sampleSize 4). The
            // next halving gives 540, so the loop stops at 4. A 4000x3000 image stays at 1,
            // because 3000/2 is below 1920.
            while (options.outWidth / (sampleSize * 2) >= dm.widthPixels
                    && options.outHeight / (sampleSize * 2) >= dm.heightPixels) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG keeps no alpha. NO_WRAP keeps the text on a single line.
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Despite its name, decodes Base64 text back into a bitmap. Empty text gives null.
     */
    public static Bitmap decodeToBase64(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        // DEFAULT decoding accepts the NO_WRAP text written by encodeToBase64. Bytes that are not
        // an image make decodeByteArray return null.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * A box blur of BlurFactor's radius, run across and then down, on the image scaled down by
     * its sampling. The result has the scaled size.
     */
    private static Bitmap blur(Bitmap source) {
        BlurFactor factor = new BlurFactor();
        // The floor of 1 keeps images smaller than the sampling step from scaling to zero size,
        // which createScaledBitmap rejects.
        factor.width = Math.max(1, source.getWidth() / factor.sampling);
        factor.height = Math.max(1, source.getHeight() / factor.sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, factor.width, factor.height, true);
        int[] pixels = new int[factor.width * factor.height];
        scaled.getPixels(pixels, 0, factor.width, 0, 0, factor.width, factor.height);
        // The horizontal pass and then the vertical pass together give a square box average in
        // place on the row-major array.
        boxBlur(pixels, factor.width, factor.height, factor.radius, true);
        boxBlur(pixels, factor.width, factor.height, factor.radius, false);
        return Bitmap.createBitmap(pixels, factor.width, factor.height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with radius neighbours on each side along rows (horizontal) or columns,
     * with edge pixels repeated past the border.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        // In the horizontal pass each row is a line and neighbours are 1 apart. In the vertical
        // pass each column is a line and neighbours are width apart. For example, with width 4,
        // column 1 is indices 1, 5, 9 and so on.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * radius + 1;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = horizontal ? l * width : l;
            int r = 0, g = 0, b = 0;
            // Seeds the window sum for pixel 0 with clamped indices. With radius 2, i runs -2 to 2
            // and reads p0, p0, p0, p1, p2.
            for (int i = -radius; i <= radius; i++) {
                int p = pixels[start + Math.min(Math.max(i, 0), length - 1) * step];
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Alpha is forced opaque, and integer division rounds the average down. For
                // example, a red sum of 1274 over a window of 5 gives 254.
                line[i] = 0xff000000 | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // After pixel i is written, the window slides one step: it drops the pixel at
                // i-radius and adds the one at i+radius+1, both clamped to the line.
                int out = pixels[start + Math.max(i - radius, 0) * step];
                int in = pixels[start + Math.min(i + radius + 1, length - 1) * step];
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
            // Results are written back only after the whole line is done, because the sliding sums
            // still read this line's original values.
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = line[i];
            }
        }
    }
}
