package app.auth

import app.settings.PreferenceStore

/**
 * a() reads the stored install id; b() delegates creation to settings.
 */
class SettingsDeviceId(val settings: PreferenceStore) : ve.a_2 {
    override fun a(): String = settings.installId
    override fun b()= settings.generateInstallId()
}
