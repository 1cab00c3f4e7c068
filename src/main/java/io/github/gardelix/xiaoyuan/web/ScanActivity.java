/*
 * The scan screen, started for a result by the /native/scan task. ScanController runs the camera
 * and decoder and finishes with RESULT_OK and a "text" extra; closing, the timeout or the back key
 * finish without a result, which the page receives as {}. The content is ScanPanel: close, torch,
 * album (a picked image decoded like a camera frame) and the camera-permission chip.
 */
package io.github.gardelix.xiaoyuan.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import unnamed.ComposeComposer;
import unnamed.ComposeScope;
import unnamed.ConstraintsScope;
import unnamed.PixelDensity;
import unnamed.ScanController;
import unnamed.ScanPanel;
import unnamed.TriFunction;
import unnamed.Unit;

public final class ScanActivity extends Activity {
    public ScanController controller;
    public boolean cameraAllowed;
    public ScanPanel panel;
    /** The camera-preview slot: the camera previews off screen, so the slot emits nothing. */
    private static final ComposeScope PREVIEW = new ComposeScope(-557881302, true,
            (TriFunction) (framePx, composer, changed) -> Unit.INSTANCE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new ScanController(this);
        cameraAllowed = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        controller.start();
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraAllowed) controller.openCamera();
    }

    @Override
    protected void onPause() {
        controller.releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        controller.handler.removeCallbacksAndMessages(null);
        controller.releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        controller.onActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 0 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        cameraAllowed = true;
        controller.openCamera();
        render();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            controller.decodeImage(data.getData());
        }
    }

    /** Builds the panel for the current state and hands it to the Compose stand-in. */
    public void render() {
        panel = new ScanPanel(cameraAllowed, PREVIEW,
                () -> {
                    controller.closeAndFinish();
                    return Unit.INSTANCE;
                },
                controller.torch,
                () -> {
                    controller.setTorch(!controller.torch);
                    render();
                    return Unit.INSTANCE;
                },
                () -> {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
                    return Unit.INSTANCE;
                },
                () -> {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                    return Unit.INSTANCE;
                });
        // The panel is composed once per state change at the screen's width.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConstraintsScope scope = new ConstraintsScope();
        scope.density = new PixelDensity(metrics.density);
        scope.constraints = (long) metrics.widthPixels << 32;
        panel.invoke(scope, new ComposeComposer(), 0);
    }
}
