package app.game.flow

import android.os.Bundle
import app.dispatch2.CoroutineUtils
import app.localization.Localizer
/*
import app.settings2.SettingsScreenKt
*/
import app.ui.compiled.TerritoriesListShape as TerritoriesListKt
/*
import app.util.AppUtils
import w.n1_2
import z0.j2_2
import z0.k2_2
import z0.k3_2
import z0.l3
*/
import d1.T
import d1.W
import z0.o0_2
import z0.r3_2

/**
 * Composable content lambdas and state savers of several screens, selected by [kind].
 */
class ActionHandlers(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Kinds 0 to 28 each pick fixed content or a saver, and any other kind falls through to the
     * language preference. For content kinds p1 must be the composer and p2 an Int of change bits.
     * A mismatched pairing of kind and arguments throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                // Only the two lowest bits of changed reach composer.T. For example, changed = 2
                // gives T(0, false), changed = 3 gives T(1, true), and changed = 0 gives T(0,
                // true). When T returns false nothing is emitted and composer.W runs instead.
                // Every composer kind below repeats this pattern.
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // Kinds 0 and 5 show the same title key, as do kinds 20 and 24. Editing the
                    // text of one kind does not change its twin.
                    r3_2.b(Localizer.getString2("game_action_failed_title"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            1 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("game_map_standard"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            2 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    o0_2.b(CoroutineUtils.standardMapIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.W()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("game_map_satellite"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            4 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    o0_2.b(CoroutineUtils.satelliteMapIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.W()
                }
                return Unit
            }
            5 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("game_action_failed_title"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            6 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("territories_list_delete_confirm_title"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            7 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("territories_list_delete_error_title"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            8 -> {
                val composer = p1 as d1.t_2
                // Kinds 8, 9, 10 and the fallback ignore p2, so no change bits are passed on. The
                // composable receives d1.u_2.E(1) in their place.
                TerritoriesListKt.emptyState(d1.u_2.E(1), composer)
                return Unit
            }
            // Out of the build for now: AppUtils.GpsSearchingIndicator, AppUtils.HomeBackground, w.n1_2: no file holds the two composables (AppUtils is out, the built HomeComponents has neither); kind 11's w.n1_2 is an unidentified foundation state read through its non-public field a.
            /*
            9 -> {
                val composer = p1 as d1.t_2
                AppUtils.GpsSearchingIndicator(d1.u_2.E(1), composer)
                return Unit
            }
            10 -> {
                val composer = p1 as d1.t_2
                AppUtils.HomeBackground(d1.u_2.E(1), composer)
                return Unit
            }
            11 -> {
                // Kinds 11, 26 and 27 ignore p1 and return a value read from p2. Kinds 26 and 27
                // cast the current state value, so a value of another type throws.
                return (p2 as n1_2).a.g()
            }
            */
            12 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("map_style_standard"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            13 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    o0_2.b(CoroutineUtils.standardMapIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.W()
                }
                return Unit
            }
            14 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("map_style_satellite"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            15 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    o0_2.b(CoroutineUtils.satelliteMapIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.W()
                }
                return Unit
            }
            16 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("map_cancel_recording_title"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            17 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("map_finish_open_title"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            18 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("map_finish_open_message"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Out of the build for now: x5.y_2, x5.j0_2, ng.u_2, ng.d_2, dd.a0_2, l6.b_2: navigation's NavController.saveState over its internal NavControllerImpl fields (b.m, b.f, b.l_2, b.s).
            /*
            // This returns null, not an empty Bundle, when there is no back stack, no destination
            // order, no saved back stack and no handled deep link. Each block below creates the
            // bundle only when it has something to write.
            19 -> { // saves the navigation controller state
                val controller = p2 as x5.y_2
                val backStackMap = controller.b.m
                val ids = controller.b.f
                val order = controller.b.l_2
                val results = ArrayList<String>()
                var bundle: Bundle? = null
                val namesBundle = ng.u_2.g()
                // the navigators are only checked here; none adds a saved state
                for ((_, navigator) in dd.a0_2.f0(controller.b.s.a)) {
                    navigator as x5.j0_2
                }
                // The navigator-state entry is written only when at least one name was collected.
                // The names list is nested inside namesBundle, not placed at the top level.
                if (!results.isEmpty()) {
                    if (bundle == null) { bundle = ng.u_2.g() }
                    ng.d_2.D(namesBundle, "android-support-nav:controller:navigatorState:names", results)
                    ng.d_2.B(bundle, "android-support-nav:controller:navigatorState", namesBundle)
                }
                // One bundle is written per back stack entry, in back stack order, all under the
                // single backStack key.
                if (!ids.isEmpty()) {
                    if (bundle == null) { bundle = ng.u_2.g() }
                    val stateIds = ArrayList<android.os.Parcelable>()
                    for (entry in ids) {
                        val childNode = entry.b
                        val childId = childNode.b.b
                        val childMap = entry.z
                        val childArgs = childMap.c()
                        // A fresh bundle for each entry keeps one entry's saved state separate
                        // from another's.
                        val savedStateBundle = ng.u_2.g()
                        (childMap.k as l6.b_2).t(savedStateBundle)
                        val nodeBundle = ng.u_2.g()
                        ng.d_2.C("nav-entry-state:id", entry.f, nodeBundle)
                        nodeBundle.putInt("nav-entry-state:destination-id", childId)
                        // Missing arguments are stored as an empty bundle, so every entry bundle
                        // carries the args key.
                        ng.d_2.B(nodeBundle, "nav-entry-state:args", childArgs ?: ng.u_2.g())
                        ng.d_2.B(nodeBundle, "nav-entry-state:saved-state", savedStateBundle)
                        stateIds.add(nodeBundle)
                    }
                    bundle.putParcelableArrayList("android-support-nav:controller:backStack", stateIds)
                }
                if (!order.isEmpty()) {
                    if (bundle == null) { bundle = ng.u_2.g() }
                    // destIds and backStackIds are parallel, so index i in both describes the same
                    // pair. A null id is stored as "" so both lists keep the same length. For
                    // example, pairs (5, "a") and (7, null) give [5, 7] and ["a", ""].
                    val destIds = IntArray(order.size)
                    var idIndex = 0
                    val backStackIds = ArrayList<String>()
                    for ((destId, nodeId) in order) {
                        destIds[idIndex++] = destId
                        backStackIds.add(nodeId ?: "")
                    }
                    bundle.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
                    ng.d_2.D(bundle, "android-support-nav:controller:backStackIds", backStackIds)
                }
                // Each saved back stack goes under its own key, backStackStates:<name>. The
                // backStackStates name list is the bundle's only index of those keys, so the names
                // and the per-name lists must be written together.
                if (!backStackMap.isEmpty()) {
                    if (bundle == null) { bundle = ng.u_2.g() }
                    val backStackNames = ArrayList<String>()
                    for ((name, backEntries) in backStackMap) {
                        backStackNames.add(name)
                        val entries = ArrayList<android.os.Parcelable>()
                        for (entry in backEntries) {
                            val childNode = entry.a
                            val nodeBundle = ng.u_2.g()
                            ng.d_2.C("nav-entry-state:id", childNode.c as String?, nodeBundle)
                            nodeBundle.putInt("nav-entry-state:destination-id", childNode.b)
                            // As with the live back stack, missing arguments become an empty
                            // bundle.
                            val navArgs = childNode.d as Bundle? ?: ng.u_2.g()
                            ng.d_2.B(nodeBundle, "nav-entry-state:args", navArgs)
                            // Unlike the arguments, this saved state is written as it is and may
                            // be null.
                            ng.d_2.B(nodeBundle, "nav-entry-state:saved-state", childNode.e as Bundle?)
                            entries.add(nodeBundle)
                        }
                        bundle.putParcelableArrayList("android-support-nav:controller:backStackStates:$name", entries)
                    }
                    ng.d_2.D(bundle, "android-support-nav:controller:backStackStates", backStackNames)
                }
                // The flag is stored only when true, so an absent key means false.
                if (controller.e) {
                    if (bundle == null) { bundle = ng.u_2.g() }
                    bundle.putBoolean("android-support-nav:controller:deepLinkHandled", controller.e)
                }
                return bundle
            }
            */
            20 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("profile_delete_account_warning_title"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            21 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("profile_delete_account_confirm_message"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            22 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("profile_delete_account_error_title"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            23 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("profile_logout_confirm_title"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            24 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("profile_delete_account_warning_title"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            25 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("profile_delete_account_warning_message"), null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Out of the build for now: z0.j2_2, z0.k2_2, z0.k3_2, z0.l3: material3's sheet and tooltip states read through their internal anchored-draggable and transition fields (c.g, a.g).
            /*
            26 -> {
                return (p2 as j2_2).c.g.value as k2_2
            }
            27 -> {
                return (p2 as k3_2).a.g.value as l3
            }
            */
            28 -> {
                val composer = p1 as d1.t_2
                val changed = p2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    r3_2.b(Localizer.getString2("settings_language_system"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142)
                } else {
                    composer.W()
                }
                return Unit
            }
            // Out of the build for now: SettingsScreenKt.LanguagePreference(int, Composer): the built SettingsScreenKt's LanguagePreference takes its onSelect, and no file holds this shape.
            /*
            else -> {
                val composer = p1 as d1.t_2
                SettingsScreenKt.LanguagePreference(d1.u_2.E(1), composer)
                return Unit
            }
            */
        }
        return Unit
    }

    /**
     * The first argument is ignored, and only kind selects the behaviour.
     */
    constructor(unused: Int, kind: Int) : this(kind)
}
