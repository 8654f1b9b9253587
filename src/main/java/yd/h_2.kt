/** R8-merged kotlin.text holder: F(length, s) pads s with zeros at the start. */
package yd

object h_2 {
    @JvmStatic fun F(length: Int, s: String): String = s.padStart(length, '0')
}
