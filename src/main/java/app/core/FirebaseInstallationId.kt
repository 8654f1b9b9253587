/*
 * Holds an optional installation id and an optional auth token.
 */
package app.core

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
