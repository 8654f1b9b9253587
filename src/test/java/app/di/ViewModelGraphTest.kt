/*
 * Gives HiltViewModelFactory a hand-built component: GraphActivity hands out a ViewModelGraph
 * whose map builds SettingsViewModel from a SavedStateHandle. After navigating to trackDetail/t1,
 * the factory for that entry must create the view model through the map with the route's id, and
 * return the same instance on a second request.
 */
package app.di

import androidx.activity.ComponentActivity
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.settings.PreferenceStore
import app.settings2.SettingsViewModel
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** hiltViewModel() inside a route: Hilt's factory finds the view model in the graph MainActivity hands out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ViewModelGraphTest {
    /**
     * Hilt's factory gets the component from this activity, so graph must be set before any view
     * model is requested, or the lateinit read throws.
     */
    class GraphActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        lateinit var graph: ViewModelGraph
        override fun generatedComponent(): Any = graph.activityComponent
    }

    @Test fun aRouteViewModelComesFromTheGraphWithTheRouteArguments() {
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        val store = PreferenceStore(activity)
        val seenIds = mutableListOf<String?>()
        // seenIds holding one "t1" shows both that the route argument reaches the handle and that
        // the lambda ran only once.
        activity.graph = ViewModelGraph(mapOf(SettingsViewModel::class.java to { handle ->
            seenIds += handle.get<String>("id")
            SettingsViewModel(store, app.permission.PermissionHelper(activity))
        }))
        // Composable destinations need a ComposeNavigator; the lifecycle owner and ViewModelStore
        // must be set before entries can hold view models.
        val nav = NavHostController(activity)
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.setLifecycleOwner(activity)
        nav.setViewModelStore(activity.viewModelStore)
        nav.graph = nav.createGraph("home") {
            composable("home") {}
            composable("trackDetail/{id}") {}
        }
        nav.navigate("trackDetail/t1")
        val entry = nav.currentBackStackEntry!!

        val provider = ViewModelProvider(entry, HiltViewModelFactory(activity, entry))
        val vm = provider[SettingsViewModel::class.java]
        assertSame(store, vm.store)
        // One per route entry: asking again returns the same view model.
        assertSame(vm, provider[SettingsViewModel::class.java])
        assertEquals(listOf("t1"), seenIds)
    }
}
