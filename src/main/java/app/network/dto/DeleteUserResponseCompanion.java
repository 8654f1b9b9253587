package app.network.dto;

public final class DeleteUserResponseCompanion {
    /**
     * Always returns the one shared serializer instance, never a new one.
     */
    public final me.a_2 serializer() {
        return DeleteUserResponseSerializer.INSTANCE;
    }
}
