/* Stand-in for Firebase Realtime Database's DatabaseReference (not served here): only the type of an unused field. */
package com.google.firebase.database;

public class DatabaseReference {
}
