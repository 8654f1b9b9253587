/*
 * Immutable decoded device registration reply holding a code, an ok flag, an updated row count and
 * isNotif. The constructor rejects partial input, and equals, hashCode and toString all cover the
 * same four fields.
 */
package app.network.dto;

public final class DeviceRegisterResponse {
    public static final DeviceRegisterResponseCompanion Companion = new DeviceRegisterResponseCompanion();
    public final int code;
    public final int isNotif;
    public final boolean ok;
    public final int updatedRows;

    /**
     * The parameter order (ok, i, code, updatedRows, isNotif) differs from the field order, so
     * callers must pass ok first. Mask 15 needs four presence bits: i=7 gives 7&15=7, not 15, so
     * construction throws.
     */
    public DeviceRegisterResponse(boolean ok, int i, int code, int updatedRows, int isNotif) {
        // i marks the fields that were present; all of them are required
        if (15 != (i & 15)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 15, DeviceRegisterResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.code = code;
        this.ok = ok;
        this.updatedRows = updatedRows;
        this.isNotif = isNotif;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceRegisterResponse)) {
            return false;
        }
        DeviceRegisterResponse deviceRegisterResponse = (DeviceRegisterResponse) obj;
        return this.code == deviceRegisterResponse.code && this.ok == deviceRegisterResponse.ok && this.updatedRows == deviceRegisterResponse.updatedRows && this.isNotif == deviceRegisterResponse.isNotif;
    }

    @Override
    public int hashCode() {
        // Expands to ((code*31+hash(ok))*31+updatedRows)*31+isNotif. Worked example: code=1,
        // ok=true (1231), zeros elsewhere gives (31+1231)*31=39122, then 39122*31=1212782.
        return Integer.hashCode(this.isNotif) + ((Integer.hashCode(this.updatedRows) + ((Integer.hashCode(this.code) * 31 + Boolean.hashCode(this.ok)) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "DeviceRegisterResponse(code=" + this.code + ", ok=" + this.ok + ", updatedRows=" + this.updatedRows + ", isNotif=" + this.isNotif + ")";
    }
}
