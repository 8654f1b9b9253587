package app.async

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntRect
import app.members.MemberAction
import app.network.dto.GameMember
import kotlin.math.max
import kotlin.math.min

/** Forwards both values to the latest callback held in [onChange]. */
internal fun floatPairHandler(onChange: State<(Float, Float) -> Unit>): (Float, Float) -> Unit =
    { first, second ->
        onChange.value(first, second)
    }

/** Records the member and the action chosen for it in [pendingAction]. */
internal fun memberActionHandler(
    pendingAction: MutableState<Pair<GameMember, MemberAction>?>,
): (GameMember, MemberAction) -> Unit =
    { member, action ->
        pendingAction.value = member to action
    }

/** Icon button whose click handler is created once from [target] and kept across recompositions. */
internal fun <T> rememberedIconButton(
    target: T,
    onClickFor: (T) -> () -> Unit,
    icon: @Composable () -> Unit,
): @Composable () -> Unit = {
    IconButton(onClick = remember { onClickFor(target) }, content = icon)
}

/**
 * Stores a transform origin at the centre of the overlap between the popup and its anchor,
 * so the popup appears to grow out of the anchor.
 */
internal fun transformOriginUpdater(
    transformOrigin: MutableState<TransformOrigin>,
): (IntRect, IntRect) -> Unit =
    { anchorBounds, popupBounds ->
        val pivotX =
            if (popupBounds.left < anchorBounds.right) {
                // The popup lies wholly left of the anchor, so the pivot is its right edge.
                if (popupBounds.right <= anchorBounds.left) {
                    1f
                } else if (popupBounds.width != 0) {
                    // Example: anchor 100..200 and popup 150..350 (width 200) overlap on 150..200.
                    // The centre is 175, so the pivot is (175 - 150) / 200 = 0.125.
                    val intersectionCenter =
                        (max(anchorBounds.left, popupBounds.left) + min(anchorBounds.right, popupBounds.right)) / 2
                    (intersectionCenter - popupBounds.left).toFloat() / popupBounds.width
                } else {
                    // A zero-width popup would divide by zero.
                    0f
                }
            } else {
                // The popup starts at or right of the anchor's right edge, so the pivot is its
                // left edge.
                0f
            }
        val pivotY =
            if (popupBounds.top < anchorBounds.bottom) {
                // The rows overlap; otherwise the popup lies wholly above the anchor.
                if (popupBounds.bottom > anchorBounds.top) {
                    if (popupBounds.height != 0) {
                        val intersectionCenter =
                            (max(anchorBounds.top, popupBounds.top) + min(anchorBounds.bottom, popupBounds.bottom)) / 2
                        (intersectionCenter - popupBounds.top).toFloat() / popupBounds.height
                    } else {
                        0f
                    }
                } else {
                    // The popup sits above the anchor, so the pivot is its bottom edge.
                    1f
                }
            } else {
                // The popup starts at or below the anchor's bottom edge, so the pivot is its top
                // edge.
                0f
            }
        transformOrigin.value = TransformOrigin(pivotX, pivotY)
    }
