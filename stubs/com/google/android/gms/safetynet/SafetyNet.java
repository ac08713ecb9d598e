/* Stand-in for SafetyNet (a device service, not reachable here): hands out the client of the Verify Apps check. */
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
