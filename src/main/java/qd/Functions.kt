package qd

/** R8's names for the function types of decompiled bodies: Function0, Function1 and Function3 (invoke renamed a). */
typealias a_2 = Function0<*>

typealias c_2 = Function1<*, *>
