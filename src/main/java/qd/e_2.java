// Compiled-Compose shim: R8's name for kotlin's Function2 as decompiled restart lambdas implement it (invoke keeps its name).
package qd;

public interface e_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
