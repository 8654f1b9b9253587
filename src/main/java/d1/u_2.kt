/** Compiled-Compose shim: `d1.u_2.E` is the runtime's updateChangedFlags (app.coroutine.NodeWriter). */
package d1

import app.coroutine.NodeWriter

object u_2 {
    @JvmStatic fun E(flags: Int): Int = NodeWriter.updateChangedFlags(flags)
}
