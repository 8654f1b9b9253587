/*
 * Returns the shared MeSettingsSerializer instance, the same object on every call.
 */
package app.network.dto;

public class MeSettingsCompanion {
    public kotlinx.serialization.KSerializer<MeSettings> serializer() {
        return MeSettingsSerializer.INSTANCE;
    }
}
