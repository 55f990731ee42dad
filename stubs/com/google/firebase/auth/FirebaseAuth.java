// Stand-in for Firebase Auth (a sign-in service): phone sign-in checked against the codes it sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Verification id -> {phone number, code sent}. */
    private final Map<String, String[]> verifications = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String[] sent = phone.verificationId == null ? null : verifications.get(phone.verificationId);
            if (sent != null && sent[1].equals(phone.smsCode)) {
                final FirebaseUser user = new FirebaseUser(sent[0]);
                currentUser = user;
                AuthResult result = new AuthResult() {
                    @Override
                    public FirebaseUser getUser() {
                        return user;
                    }
                };
                return Tasks.forResult(result);
            }
        }
        return Tasks.forException(new FirebaseException("The verification code is invalid."));
    }

    void addVerification(String verificationId, String phoneNumber, String code) {
        verifications.put(verificationId, new String[] {phoneNumber, code});
    }
}
