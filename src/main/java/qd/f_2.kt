/** R8's name for kotlin's Function3 as decompiled composable lambdas implement it: `a` is invoke. */
package qd

interface f_2 : (Any?, Any?, Any?) -> Any? {
    fun a(p1: Any?, p2: Any?, p3: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = a(p1, p2, p3)
}
