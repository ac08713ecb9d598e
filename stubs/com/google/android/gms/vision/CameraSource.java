/* Stand-in for Google Vision's camera source (a camera device, not available here): the members this app calls, plus showFrame, by which a test shows the running camera what it sees. */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/** A camera that hands each frame to its detector while it runs. */
public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;

    private static CameraSource sRunning;

    private final Detector<?> detector;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        return start();
    }

    public CameraSource start() throws IOException {
        synchronized (CameraSource.class) {
            sRunning = this;
        }
        return this;
    }

    public void stop() {
        synchronized (CameraSource.class) {
            if (sRunning == this) {
                sRunning = null;
            }
        }
    }

    public void release() {
        stop();
    }

    /**
     * One frame in front of the running camera, showing codes with these texts (none for an empty
     * frame). Returns false when no camera runs, so nothing sees the frame.
     */
    public static boolean showFrame(String... codes) {
        CameraSource running;
        synchronized (CameraSource.class) {
            running = sRunning;
        }
        if (running == null) {
            return false;
        }
        running.detector.receiveFrame(codes);
        return true;
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
