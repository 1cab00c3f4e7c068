/*
 * Runs the scan screen's camera and decoder for its activity (the capture-manager role). The back
 * camera previews into an off-screen texture, every preview frame is decoded as a QR code with
 * zxing, and a picked image is decoded the same way. A decode sets RESULT_OK with the text in a
 * "text" extra and closes the screen. InactivityTimeoutTask kind 0 ends the screen after five
 * minutes without a touch, kind 1 after the "TIMEOUT" extra's milliseconds when the intent has one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.Collections;

public final class ScanController {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Camera camera;
    public boolean torch;
    private int frameWidth;
    private int frameHeight;
    private final InactivityTimeoutTask inactivity = new InactivityTimeoutTask(this, (byte) 0);
    private final InactivityTimeoutTask timeout = new InactivityTimeoutTask(this, (byte) 1);

    public ScanController(Activity activity) {
        this.activity = activity;
    }

    public final void start() {
        onActivity();
        long limit = activity.getIntent().getLongExtra("TIMEOUT", 0L);
        if (limit > 0) handler.postDelayed(timeout, limit);
    }

    /** Restarts the inactivity countdown; the activity calls it on every touch. */
    public final void onActivity() {
        handler.removeCallbacks(inactivity);
        handler.postDelayed(inactivity, 300000L);
    }

    public final void openCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            if (camera == null) return;
            Camera.Size size = camera.getParameters().getPreviewSize();
            frameWidth = size.width;
            frameHeight = size.height;
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallback((data, cam) -> {
                String text = decode(new PlanarYUVLuminanceSource(data, frameWidth, frameHeight, 0, 0, frameWidth, frameHeight, false));
                if (text != null) deliver(text);
            });
            camera.startPreview();
        } catch (Exception e) {
            // No camera, or it is busy: the screen stays open for the album and close buttons.
            releaseCamera();
        }
    }

    public final void releaseCamera() {
        Camera cam = camera;
        camera = null;
        torch = false;
        if (cam == null) return;
        cam.setPreviewCallback(null);
        cam.stopPreview();
        cam.release();
    }

    /** Switches the flash to torch or off and returns the state now in effect. */
    public final boolean setTorch(boolean on) {
        if (camera == null) return torch;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        torch = on;
        return on;
    }

    /** Decodes a picked image; gives false when it holds no readable QR code. */
    public final boolean decodeImage(Uri uri) {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) return false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = decode(new RGBLuminanceSource(width, height, pixels));
        if (text == null) return false;
        deliver(text);
        return true;
    }

    public static String decode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void deliver(String text) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("text", text));
        closeAndFinish();
    }

    public final void closeAndFinish() {
        handler.removeCallbacks(inactivity);
        handler.removeCallbacks(timeout);
        releaseCamera();
        activity.finish();
    }
}
