package app.network.dto;

public final class MeSettingsCompanion {
    /**
     * Always returns the shared MeSettingsSerializer instance; no new object is built.
     */
    public final me.a_2 serializer() {
        return MeSettingsSerializer.INSTANCE;
    }
}
