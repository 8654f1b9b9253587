package app.game.flow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import app.localization.Localizer
import w0.a_2

class AppStateFunction(
    private val context: Context,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val text = p1 as String
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData =
                    ClipData.newPlainText(Localizer.getString2("game_invite_code_label"), text)
                clipboardManager.setPrimaryClip(clipData)
                // From API 33 the platform shows its own copy confirmation, so a toast would
                // duplicate it.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(
                        context,
                        Localizer.getString2("game_code_copied"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return Unit
            }
            else -> {
                // Restores the navigation controller from its saved bundle
                val kDeprecated = p1 as Bundle?
                val ctx = context
                val hostCallback2 = a_2.b(ctx)
                val navController = hostCallback2.b
                if (kDeprecated != null) {
                    // The class loader must be set before anything is read, or parcelled entries
                    // of app classes cannot be unmarshalled.
                    kDeprecated.classLoader = hostCallback2.a.classLoader
                    val backStackMap = navController.m
                    // A missing key sets the field to null, replacing any earlier value.
                    navController.d =
                        if (kDeprecated.containsKey("android-support-nav:controller:navigatorState"))
                            kg.a_2.C("android-support-nav:controller:navigatorState", kDeprecated)
                        else null
                    navController.e =
                        if (kDeprecated.containsKey("android-support-nav:controller:backStack"))
                            kg.a_2.D("android-support-nav:controller:backStack", kDeprecated)
                                .toTypedArray()
                        else null
                    // Cleared first so that saved states replace, rather than merge with, what was
                    // held before.
                    backStackMap.clear()
                    // Destination ids and ids are paired by index, so ids must be at least as long
                    // as destIds. An empty id is stored as null.
                    if (kDeprecated.containsKey("android-support-nav:controller:backStackDestIds")
                        && kDeprecated.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = kDeprecated.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: ma.b_2.N("android-support-nav:controller:backStackDestIds")
                        val ids = kDeprecated.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: ma.b_2.N("android-support-nav:controller:backStackIds")
                        destIds.forEachIndexed { index, destId ->
                            navController.l_2[destId] = if (ids[index] != "") ids[index] else null
                        }
                    }
                    if (kDeprecated.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = kDeprecated.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: ma.b_2.N("android-support-nav:controller:backStackStates")
                        for (stateId in stateIds) {
                            val stateKey = "android-support-nav:controller:backStackStates:$stateId"
                            // A state id without its own key is skipped and leaves no entry.
                            if (kDeprecated.containsKey(stateKey)) {
                                val list = kg.a_2.D(stateKey, kDeprecated)
                                val states = dd.j_2<x5.k_2>(list.size)
                                for (entry in list) {
                                    states.addLast(x5.k_2(entry as Bundle))
                                }
                                backStackMap[stateId] = states
                            }
                        }
                    }
                    // Null when the bundle holds no deep link flag
                    val deepLinkHandled = kDeprecated.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // Reading twice with opposite defaults tells absence apart from a stored
                    // value. Stored true gives true, stored false gives false, and absent gives
                    // false then true, so null.
                    val savedStateReg: Boolean? =
                        if (!deepLinkHandled && kDeprecated.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null
                        else deepLinkHandled
                    // Null falls back to false, so an absent flag ends the same as a stored false.
                    hostCallback2.e = savedStateReg ?: false
                }
                // Returned even when the bundle is null, in which case nothing is restored.
                return hostCallback2
            }
        }
    }
}
