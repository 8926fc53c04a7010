/*
 * Tests the wallpaper screen. pickImage taps Pick, checks for an ACTION_PICK request and answers
 * it as a gallery would, with a 40 by 30 blue PNG served from a content URI registered with the
 * shadow resolver. Back then shows a SaveWallpaperDialog: saving writes the wallpaper files, the
 * preference flags and an UPDATE_WALLPAPER intent, which a newly built ControlCenterService turns
 * into both bitmaps, while exiting stores nothing. A screen with no picked image finishes on back
 * without a dialog.
 */
package com.evsadex.controlcenterios.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.evsadex.controlcenterios.FreshApp;
import com.evsadex.controlcenterios.R;
import com.evsadex.controlcenterios.dialog.SaveWallpaperDialog;
import com.evsadex.controlcenterios.service.ControlCenterService;
import com.evsadex.controlcenterios.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static com.evsadex.controlcenterios.activity.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    private BackgroundActivity background;

    @Before
    public void setUp() {
        FreshApp.reset();
        background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
    }

    /** Taps Pick and answers as the gallery does, with a small image behind a content URI. */
    private void pickImage() {
        background.findViewById(R.id.background_bt_pick).performClick();
        // Keeping the recorded request lets receiveResult below answer with the same request code
        // the activity asked with.
        ShadowActivity.IntentForResult pick = shadowOf(background).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on each call, so the URI can be opened more than once
        // and yields the full bytes each time.
        shadowOf(background.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(background).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private File file(String name) {
        return new File(background.getFilesDir(), name);
    }

    @Test
    public void aPickedBlurredImageIsSavedAndThePanelGetsIt() {
        pickImage();
        assertNotNull(((ImageView) background.findViewById(R.id.background_iv_preview)).getDrawable());
        // Ticking blur before leaving is what the wallpaper_blur.txt and is_blur checks below
        // depend on.
        background.findViewById(R.id.background_cb_blur).performClick();

        background.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SaveWallpaperDialog);
        // In this dialog btRate is the button that saves, and btExit, in the next test, the one
        // that leaves.
        dialog.findViewById(R.id.btRate).performClick();

        assertTrue(file("wallpaper.txt").length() > 0);
        assertTrue(file("wallpaper_blur.txt").length() > 0);
        assertTrue(prefs().getBoolean("is_custom", false));
        assertTrue(prefs().getBoolean("is_blur", false));
        assertTrue(background.isFinishing());
        Intent update = Screens.nextService();
        assertEquals(Constants.INTENT_ACTION.UPDATE_WALLPAPER, update.getAction());

        // The service is handed the exact intent the activity sent, with flags 0 and start id 1 as
        // for a first start.
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class, update).create().startCommand(0, 1).get();
        assertNotNull(service.getBmWallpaper());
        assertNotNull(service.getBmWallpaperBlur());
    }

    @Test
    public void leavingWithoutSavingStoresNothing() {
        pickImage();
        background.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btExit).performClick();
        assertTrue(background.isFinishing());
        assertFalse(file("wallpaper.txt").exists());
        assertFalse(prefs().getBoolean("is_custom", false));
        // Null means the activity sent no service intent at all.
        assertNull(Screens.nextService());

        BackgroundActivity unpicked = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // Comparing the latest dialog before and after back shows that no new dialog was created
        // when no image was picked.
        Dialog before = ShadowDialog.getLatestDialog();
        unpicked.onBackPressed();
        assertTrue(unpicked.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
