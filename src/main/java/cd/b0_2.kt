/** R8's name for kotlin.Unit: `b0_2.a` is the unit value. */
package cd

object b0_2 {
    @JvmField val a: Unit = Unit
}
