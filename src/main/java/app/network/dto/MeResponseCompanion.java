package app.network.dto;

public final class MeResponseCompanion {
    /**
     * Always yields the single shared MeResponseSerializer rather than a new one.
     */
    public final me.a_2 serializer() {
        return MeResponseSerializer.INSTANCE;
    }
}
