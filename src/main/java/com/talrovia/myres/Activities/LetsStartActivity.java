package com.talrovia.myres.Activities;

/**
 * Where the start leads after login, guest entry or a returning launch: the scan-now start screen.
 */
public class LetsStartActivity extends ScanNow {
}
