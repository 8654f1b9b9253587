package app.auth

import app.settings.PreferenceStore
import notifier.AuthNotifier

/**
 * installId() reads the stored install id; clear() has settings create a new one.
 */
class SettingsDeviceId(val settings: PreferenceStore) : AuthNotifier {
    override fun installId(): String = settings.getInstallId()
    override fun clear() {
        settings.generateInstallId()
    }
}
