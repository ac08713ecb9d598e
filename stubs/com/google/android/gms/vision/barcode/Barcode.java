/* Stand-in for Google Vision's barcode (part of the camera device stand-in): the members this app calls. */
package com.google.android.gms.vision.barcode;

/** A code found in a frame. */
public class Barcode {
    public static final int QR_CODE = 256;

    public int format;
    public String displayValue;
}
