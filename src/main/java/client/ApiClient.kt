package client

import android.content.Context
import androidx.core.content.edit
import notifier.AuthNotifier
import java.util.UUID

/**
 * The install id in the app settings ("yt_settings", "id_install"), used when the config brings no
 * notifier of its own. kind is the merged-class tag of the caller and changes nothing.
 */
class ApiClient(context: Context, val kind: Int) : AuthNotifier {
    private val prefs = context.getSharedPreferences("yt_settings", Context.MODE_PRIVATE)

    override fun installId(): String = prefs.getString("id_install", null) ?: newId()

    override fun clear() {
        newId()
    }

    private fun newId(): String = UUID.randomUUID().toString().also { id -> prefs.edit { putString("id_install", id) } }
}
