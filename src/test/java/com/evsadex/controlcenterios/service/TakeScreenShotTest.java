/*
 * Drives TakeScreenShotActivity through both answers to the screen capture request. setup runs the
 * activity's lifecycle, which must start the MediaProjectionManager capture intent for a result.
 * receiveResult then feeds back a refusal or a grant. A refusal must finish the activity and leave
 * the public Pictures folder with no files. A grant carrying a projection token must create a
 * display named "screenshot" and keep the activity open.
 */
package com.evsadex.controlcenterios.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Environment;
import android.view.Display;

import com.evsadex.controlcenterios.activity.TakeScreenShotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screenshot screen asks Android for screen capture; a refusal only finishes it, and a
 * grant starts the capture on a virtual display.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeScreenShotTest {

    @Test
    public void asksForScreenCapture_aRefusalOnlyFinishes_andAGrantCreatesTheCaptureDisplay() {
        TakeScreenShotActivity activity = Robolectric.buildActivity(TakeScreenShotActivity.class).setup().get();

        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        Intent expected = ((MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        // Only the components are compared, since the expected intent is a separately built
        // object.
        assertEquals(expected.getComponent(), ask.intent.getComponent());
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when the folder does not exist, so both null and empty count as no
        // screenshot.
        assertTrue(pictures == null || pictures.length == 0);

        // A fresh activity is used because the first one is already finishing.
        TakeScreenShotActivity granted = Robolectric.buildActivity(TakeScreenShotActivity.class).setup().get();
        Binder projection = new Binder();   // the token Android hands back with a grant
        // Attaching IMediaProjection.Default under the stub descriptor lets asInterface on this
        // Binder return a local projection, so the grant works without a system service.
        projection.attachInterface(new IMediaProjection.Default(), IMediaProjection.Stub.DESCRIPTOR);
        Intent data = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection);
        shadowOf(granted).receiveResult(shadowOf(granted).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        boolean created = false;
        // Every display is scanned, since only the name marks the capture display.
        for (Display display : ((DisplayManager) granted.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) {
            created |= "screenshot".equals(display.getName());
        }
        assertTrue(created);
        assertFalse(granted.isFinishing());
    }
}
