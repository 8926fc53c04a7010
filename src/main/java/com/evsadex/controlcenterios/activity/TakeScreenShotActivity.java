/*
 * Takes a single screenshot through MediaProjection. onCreate asks the system for capture consent.
 * On consent, onActivityResult mirrors the screen onto a virtual display that renders into an
 * ImageReader the size of the real display. The first frame that arrives is cropped and passed to
 * saveScreenshot. saveScreenshot releases the display, projection and reader created in
 * onActivityResult, writes the file and finishes, which is why those objects are kept in fields.
 */
package com.evsadex.controlcenterios.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.evsadex.controlcenterios.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Has no UI. It asks for screen capture, saves one frame as a PNG in the pictures folder, says
 * where it went and finishes. A refusal only finishes.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TakeScreenShotActivity extends Activity {

    private static final int REQUEST_SCREENSHOT = 1021;

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @TargetApi only tells lint the API level; this runtime check is what keeps
        // MediaProjection off older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
            return;
        }
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREENSHOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCREENSHOT || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        // Real metrics include the system bars, so the capture covers the whole screen.
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // Recent Android versions reject createVirtualDisplay unless a callback is registered
        // first; this empty one meets that rule.
        mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // saveScreenshot finishes the activity after the first frame, so any later queued
                // frames are dropped. acquireLatestImage can also return null when no frame is
                // ready.
                Image image = isFinishing() ? null : reader.acquireLatestImage();
                if (image == null)
                    return;
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                // Rows can be longer than width pixels. For example, with width 1080, pixelStride
                // 4 and rowStride 4352, the padding is 32 bytes, or 8 pixels, so the bitmap is
                // 1088 wide and is then cropped back to 1080.
                int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                image.close();
                saveScreenshot(Bitmap.createBitmap(bitmap, 0, 0, width, height));
            }
        }, new Handler());
        // AUTO_MIRROR shows the default display's content on this virtual display. The handler
        // created here on the main thread delivers onImageAvailable to that thread.
        virtualDisplay = mediaProjection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    /**
     * Writes the frame as Screenshot_<time>.png in the public pictures folder, stops the capture
     * and finishes.
     */
    private void saveScreenshot(Bitmap bitmap) {
        // Capture stops before the file is written, so no further frames arrive.
        virtualDisplay.release();
        mediaProjection.stop();
        imageReader.close();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ToastUtils.showToast(getApplicationContext(), "Screenshot saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG);
        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(), "Screenshot not saved", Toast.LENGTH_SHORT);
        }
        finish();
    }
}
