/*
 * Zero-argument supplier whose variant picks one of three values derived from the owner's b and j
 * fields.
 */
package app.serialization;

import java.util.ArrayList;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LazyDescriptorProvider implements Function0 {
    public final int variant;
    public final qe.s0_2 owner;

    public LazyDescriptorProvider(qe.s0_2 owner, int i) {
        this.variant = i;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ChildSerializersProvider provider = this.owner.b;
                // Variant 0 returns the child serializers from b, or qe.q0_2.b when b is null.
                return provider != null ? provider.getChildSerializers() : qe.q0_2.b;
            case 1:
                // Variant 1 passes qe.q0_2.c an empty list when b is set, and null otherwise.
                return qe.q0_2.c(this.owner.b != null ? new ArrayList(0) : null);
            default:
                qe.s0_2 descriptorBuilder = this.owner;
                // The default variant forces the Lazy in j and passes its descriptor array, with
                // the owner, to qe.q0_2.e.
                return qe.q0_2.e(descriptorBuilder, (SerialDescriptor[]) ((Lazy) descriptorBuilder.j).getValue());
        }
    }
}
