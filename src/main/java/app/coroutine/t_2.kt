/** Compiled-Compose shim: `app.coroutine.t_2` is the runtime Composer (its R8 members: import d1.*). */
package app.coroutine

typealias t_2 = androidx.compose.runtime.Composer
