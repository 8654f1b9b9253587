/*
 * Draws the current location as a dot in the configured colour with a white ring, on top of a
 * translucent accuracy circle when that circle is large enough. All fixed sizes are multiplied by
 * scale, so they follow screen density, and nothing is drawn while location is null.
 */
package app.map

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.location.Location
import org.osmdroid.util.TileSystem
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

/**
 * 位置マーカーを描画するカスタムオーバーレイ
 *
 * 解像度非依存：scaleで画面密度係数を適用
 */
class LocationMarkerOverlay : Overlay() {
    var location: Location? = null
    var color: Int = Color.BLUE
    
    /** 画面密度係数（外部から設定） */
    var scale: Float = 1f

    /**
     * The point and both paints are reused on every draw rather than allocated per frame.
     */
    private val screenPoint = Point()
    
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    override fun draw(canvas: Canvas, projection: Projection) {
        val loc = location ?: return
        val latitude = loc.latitude
        val longitude = loc.longitude

        val point = screenPoint
        point.x = TileSystem.truncateToInt(projection.getLongPixelXFromLongitude(longitude))
        point.y = TileSystem.truncateToInt(projection.getLongPixelYFromLatitude(latitude))

        // 精度円（精度情報があり、半径が10dp以上の場合のみ描画）
        if (loc.hasAccuracy() && loc.accuracy > 0f) {
            val radiusPx = projection.metersToPixels(loc.accuracy, loc.latitude, projection.zoomLevel)
            // With scale 2.0, the accuracy circle needs a radius above 20 px to be drawn.
            if (radiusPx > 10 * scale) {
                // Alpha 38 of 255 gives about 15% opacity. fillPaint is reset to the full colour
                // afterwards, so the dot drawn next sits opaque on top.
                fillPaint.color = Color.argb(38, Color.red(color), Color.green(color), Color.blue(color))
                canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radiusPx, fillPaint)
            }
        }

        // マーカー描画（7dp半径）
        fillPaint.color = color
        canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), scale * 7, fillPaint)

        // 白い縁
        strokePaint.strokeWidth = scale * 2.5f
        // The stroke is centred on the 7 * scale radius, so half of its width lies outside the
        // filled dot.
        canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), 7 * scale, strokePaint)
    }
}
