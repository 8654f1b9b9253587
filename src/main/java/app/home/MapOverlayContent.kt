/*
 * Draws the home screen inside a pull-to-refresh box whose spinner follows refreshing and whose
 * pull calls the view model's refresh. All map styling arrives as State objects and is passed on
 * to HomeScreen unread.
 */
package app.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.home.HomeScreen
import app.util.AppUtils
import navigation.Navigator
import org.osmdroid.views.MapView

class MapOverlayContent(
    private val viewModel: HomeViewModel,
    private val refreshing: State<Boolean>,
    private val onGestured: (MapView) -> Unit,
    private val navigateMaker: Navigator,
    private val fillColor: State<Color>,
    private val lineColor: State<Color>,
    private val fillAlpha: State<Float>,
    private val lineAlpha: State<Float>,
    private val lineWidth: State<Float>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) = with(scope) {
        AppUtils.ScreenSetup()
        // Reading refreshing.value here means a change to it recomposes this content.
        PullToRefreshBox(
            isRefreshing = refreshing.value,
            onRefresh = viewModel::refresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            // fillColor is handed over as HomeScreen's color parameter.
            HomeScreen(
                maxHeight = maxHeight,
                onGestured = onGestured,
                navigateMaker = navigateMaker,
                color = fillColor,
                lineColor = lineColor,
                fillAlpha = fillAlpha,
                lineAlpha = lineAlpha,
                lineWidth = lineWidth,
            )
        }
    }
}
