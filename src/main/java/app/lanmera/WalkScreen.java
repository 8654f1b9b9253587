/*
 * Composable content for the map's control column. A column node holds a list button that calls
 * onFinish, a follow button that calls the view model's followMe, and then two box nodes. The
 * first box holds a toggle whose icon follows isFollowing, plus a dropdown panel expanded by
 * isActive. The second box holds a title button whose icon and tint depend on whether title is
 * null, and a small circular progress indicator while showStats is true. Click handlers live in
 * remembered composer slots, and nodes are opened and closed in nested order.
 */
package app.lanmera;

import app.async.FunctionAdapter;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.coroutine.NodeWriter;

import app.dispatch2.CoroutineUtils;

import app.functions.SuspendFunction2;

import app.territories.ui.StateResetAction;

import hudkit.WalkIcons;

import lang.UnitValue;

import vector.IconFlags;
import vector.ImageVectorBuilder;

import java.util.ArrayList;

import icons.CoroutineScopeFactory;

import extras.EntryPointAccessor;

import nodes.NodeFactories;
import nodes.NodeSetters;

import shape.YTColors;

import helpers.IconCache;

import textutil.TextUtils2;

import ui.layout.PaddingModifiers;

import ui.stats.StatsAction;

import actions.WalkScreenContent;

import tools.PathBuilder;

import graphics.ColorUtils;
import graphics.SolidColorBrush;

import app.function.FunctionFlags;

import widgets.DropdownPanel;

public final class WalkScreen implements SuspendFunction2 {
    public final YTColors colors;
    public final Function1 onFinish;
    public final WalkViewModel viewModel;
    public final MutableState isFollowing;
    public final MutableState isActive;
    public final MutableState title;
    public final MutableState onTap;
    public final State showStats;

