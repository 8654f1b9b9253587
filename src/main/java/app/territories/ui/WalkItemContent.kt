package app.territories.ui

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.layout.Arrangement
import c0.CompiledLayout.columnPolicy as columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.territories.ui.RowUpdater as Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import c0.CompiledLayout.materialize as materializeModifier
import app.territories.ui.RowNode as ComposeUiNode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import app.actions.ItemAction
// Out of the build for now: EntryContent: navigation-compose's entry lambda (kind 2), which runs ComposeNavigator.Destination.content (internal).
/*
import app.navigation.EntryContent
*/
import app.walk.Walk

/** Composable item content: walk rows (kinds 0 and 1) or a navigation entry (kind 2). */
class WalkItemContent private constructor(
    val kind: Int,
    val source: Any?,
    val owner: Any?,
    val handler: Any?,
    val observed: State<*>,
    val flag: MutableState<*>,
) : (Any?, Any?, Any?, Any?) -> Any? {

    constructor(
        walks: List<*>,
        viewModel: WalkUploadViewModel,
        onDeleteClick: Function1<*, *>,
        selectedWalkId: State<*>,
        pendingWalk: MutableState<*>,
        kind: Int,
    ) : this(kind, walks, viewModel, onDeleteClick, selectedWalkId, pendingWalk)

    /**
     * The fields are reused: source is the transition state, owner the entry, handler the state
     * holder, observed the visible entries, and flag the predictive-back state.
     */
    constructor(
        transitionState: SeekableTransitionState<*>,
        entry: NavBackStackEntry,
        saveableStateHolder: SaveableStateHolder,
        inPredictiveBack: MutableState<*>,
        visibleEntries: State<*>,
    ) : this(2, transitionState, entry, saveableStateHolder, visibleEntries, inPredictiveBack)

    /**
     * For kinds 0 and 1, p2 is the item index, p3 the Composer and p4 the changed bits. For kind
     * 2, p2 is the target entry and p1 goes on to EntryContent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val viewModel = owner as WalkUploadViewModel
                // When the caller leaves p1's bits (mask 6) or the index's bits (mask 0x30) unset,
                // they are filled from composer.changed: 4 or 32 if changed, 2 or 16 if unchanged.
                var dirty = if ((changed and 6) == 0) (if (composer.changed(p1)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // The body is skipped when the masked bits equal exactly 146. Otherwise it runs,
                // with the low bit passed on as the force flag.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Kind 0 needs an ArrayList source, while kind 1 takes any List. An index out
                    // of range throws.
                    val walk = (source as ArrayList<*>)[index] as Walk
                    composer.startReplaceGroup(94648649)
                    // Column holding the walk row and, unless the walk is uploading, its status icon.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    // The node's measure policy, locals, key hash and modifier are set on every
                    // pass. Reused nodes get them again here.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = materializeModifier(composer, Modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater(composer).set(modifier, ComposeUiNode.SetModifier)
                    val selected = observed.value == walk.id
                    val onDeleteClick = handler as (Any?) -> Any?
                    val walkChanged = composer.changedInstance(walk)
                    var onClick = composer.rememberedValue()
                    // The callback is rebuilt only when the walk instance changes. Replacing the
                    // flag state object alone keeps the old callback.
                    if (walkChanged || onClick === Composer.Empty) {
                        onClick = WalkStateAction(walk, flag, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    walkListItem(walk, selected, viewModel, onDeleteClick, onClick as () -> Any?, composer, 0)
                    // The two branches use different group keys, so a change in upload status
                    // swaps the icon group instead of reusing its slots.
                    if (walk.status != "uploading") {
                        composer.startReplaceGroup(1303621846)
                        val invalid = composer.changedInstance(viewModel) or composer.changedInstance(walk)
                        var onIconClick = composer.rememberedValue()
                        // The icon callback is rebuilt when either the view model or the walk
                        // instance changes.
                        if (invalid || onIconClick === Composer.Empty) {
                            onIconClick = ItemAction(2, viewModel, walk)
                            composer.updateRememberedValue(onIconClick)
                        }
                        statusIcon(onIconClick as () -> Any?, composer, 0)
                    } else {
                        composer.startReplaceGroup(1297411895)
                    }
                    composer.endReplaceGroup()
                    // The node is closed before the outer replace group, the reverse of the order
                    // they were opened.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) (if (composer.changed(p1)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val walk = (source as List<*>)[index] as Walk
                    composer.startReplaceGroup(992503810)
                    val selected = observed.value == walk.id
                    val viewModel = owner as WalkUploadViewModel
                    val onDeleteClick = handler as (Any?) -> Any?
                    val walkChanged = composer.changedInstance(walk)
                    var onClick = composer.rememberedValue()
                    if (walkChanged || onClick === Composer.Empty) {
                        onClick = WalkStateAction(walk, flag, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    walkListItem(walk, selected, viewModel, onDeleteClick, onClick as () -> Any?, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Out of the build for now: EntryContent, navigation-compose's NavHost entry lambda: it runs ComposeNavigator.Destination.content, which is internal to navigation-compose (the app's graph runs NavHost itself).
                /*
                val target = p2 as NavBackStackEntry
                val composer = p3 as Composer
                // This is true when the transition's current state equals the entry captured at
                // construction.
                val isCurrent = (source as SeekableTransitionState<*>).currentState == owner
                var entry: NavBackStackEntry? = target
                // Outside predictive back, only show the entry while it is still visible.
                if (!(flag.value as Boolean) && !isCurrent) {
                    // Takes the last matching visible entry. If none match, entry is null and only
                    // an empty group is emitted.
                    entry = (observed.value as List<*>).lastOrNull { target == it } as NavBackStackEntry?
                }
                if (entry == null) {
                    composer.startReplaceGroup(105930796)
                } else {
                    composer.startReplaceGroup(-1520603531)
                    entry.LocalOwnersProvider(
                        handler as SaveableStateHolder,
                        rememberComposableLambda(-1263531443, true, EntryContent(3, entry, p1), composer),
                        composer,
                        384,
                    )
                }
                // Both branches opened exactly one replace group, which this call closes.
                composer.endReplaceGroup()
                */
                error("WalkItemContent kind $kind is not in the build")
            }
        }
        return Unit
    }
}
