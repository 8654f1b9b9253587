// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves.
// Called members only: one signed-in user kept in memory; no Google identity backend behind it.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    /** Like the real one, fails unless the app has set up Firebase (FirebaseApp.initializeApp). */
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** Signs in the holder of the credential's ID token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential without an ID token"));
        }
        currentUser = new FirebaseUser(credential.idToken, null, null);
        FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** No provider sign-in is ever left pending here. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /** Provider sign-in (Apple) needs Firebase's web flow, which this host does not have. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return Tasks.forException(new UnsupportedOperationException("sign-in with " + provider.providerId + " is not available"));
    }
}
