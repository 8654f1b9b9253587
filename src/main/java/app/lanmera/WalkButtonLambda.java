package app.lanmera;

import app.coroutine.Composer;
import app.coroutine.ComposerEmpty;
import androidx.compose.runtime.MutableState;
import app.functions.Action;
import app.functions.SuspendFunction2;

import app.ui.dialog.ConfirmDialogContent;

import lang.UnitValue;

import lambdas.ComposableLambdaFactory;

import shape.YTColors;

import widgets.DividerRenderer;

/**
 * Renders one of two dialog buttons; index 0 runs action 3, any other index runs action 2 of WalkActions.
 */
public final class WalkButtonLambda implements SuspendFunction2 {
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

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = ((Integer) changedObject).intValue();
                // Both buttons skip redrawing when shouldExecute returns false.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }
                WalkViewModel walkViewModel = this.viewModel;
                // The click action is keyed on the view model instance only. The state holder is
                // not a key, so the first one passed stays bound until the view model changes.
                boolean viewModelChanged = composer.changedInstance(walkViewModel);
                Object onClick = composer.rememberedValue();
                if (viewModelChanged || onClick == ComposerEmpty.EMPTY) {
                    // Action 3 clears state. When a walk is active, it also reports the discard,
                    // stops tracking and stops the recording service.
                    onClick = new WalkActions(walkViewModel, this.state, 3);
                    composer.updateRememberedValue(onClick);
                }
                // The button label comes from ConfirmDialogContent variant 6. The other button
                // uses variant 5.
                DividerRenderer.render((Action) onClick, null, false, null, null, null, ComposableLambdaFactory.composableLambda(-1363348015, new ConfirmDialogContent(this.colors, 6), composer), composer, 805306368, 510);
                return UnitValue.INSTANCE;
            default:
                Composer otherComposer = (Composer) composerObject;
                int otherChanged = ((Integer) changedObject).intValue();
                if (!otherComposer.shouldExecute(otherChanged & 1, (otherChanged & 3) != 2)) {
                    otherComposer.skipToGroupEnd();
                    return UnitValue.INSTANCE;
                }
                WalkViewModel otherViewModel = this.viewModel;
                boolean otherViewModelChanged = otherComposer.changedInstance(otherViewModel);
                Object otherClick = otherComposer.rememberedValue();
                if (otherViewModelChanged || otherClick == ComposerEmpty.EMPTY) {
                    // Action 2 calls finishWalk(false) and stores the resulting message in state.
                    otherClick = new WalkActions(otherViewModel, this.state, 2);
                    otherComposer.updateRememberedValue(otherClick);
                }
                DividerRenderer.render((Action) otherClick, null, false, null, null, null, ComposableLambdaFactory.composableLambda(-226220102, new ConfirmDialogContent(this.colors, 5), otherComposer), otherComposer, 805306368, 510);
                return UnitValue.INSTANCE;
        }
    }
}
