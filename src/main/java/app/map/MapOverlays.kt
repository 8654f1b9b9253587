package app.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.MotionEvent
import geo.LatLng
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystem
import org.osmdroid.views.MapView
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

/**
 * Tiles are fetched unless the system property `yt.map.offline` is "true" (tests and the start
 * run set it: no tile server is reachable there).
 */
var mapOffline: Boolean = false

/** osmdroid's settings: loaded once from the app's preferences, with the app as user agent. */
fun initMapConfiguration(context: Context) {
    val config = Configuration.getInstance()
    config.load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
    config.userAgentValue = context.packageName
    mapOffline = System.getProperty("yt.map.offline") == "true"
}

object IndicatorStyles {
    /** Dark map: tiles inverted and dimmed. */
    @JvmField
    val STYLE = ColorMatrixColorFilter(
        ColorMatrix(
            floatArrayOf(
                -0.8f, 0f, 0f, 0f, 220f,
                0f, -0.8f, 0f, 0f, 220f,
                0f, 0f, -0.8f, 0f, 230f,
                0f, 0f, 0f, 1f, 0f,
            )
        )
    )
}

object ViewUtils {
    fun applyTileSource(map: MapView, source: ITileSource) {
        map.setTileSource(source)
    }

    /** Fits [target] now if the view has its size, else right after its first layout. */
    fun centerOnceLaidOut(mapView: MapView, target: BoundingBox) {
        if (mapView.isLayoutOccurred && mapView.width > 0 && mapView.height > 0) {
            mapView.zoomToBoundingBox(target, false)
        } else {
            mapView.addOnFirstLayoutListener { _, _, _, _, _ -> mapView.zoomToBoundingBox(target, false) }
        }
    }
}

private fun screenX(projection: Projection, lng: Double) =
    TileSystem.truncateToInt(projection.getLongPixelXFromLongitude(lng))

private fun screenY(projection: Projection, lat: Double) =
    TileSystem.truncateToInt(projection.getLongPixelYFromLatitude(lat))

/** Draws a [CircleLayer]: a dot of a fixed screen size. */
class MarkerOverlay(val source: CircleLayer, val scale: Float) : Overlay() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas, projection: Projection) {
        val x = screenX(projection, source.center.lng).toFloat()
        val y = screenY(projection, source.center.lat).toFloat()
        paint.style = Paint.Style.FILL
        paint.color = source.fillColor
        canvas.drawCircle(x, y, source.radius * scale, paint)
        paint.style = Paint.Style.STROKE
        paint.color = source.strokeColor
        paint.strokeWidth = source.strokeWidth * scale
        canvas.drawCircle(x, y, source.radius * scale, paint)
    }
}

/** Draws [target] around the map's centre; nothing while it is null. */
class CenterCircleOverlay : Overlay() {
    var target: CenterCircle? = null
    var scale: Float = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas, projection: Projection) {
        val circle = target ?: return
        val center = projection.boundingBox.centerWithDateLine
        val radius = projection.metersToPixels(circle.radiusMeters.toFloat(), center.latitude, projection.zoomLevel)
        val x = screenX(projection, center.longitude).toFloat()
        val y = screenY(projection, center.latitude).toFloat()
        paint.style = Paint.Style.FILL
        paint.color = circle.fill
        canvas.drawCircle(x, y, radius, paint)
        paint.style = Paint.Style.STROKE
        paint.color = circle.stroke
        paint.strokeWidth = 2f * scale
        canvas.drawCircle(x, y, radius, paint)
    }
}

/** Reports the user's own moves of the map (drag, fling, long press) through [callback]. */
class MapGestureListener : Overlay() {
    var callback: () -> Unit = {}

    var onLongPress: () -> Unit
        get() = callback
        set(value) {
            callback = value
        }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, dx: Float, dy: Float, map: MapView?): Boolean {
        callback()
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, vx: Float, vy: Float, map: MapView?): Boolean {
        callback()
        return false
    }

    override fun onLongPress(e: MotionEvent?, map: MapView?): Boolean {
        callback()
        return false
    }
}

/** Hands a confirmed tap to [LocationState.onCenterChanged] as the tapped point. */
class MapEventHandler(private val state: LocationState) : MapEventsReceiver {
    override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
        val callback = state.onCenterChanged ?: return false
        callback(LatLng(p.latitude, p.longitude))
        return true
    }

    override fun longPressHelper(p: GeoPoint): Boolean = false
}
