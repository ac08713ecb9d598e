/* Stand-in for Firebase Auth (a sign-in service, not reachable here): the result of a successful sign-in. */
package com.google.firebase.auth;

public interface AuthResult {
}
