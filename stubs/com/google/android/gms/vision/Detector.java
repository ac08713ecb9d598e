/* Stand-in for Google Vision's detector base (part of the camera device stand-in): the members this app calls. */
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Finds items in the camera's frames and hands them to its processor. */
public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        synchronized (this) {
            if (this.processor != null) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    public void release() {
        setProcessor(null);
    }

    /** The items found in a frame that shows codes with these texts. */
    protected abstract SparseArray<T> detect(String[] codes);

    void receiveFrame(String[] codes) {
        Processor<T> target;
        synchronized (this) {
            target = processor;
        }
        if (target != null) {
            target.receiveDetections(new Detections<>(detect(codes)));
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
