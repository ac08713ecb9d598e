/* Stand-in for SafetyNet (a device service, not reachable here): the answer of the Verify Apps check. */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class VerifyAppsUserResponse {
        private final boolean enabled;

        VerifyAppsUserResponse(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isVerifyAppsEnabled() {
            return enabled;
        }
    }
}
