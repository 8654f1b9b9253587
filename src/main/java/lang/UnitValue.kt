/** Compiled-Compose shim for app/lanmera's decompiled restart lambdas: `lang.UnitValue` is kotlin.Unit. */
package lang

object UnitValue {
    @JvmField val INSTANCE: Unit = Unit
}
