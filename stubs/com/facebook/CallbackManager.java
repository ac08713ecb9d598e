/* Stand-in for the Facebook SDK (a sign-in service, not reachable here): hands login results to the registered callback. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** The stand-in login answers without a login screen, so no activity result is its own: false. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
