/*
 * Composable content for two TextButtons of the walk confirmation dialog. Each call returns early
 * when its inputs are unchanged and the composer is skipping. Otherwise it reads the next
 * remembered slot for a WalkActions click handler and rebuilds the handler only when the view
 * model instance changed or the slot was never written. The button label is a remembered
 * composable lambda wrapping ConfirmDialogContent built from the colors. Keeping the handler in a
 * slot gives the TextButton the same Function0 across recompositions.
 */
package app.lanmera;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.dialog.ConfirmDialogContent;

import kotlin.Unit;

import shape.YTColors;

/**
 * Renders one of two dialog buttons; index 0 runs action 3, any other index runs action 2 of WalkActions.
 */
public final class WalkButtonLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final WalkViewModel viewModel;
    public final MutableState state;
    public final YTColors colors;

    public WalkButtonLambda(WalkViewModel walkViewModel, MutableState state, YTColors colors, int i) {
        this.index = i;
        this.viewModel = walkViewModel;
        this.state = state;
        this.colors = colors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                // Both buttons skip redrawing when nothing changed and the composer is skipping.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                WalkViewModel walkViewModel = this.viewModel;
                // changedInstance compares the view model by identity with the value seen last
                // time. A different instance forces a new WalkActions, so clicks reach the current
                // view model.
                boolean viewModelChanged = composer.changedInstance(walkViewModel);
                Object onClick = composer.rememberedValue();
                // The empty marker means this slot has never been written, which is the case on
                // first composition.
                if (viewModelChanged || onClick == Composer.Companion.getEmpty()) {
                    onClick = new WalkActions(walkViewModel, this.state, 3);
                    composer.updateRememberedValue(onClick);
                }
                // The label lambda is remembered under its own fixed key, and ConfirmDialogContent
                // receives index 6 here and 5 in the other branch.
                ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-1363348015, true, new ConfirmDialogContent(this.colors, 6), composer, 54), composer, 805306368, 510);
                return Unit.INSTANCE;
            default:
                Composer otherComposer = (Composer) composerObject;
                int otherChanged = ((Integer) changedObject).intValue();
                if ((otherChanged & 3) == 2 && otherComposer.getSkipping()) {
                    otherComposer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                WalkViewModel otherViewModel = this.viewModel;
                boolean otherViewModelChanged = otherComposer.changedInstance(otherViewModel);
                Object otherClick = otherComposer.rememberedValue();
                if (otherViewModelChanged || otherClick == Composer.Companion.getEmpty()) {
                    // Same slot logic as the first branch, but the handler runs WalkActions index
                    // 2.
                    otherClick = new WalkActions(otherViewModel, this.state, 2);
                    otherComposer.updateRememberedValue(otherClick);
                }
                // A different lambda key from the first branch keeps the two buttons' remembered
                // label lambdas apart.
                ButtonKt.TextButton((Function0) otherClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-226220102, true, new ConfirmDialogContent(this.colors, 5), otherComposer, 54), otherComposer, 805306368, 510);
                return Unit.INSTANCE;
        }
    }
}
