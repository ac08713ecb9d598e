package com.talrovia.chilis.Utilities.sharedprefrencehelper;

/**
 * The chilis screens' name for the app's stored values: the same helper and the same storage as
 * com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper.
 */
public class SharedPrefHelper extends com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper {
}
