// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
