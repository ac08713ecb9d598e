/* Stand-in for Google Vision's barcode detector (part of the camera device stand-in): the members this app calls. */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

/** Reads the codes a frame shows, as codes of the formats it was built for (every code shown is a QR code). */
public class BarcodeDetector extends Detector<Barcode> {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    protected SparseArray<Barcode> detect(String[] codes) {
        SparseArray<Barcode> found = new SparseArray<>();
        if ((formats & Barcode.QR_CODE) == 0) {
            return found;
        }
        for (String code : codes) {
            Barcode barcode = new Barcode();
            barcode.format = Barcode.QR_CODE;
            barcode.displayValue = code;
            found.append(found.size(), barcode);
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
