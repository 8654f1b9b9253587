/*
 * Builds the app's navigation graph through LambdaDispatcher case 27 on a bare NavHostController
 * and checks the twelve routes, the start destination, argument passing and back behaviour.
 * RouteNavigator and NavAction are called with integer cases directly, and each step is checked
 * against the top of the back stack, so the steps depend on running in order.
 */
package app.nav

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.dispatch.LambdaDispatcher
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The graph TerritoryRoot hands to NavHost: LambdaDispatcher case 27 with the app's navigators. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class NavGraphTest {
    private lateinit var nav: NavHostController

    @Before fun setUp() {
        nav = NavHostController(ApplicationProvider.getApplicationContext())
        // Composable destinations need ComposeNavigator registered before the graph is created
        // below.
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        @Suppress("UNCHECKED_CAST")
        val routes = LambdaDispatcher(27, nav, NavAction(nav, 0)) as (NavGraphBuilder) -> Unit
        // The graph starts at "home", so the back stack holds home before any navigation.
        nav.graph = nav.createGraph("home", builder = routes)
    }

    /**
     * The !! fails the test if the back stack is ever empty.
     */
    private fun current() = nav.currentBackStackEntry!!

    @Test fun twelveRoutesStartAtHomeAndTakeTheirArguments() {
        assertEquals(
            setOf("home", "map", "history", "statistics", "settings", "profile", "games", "gameFind", "gameCreate",
                "gameDetail/{id}?preview={preview}", "gameEdit/{id}", "trackDetail/{id}"),
            nav.graph.map { it.route }.toSet(),
        )
        assertEquals("home", current().destination.route)

        // Case 6 opens gameDetail with the given id and stores preview as false. The default of
        // true in the check only shows through if the argument is missing.
        RouteNavigator(nav, 6)("g7")
        assertEquals("g7", current().arguments!!.getString("id"))
        assertEquals(false, current().arguments!!.getBoolean("preview", true))
        RouteNavigator(nav, 2)("g7")
        assertEquals("gameEdit/{id}", current().destination.route)
        // Case 5 takes trackDetail/{id}, so "t3" becomes its id argument.
        RouteNavigator(nav, 5)("t3")
        assertEquals("t3", current().arguments!!.getString("id"))

        // Back pops one route at a time; raw routes open as given.
        NavAction(nav, 0)()
        // Popping trackDetail leaves gameEdit, the route opened just before it.
        assertEquals("gameEdit/{id}", current().destination.route)
        // Case 4 opens the string as a route as it stands, with no template filled in.
        RouteNavigator(nav, 4)("statistics")
        assertEquals("statistics", current().destination.route)
        // NavAction case 1 leaves gameFind on top of the stack.
        NavAction(nav, 1)()
        assertEquals("gameFind", current().destination.route)
    }
}
