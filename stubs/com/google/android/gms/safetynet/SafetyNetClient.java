/* Stand-in for SafetyNet (a device service, not reachable here): asking to turn on Verify Apps finds it on, with no prompt. */
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {
    SafetyNetClient() {
    }

    public Task<SafetyNetApi.VerifyAppsUserResponse> enableVerifyApps() {
        return Tasks.forResult(new SafetyNetApi.VerifyAppsUserResponse(true));
    }
}
