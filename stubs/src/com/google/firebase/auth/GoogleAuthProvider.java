// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
