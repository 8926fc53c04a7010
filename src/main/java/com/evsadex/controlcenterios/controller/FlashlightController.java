package com.evsadex.controlcenterios.controller;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

/**
 * Torch through the old Camera API, which needs no context. The panel uses it below API 23,
 * where the camera2 torch does not exist. The camera stays open while the torch is on.
 */
@SuppressWarnings("deprecation")
public class FlashlightController {
    private Camera camera;

    public boolean isFlashOn() {
        return camera != null;
    }

    /**
     * A camera that cannot be opened, for example one held by another app, leaves the torch off.
     */
    public void setFlashlight(boolean isOn) {
        if (isOn == isFlashOn()) {
            return;
        }
        if (isOn) {
            try {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // Some devices light the torch only while a preview runs.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
            } catch (RuntimeException | IOException e) {
                Log.e("TEST", "Flashlight: " + e);
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        } else {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
