// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which no registry here serves.
package com.google.firebase.auth;

/**
 * Keeps only the provider ID, unlike Firebase's, which also takes scopes.
 */
public class OAuthProvider {
    final String providerId;

    OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
