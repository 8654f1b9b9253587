package cd

/** kotlin.Unit under R8's name. */
object b0_2 {
    @JvmField val a = Unit
}
