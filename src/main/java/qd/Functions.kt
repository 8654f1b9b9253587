package qd

/** R8's names for the function types of decompiled bodies: Function0, Function1 and Function3 (invoke renamed a). */
typealias a_2 = Function0<*>

typealias c_2 = Function1<*, *>

interface f_2 : Function3<Any?, Any?, Any?, Any?> {
    fun a(p1: Any?, p2: Any?, p3: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = a(p1, p2, p3)
}
