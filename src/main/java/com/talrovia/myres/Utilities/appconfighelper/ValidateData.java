package com.talrovia.myres.Utilities.appconfighelper;

/** Checks on values read from storage or the server. */
public class ValidateData {

    /** False for null and blank text. */
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
