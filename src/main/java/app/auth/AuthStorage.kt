/*
 * Keeps string pairs in a private preferences file; missing keys and stored nulls both read back
 * as empty strings.
 */
package app.auth

import android.content.Context

import androidx.core.content.edit

class AuthStorage(context: Context) {
    @JvmField
    val prefs = context.getSharedPreferences("yt_auth", Context.MODE_PRIVATE)
    fun getValue(s: String): String = prefs.getString(s, "") ?: ""
    fun putValue(s: String, s1: String?) = prefs.edit { putString(s, s1 ?: "")}
}
