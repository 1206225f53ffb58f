// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): camera scan view; frames go to the subclass to decode.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike BGAQRCode, this stub adds no camera preview or scan-box child views and never gives the
 * camera a preview surface, so the view itself shows nothing of the camera picture.
 */
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    private static final int DARK_LUMINANCE = 60;
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "qrcode-decode");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private Delegate delegate;
    private boolean spotting;
    private Boolean dark;
    private final Runnable requestFrame = () -> {
        if (camera != null && spotting) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the back camera and starts its preview; nothing is decoded until a spot starts. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            camera.startPreview();
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /** Stops decoding and releases the camera. */
    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    /** Opens the camera if needed and decodes preview frames, starting after half a second. */
    public void startSpot() {
        spotting = true;
        startCamera();
        mainHandler.removeCallbacks(requestFrame);
        mainHandler.postDelayed(requestFrame, 500);
    }

    /**
     * Private in this stub, whereas BGAQRCode makes stopSpot public and also offers
     * stopSpotAndHiddenRect.
     */
    private void stopSpot() {
        spotting = false;
        mainHandler.removeCallbacks(requestFrame);
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Same as startSpot; this stand-in draws no scan box. */
    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Releases the camera and forgets the delegate. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (!spotting || data == null || frameCamera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = frameCamera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        int width = size.width;
        int height = size.height;
        reportBrightness(data, width * height);
        DECODER.execute(() -> {
            String result = processData(data, width, height);
            mainHandler.post(() -> {
                if (!spotting) {
                    return;
                }
                if (!TextUtils.isEmpty(result) && delegate != null) {
                    // One result per spot; the caller starts the next spot.
                    spotting = false;
                    delegate.onScanQRCodeSuccess(result);
                } else {
                    requestFrame.run();
                }
            });
        });
    }

    /** Averages the luminance plane of an NV21 frame and tells the delegate when dark/light flips. */
    private void reportBrightness(byte[] data, int pixels) {
        if (delegate == null || pixels <= 0 || data.length < pixels) {
            return;
        }
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xFF;
            samples++;
        }
        boolean isDark = sum / samples < DARK_LUMINANCE;
        if (dark == null || dark != isDark) {
            dark = isDark;
            delegate.onCameraAmbientBrightnessChanged(isDark);
        }
    }

    /** Decodes one NV21 preview frame; null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
