/*
 * Stand-in for Firebase Auth phone sign-in (a sign-in service, not reachable here): verifyPhoneNumber
 * "sends" a fresh six-digit code to the number (kept in sentCodes and logged, as an SMS inbox) and
 * reports the verification id through onCodeSent; FirebaseAuth accepts exactly that code for that id.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    /** The code sent for each verification id. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The last code sent to each phone number (the SMS the user would read). */
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        String phone = options.phoneNumber;
        if (phone == null || !phone.matches("\\+[0-9]{8,15}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phone)));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        codes.put(verificationId, code);
        sentCodes.put(phone, code);
        Log.i("PhoneAuthProvider", "SMS to " + phone + ": your verification code is " + code);
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    /** The last code "sent" by SMS to this number, or null. */
    public static String sentCode(String phoneNumber) {
        return sentCodes.get(phoneNumber);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Missing verification id");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
