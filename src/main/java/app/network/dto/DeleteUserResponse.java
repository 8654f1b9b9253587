/*
 * Immutable decoded reply with one integer code, compared, hashed and printed by that value alone.
 * Its serializer comes from the Companion field.
 */
package app.network.dto;

public final class DeleteUserResponse {
    public static final DeleteUserResponseCompanion Companion = new DeleteUserResponseCompanion();
    public final int code;

    /**
     * Bit 0 of i stands for code. For example, i=0 gives 0&1=0, so the constructor throws a
     * missing-field error naming the descriptor rather than building an object.
     */
    public DeleteUserResponse(int i, int code) {
        // i marks the fields that were present; all of them are required
        if (1 != (i & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 1, DeleteUserResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.code = code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteUserResponse)) {
            return false;
        }
        return this.code == ((DeleteUserResponse) obj).code;
    }

    @Override
    public int hashCode() {
        // Uses only code, so two responses that are equal by equals always share a hash.
        return Integer.hashCode(this.code);
    }

    @Override
    public String toString() {
        return "DeleteUserResponse(code=" + this.code + ")";
    }
}
