/*
 * Picks one result per instance from an integer kind. invoke switches on that kind: kinds 0 to 10
 * give serializers or wrapped list-style serializers, and kinds 11 to 28 give state objects, a
 * descriptor, constants, nulls or exceptions. Any other kind falls through to a default object.
 */
package app.network.dto;

import java.util.LinkedHashMap;

// Supplies the serializer, descriptor or default value selected by kind
public final class SerializerFactory implements qd.a_2 {
    /**
     * Fixed at construction, so every invoke on one instance takes the same branch.
     */
    public final int kind;

    public SerializerFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return NearbyGameType.Companion.serializer();
            // Kinds 1 to 9 each build a new qe.c_2 around an element serializer. Kinds 2, 5 and 8
            // share qe.c1_2.a, and kinds 4 and 6 share the same serializer.
            case 1: return new qe.c_2(NearbyGameSerializer.INSTANCE);
            case 2: return new qe.c_2(qe.c1_2.a);
            case 3: return new qe.c_2(TrackRawPointSerializer.INSTANCE);
            case 4: return new qe.c_2(ServerTrackAffectedGameSerializer.INSTANCE);
            case 5: return new qe.c_2(qe.c1_2.a);
            case 6: return new qe.c_2(ServerTrackAffectedGameSerializer.INSTANCE);
            case 7: return new qe.c_2(ServerTrackMetaSerializer.INSTANCE);
            case 8: return new qe.c_2(qe.c1_2.a);
            case 9: return new qe.c_2(UploadedTrackGameSerializer.INSTANCE);
            case 10: return NearbyGameType.Companion.serializer();
            case 11: return new y1.q0_2(y1.z_2.c(1308617531));
            case 12: {
                // Kinds 12, 16, 18, 19, 20 and 28 read a static field into a local and then return
                // null.
                d1.a3_2 local = j0.j_2.a;
                return null;
            }
            // Kind 13 returns a boxed Boolean true, and kind 15 returns a new LinkedHashMap-backed
            // object on each call.
            case 13: return true;
            case 14: {
                d1.a3_2 local = m1.b_2.a;
                return m1.a_2.a;
            }
            case 15: return new o1.e_2(new LinkedHashMap());
            case 16: {
                d1.a3_2 local = o1.i_2.a;
                return null;
            }
            // Kinds 17 and 22 always throw instead of returning, so callers of those kinds must
            // expect an exception.
            case 17: throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 18: {
                d1.d0_2 local = q0.g_2.a;
                return null;
            }
            case 19: {
                d1.a3_2 local = q1.e_2.a;
                return null;
            }
            case 20: {
                d1.a3_2 local = q1.g_2.a;
                return null;
            }
            case 21:
                // Kind 21 builds a descriptor named kotlin.Unit with serial kind oe.j_2.k and no
                // type parameters. It first runs two argument checks.
                oe.j_2 serialKind = oe.j_2.k;
                oe.f_2[] typeParameters = new oe.f_2[0];
                // Throws if yd.h_2.B returns true for the name.
                if (yd.h_2.B("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                // Kind oe.j_2.h is refused and sent to a different builder.
                if (serialKind.equals(oe.j_2.h)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                oe.a_2 builder = new oe.a_2("kotlin.Unit");
                return new oe.g_2("kotlin.Unit", serialKind, builder.b.size(), dd.k_2.i0(typeParameters), builder);
            case 22: throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 23: return re.d0_2.b;
            case 24: return re.v_2.b;
            case 25: return re.s_2.b;
            case 26: return re.a0_2.b;
            case 27: return re.g_2.b;
            case 28: {
                d1.d0_2 local = s5.a_2.a;
                return null;
            }
        }

        // Any kind below 0 or above 28, such as 29, reaches this line. It builds a p1.s_2 around
        // re.w_2(11) and calls e() before returning it.
        p1.s_2 result = new p1.s_2(new re.w_2(11));
        result.e();
        return result;
    }

    /**
     * Ignores owner and always selects kind 21, the kotlin.Unit descriptor branch.
     */
    public SerializerFactory(qe.p0_2 owner) {
        this(21);
    }
}
