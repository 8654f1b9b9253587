/*
 * Hosts an osmdroid MapView inside Compose. The AndroidView factory creates the map once and
 * stores it, with the screen density, in a remembered LocationState. Every changing input goes to
 * a MapLayerUpdater, which is rebuilt whenever any of those inputs differs. The other helpers
 * stand alone: one picks a corner treatment from an int code, one fetches a view's
 * pooling-container listener holder, one pushes summed ancestor elevation into a
 * MaterialShapeDrawable, and one maps an ordinal to a type.
 */
package app.map

import android.location.Location
import android.view.View
import android.view.ViewParent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import geo.LatLng
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.clipToBounds
import androidx.customview.poolingcontainer.addPoolingContainerListener
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.removePoolingContainerListener
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import org.osmdroid.views.MapView
import net.quavilin.your_territory.R

object LocationLayerUtils {
    /**
     * LocationLayer - オーバーレイ方式で位置表示・マップ制御
     */
    @Composable
    fun LocationLayer(
        layers: List<*>,                              // レイヤー
        isFollowMode: Boolean,                        // 追従モード
        showMarker: Boolean,
        location: Location?,                          // 位置情報
        rotationEnabled: Boolean,
        bounds: MapBounds?,
        initialBounds: MapBounds?,
        centerRequest: Long?,
        initialMapRotation: Float,
        onCenterChanged: ((LatLng) -> Unit)?,         // 中心変更コールバック
        onUserGesture: () -> Unit,                    // ジェスチャーコールバック
        modifier: Modifier,                           // 修飾子
        centerCircle: CenterCircle? = null,           // 中心円設定
        onStateChanged: ((MapState) -> Unit)? = null  // 状態変更コールバック
    ) {
        val context = LocalContext.current
        val screenDensity = LocalDensity.current.density

        // 地図設定の初期化は最初のコンポーズ時に一度だけ行う
        remember {
            // The keyless remember runs this once for the lifetime of LocationLayer in the
            // composition, during the first composition and before the factory builds the map; the
            // returned true is never read.
            initMapConfiguration(context)
            true
        }
        // One LocationState survives recompositions, so the factory, the map listener and every
        // updater share the same object.
        val mapState = remember { LocationState() }
        val markerColor = MaterialTheme.colorScheme.primary.toArgb()
        val mapModifier = modifier.clipToBounds()

        AndroidView(
            factory = { viewContext ->
                mapState.scale = screenDensity
                MapView(viewContext).also {
                    // map is lateinit in LocationState, so anything that reads it before this
                    // factory has run throws.
                    mapState.map = it
                    // When mapOffline is true, the map is told not to use the data connection.
                    it.setUseDataConnection(!mapOffline)
                    it.addMapListener(ResultHolder(mapState))
                }
            },
            modifier = mapModifier,
            onRelease = { map -> map.onDetach() },
            update = remember(
                mapState,
                layers,
                isFollowMode,
                showMarker,
                location,
                rotationEnabled,
                bounds,
                initialBounds,
                centerRequest,
                initialMapRotation,
                screenDensity,
                markerColor,
                onCenterChanged,
                onUserGesture,
                centerCircle,
                onStateChanged
            ) {
                // The cast is unchecked: because of erasure, a list holding non-Layer elements
                // passes here and fails only when an element is used as a Layer. Since the
                // remember keys compare by equality, callers that pass new lambda instances on
                // each recomposition get a new updater every time.
                @Suppress("UNCHECKED_CAST")
                MapLayerUpdater(
                    mapState,
                    layers as List<Layer>,
                    isFollowMode,
                    showMarker,
                    location,
                    rotationEnabled,
                    bounds,
                    initialBounds,
                    centerRequest,
                    initialMapRotation,
                    screenDensity,
                    markerColor,
                    onCenterChanged,
                    onUserGesture,
                    centerCircle,
                    onStateChanged
                )
            }
        )
    }

    /**
     * Code 1 gives a cut corner, while 0, 2 and every other value give a rounded corner; a new
     * treatment object is returned on each call.
     */
    fun shapeTreatmentFor(type: Int): CornerTreatment {
        if (type != 0) {
            if (type != 1) {
                return RoundedCornerTreatment()
            }
            return CutCornerTreatment()
        }
        return RoundedCornerTreatment()
    }

    fun poolingListenerHolder(view: View): Any {
        // If a holder is already tagged on the view, it is returned as is, so repeated calls yield
        // the same object.
        var holder = view.getTag(R.id.pooling_container_listener_holder_tag)
        if (holder == null) {
            // The holder class is not public: the library's own add creates and tags it.
            val none = PoolingContainerListener { }
            // The no-op listener is removed again right away, so the only thing this pair of calls
            // leaves behind is the tagged holder.
            view.addPoolingContainerListener(none)
            view.removePoolingContainerListener(none)
            // The !! throws if the add call stored no holder under this tag id.
            holder = view.getTag(R.id.pooling_container_listener_holder_tag)!!
        }
        return holder
    }

    fun updateParentElevation(view: View, drawable: MaterialShapeDrawable) {
        if (drawable.isElevationOverlayEnabled) {
            // 親ビューの elevation を合計する
            var parent: ViewParent? = view.parent
            var elevation = 0.0f
            // The walk stops at the first parent that is not a View; for example, ancestors at 4
            // px and 2 px give 6 px.
            while (parent is View) {
                elevation += parent.elevation
                parent = parent.parent
            }
            // The drawable updates only when the summed value differs from the stored one.
            drawable.parentAbsoluteElevation = elevation
        }
    }

    /**
     * Ordinals 0, 1 and 2 map to 1, 2 and 3; for example, ordinal 2 matches type 3 because 3 - 1
     * == 2. Negative ordinals and ordinals of 3 or more fall back to 1.
     */
    fun typeFromOrdinal(ordinal: Int): Int {
        val types = intArrayOf(1, 2, 3)
        for (index in 0 until 3) {
            val type = types[index]
            // 序数は値 - 1
            if (type - 1 == ordinal) {
                return type
            }
        }
        return 1
    }
}