    public WalkScreen(YTColors colors, Function1 onFinish, WalkViewModel viewModel, MutableState isFollowing, MutableState isActive, MutableState title, MutableState onTap, State showStats) {
        this.colors = colors;
        this.onFinish = onFinish;
        this.viewModel = viewModel;
        this.isFollowing = isFollowing;
        this.isActive = isActive;
        this.title = title;
        this.onTap = onTap;
        this.showStats = showStats;
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = ((Integer) changedObject).intValue();
        // The early return happens only when the low two bits report no change and the composer
        // allows skipping. The whole column then stays as last drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }
        MeasurePolicy columnPolicy = c0.u_2.a(c0.i_2.g(10f), Alignment.Companion.getEnd(), composer, 6);
        int keyHash = composer.getCompoundKeyHash();
        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
        Modifier modifier = r1.a_2.c(composer, Modifier.Companion);
        NodeFactories.companion.getClass();
        Function0 nodeFactory = NodeSetters.nodeConstructor;
        // This startNode is matched by the final endNode at the end of invoke, after both boxes
        // have closed.
        composer.startNode();
        // On first composition getInserting is true and nodeFactory builds a new node. On
        // recomposition useNode reuses the existing node before its properties are written.
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        // Measure policy, composition locals, key hash, update and modifier are written to the
        // column node in this order, right after it is created or reused.
        NodeWriter.set(composer, columnPolicy, NodeSetters.setMeasurePolicy);
        NodeWriter.set(composer, locals, NodeSetters.setLocals);
        Integer keyHashValue = Integer.valueOf(keyHash);
        kotlin.jvm.functions.Function2 nodeSetter = NodeSetters.setKeyHash;
        NodeWriter.setKey(composer, keyHashValue, nodeSetter);
        NodeWriter.update(composer, NodeSetters.applyUpdate);
        NodeWriter.set(composer, modifier, NodeSetters.setModifier);
        // The list icon is built once and cached.
        ImageVector imageVector = CoroutineScopeFactory.listIcon;
        if (imageVector == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.List", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
            int fillType = IconFlags.DEFAULT_FILL;
            SolidColorBrush brush = new SolidColorBrush(ColorUtils.BLACK);
            // The path draws three 2 by 2 squares spanning x 3 to 5, and three bars spanning x 7
            // to 21. The rows span y 7 to 9, 11 to 13 and 15 to 17 on the 24-unit viewport.
            PathBuilder path = new PathBuilder(14);
            path.moveTo(3.0f, 13.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-2.0f);
            path.lineTo(3.0f, 11.0f);
            path.verticalLineToRelative(2.0f);
            path.close();
            path.moveTo(3.0f, 17.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-2.0f);
            path.lineTo(3.0f, 15.0f);
            path.verticalLineToRelative(2.0f);
            path.close();
            path.moveTo(3.0f, 9.0f);
            path.horizontalLineToRelative(2.0f);
            path.lineTo(5.0f, 7.0f);
            path.lineTo(3.0f, 7.0f);
            path.verticalLineToRelative(2.0f);
            path.close();
            path.moveTo(7.0f, 13.0f);
            path.horizontalLineToRelative(14.0f);
            path.verticalLineToRelative(-2.0f);
            path.lineTo(7.0f, 11.0f);
            path.verticalLineToRelative(2.0f);
            path.close();
            path.moveTo(7.0f, 17.0f);
            path.horizontalLineToRelative(14.0f);
            path.verticalLineToRelative(-2.0f);
            path.lineTo(7.0f, 15.0f);
            path.verticalLineToRelative(2.0f);
            path.close();
            path.moveTo(7.0f, 7.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(14.0f);
            path.lineTo(21.0f, 7.0f);
            path.lineTo(7.0f, 7.0f);
            path.close();
            ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, 0, brush);
            imageVector = builder.build();
            CoroutineScopeFactory.listIcon = imageVector;
        }
        long finishTint = this.colors.textPrimary;
        Function1 finishAction = this.onFinish;
        // changed compares onFinish with the last recorded value by equality. A new onFinish, or
        // an empty slot, wraps it in a new StatsAction with index 11.
        boolean finishChanged = composer.changed(finishAction);
        // Each rememberedValue call reads the next slot in call order. The sequence of remember
        // blocks in this method must stay the same on every composition, or handlers would be read
        // from the wrong slots.
        Object finishClick = composer.rememberedValue();
        // The empty marker is fetched once and reused for every slot check below.
        Object emptyMarker = Composer.Companion.getEmpty();
        if (finishChanged || finishClick == emptyMarker) {
            finishClick = new StatsAction(finishAction, 11);
            composer.updateRememberedValue(finishClick);
        }
        MapScreenKt.MapIconButton(imageVector, finishTint, (Function0) finishClick, 0.0f, null, composer, 0, 24);
        ImageVector followIcon = EntryPointAccessor.myLocationIcon();
        long followTint = this.colors.electric;
        WalkViewModel walkViewModel = this.viewModel;
        boolean viewModelChanged = composer.changedInstance(walkViewModel);
        Object followClick = composer.rememberedValue();
        if (viewModelChanged || followClick == emptyMarker) {
            // The adapter calls walkViewModel.followMe() and is rebuilt only when changedInstance
            // sees a different view model.
            followClick = new FunctionAdapter(0, walkViewModel, WalkViewModel.class, "followMe", "followMe()V", 0, 27);
            composer.updateRememberedValue(followClick);
        }
        MapScreenKt.MapIconButton(followIcon, followTint, (Function0) followClick, 0.0f, null, composer, 0, 24);
        Alignment topStart = Alignment.Companion.getTopStart();
        MeasurePolicy boxPolicy = ui.layout.n_2.d(topStart, false);
        int boxKeyHash = composer.getCompoundKeyHash();
        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
        Modifier boxModifier = r1.a_2.c(composer, Modifier.Companion);
        // This is the first box, aligned top-start. It reuses the same nodeFactory and the same
        // write order as the column.
        composer.startNode();
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeWriter.set(composer, boxPolicy, NodeSetters.setMeasurePolicy);
        NodeWriter.set(composer, boxLocals, NodeSetters.setLocals);
        // applyKeyHash receives the box's key hash together with the key setter and update
        // function that the column used.
        TextUtils2.applyKeyHash(boxKeyHash, composer, nodeSetter, composer, NodeSetters.applyUpdate);
        NodeWriter.set(composer, boxModifier, NodeSetters.setModifier);
        // isFollowing is read during composition, so a change to it recomposes this content and
        // swaps the icon.
        ImageVector toggleIcon = ((Boolean) this.isFollowing.getValue()).booleanValue() ? CoroutineUtils.activeIcon() : CoroutineUtils.inactiveIcon();
        long toggleTint = this.colors.textPrimary;
        MutableState activeState = this.isActive;
        Object toggleClick = composer.rememberedValue();
        // This handler is created only when its slot is empty. It wraps isActive with index 9 and
        // is then reused for every later composition.
        if (toggleClick == emptyMarker) {
            toggleClick = new StateResetAction(activeState, 9);
            composer.updateRememberedValue(toggleClick);
        }
        MapScreenKt.MapIconButton(toggleIcon, toggleTint, (Function0) toggleClick, 0.0f, null, composer, 384, 24);
        // The panel is expanded while isActive holds true. Its dismiss handler is a separate
        // StateResetAction on the same state, with index 11.
        boolean expanded = ((Boolean) activeState.getValue()).booleanValue();
        Object dismissClick = composer.rememberedValue();
        if (dismissClick == emptyMarker) {
            dismissClick = new StateResetAction(activeState, 11);
            composer.updateRememberedValue(dismissClick);
        }
        // The panel content is WalkScreenContent index 7, given the view model and isActive, and
        // registered under a fixed key.
        DropdownPanel.show(expanded, (Function0) dismissClick, null, 0L, null, null, null, 0L, 0.0f, 0.0f, l1.k_2.c(-624623113, new WalkScreenContent(7, walkViewModel, activeState), composer), composer, 48);
        // This closes the first box and leaves the column open for the second box.
        composer.endNode();
        MeasurePolicy secondBoxPolicy = ui.layout.n_2.d(topStart, false);
        int secondKeyHash = composer.getCompoundKeyHash();
        CompositionLocalMap secondLocals = composer.getCurrentCompositionLocalMap();
        Modifier secondModifier = r1.a_2.c(composer, Modifier.Companion);
        composer.startNode();
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        NodeWriter.set(composer, secondBoxPolicy, NodeSetters.setMeasurePolicy);
        NodeWriter.set(composer, secondLocals, NodeSetters.setLocals);
        TextUtils2.applyKeyHash(secondKeyHash, composer, nodeSetter, composer, NodeSetters.applyUpdate);
        NodeWriter.set(composer, secondModifier, NodeSetters.setModifier);
        // A non-null title selects the filled icon with gold tint. A null title gives the empty
        // icon with the primary text color.
        ImageVector titleIcon = ((String) this.title.getValue()) == null ? WalkIcons.emptyIcon() : IconCache.filledIcon();
        long titleTint = ((String) this.title.getValue()) != null ? this.colors.gold : this.colors.textPrimary;
        MutableState tapState = this.onTap;
        Object tapClick = composer.rememberedValue();
        // Like the toggle, this handler on onTap, with index 12, is built only on first
        // composition.
        if (tapClick == emptyMarker) {
            tapClick = new StateResetAction(tapState, 12);
            composer.updateRememberedValue(tapClick);
        }
        MapScreenKt.MapIconButton(titleIcon, titleTint, (Function0) tapClick, 0.0f, null, composer, 384, 24);
        // Distinct replace-group keys keep the indicator's slots apart from the empty branch. The
        // else branch still opens and closes a group, so both paths leave the same group
        // structure.
        if (((Boolean) this.showStats.getValue()).booleanValue()) {
            composer.startReplaceGroup(-1372414457);
            // The indicator is aligned to the box's top-end corner and offset with arguments 6 and
            // -6. It is drawn in the primary text color.
            material.ProgressIndicator.circular(ui.layout.k1_2.h(PaddingModifiers.offset(layout.BoxScopeImpl.instance.align(Modifier.Companion, Alignment.Companion.getTopEnd()), 6, -6), 16), this.colors.textPrimary, 2, 0L, 0, 0.0f, composer, 384, 56);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1386004423);
            composer.endReplaceGroup();
        }
        // The two endNode calls close the second box and then the column opened at the top.
        composer.endNode();
        composer.endNode();
        return UnitValue.INSTANCE;
    }
}
