// Stand-in for Firebase Auth (a sign-in service): a credential handed to signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
