/*
 * Zero-argument action bound to a GameDetailViewModel that calls setExpanded(true) when the
 * variant is 0 and setExpanded(false) otherwise, returning Unit.
 */
package app.game.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleLoadingAction implements Function0 {
    public final int variant;
    public final GameDetailViewModel viewModel;

    public ToggleLoadingAction(GameDetailViewModel gameDetailViewModel, int i) {
        this.variant = i;
        this.viewModel = gameDetailViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.setExpanded(true);
                return Unit.INSTANCE;
            // Any variant other than 0, including negatives, collapses.
            default:
                this.viewModel.setExpanded(false);
                return Unit.INSTANCE;
        }
    }
}
