/*
 * Network error that also carries an integer code alongside its message.
 */
package app.network

class ApiException(
    val code: Int,
    message: String,
) : NetworkException(message, null)
