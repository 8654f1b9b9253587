/*
 * Returns the shared YtGameSerializer instance, the same object on every call.
 */
package app.network.dto;

public class YtGameCompanion {
    public kotlinx.serialization.KSerializer<YtGame> serializer() {
        return YtGameSerializer.INSTANCE;
    }
}
