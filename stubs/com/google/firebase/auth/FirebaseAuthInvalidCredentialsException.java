/* Stand-in for Firebase Auth (a sign-in service, not reachable here): the error of a wrong or unknown SMS code. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
