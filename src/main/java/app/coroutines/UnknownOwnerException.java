package app.coroutines;

import kotlin.NoWhenBranchMatchedException;

/** R8's merged exception under its decompiled name: (1) and (false) are kotlin's NoWhenBranchMatchedException. */
public final class UnknownOwnerException extends NoWhenBranchMatchedException {
    public UnknownOwnerException(int kind) {
    }

    public UnknownOwnerException(boolean unused) {
    }
}
