/* Stand-in for firebase-common's FirebaseException (not served here): the base of the Auth stand-in's errors. */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
