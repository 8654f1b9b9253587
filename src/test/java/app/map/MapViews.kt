package app.map

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import org.osmdroid.views.MapView

/** The first osmdroid MapView in the activity's views (the one an AndroidView of the screen holds). */
fun mapViewIn(activity: Activity): MapView = findMap(activity.window.decorView) ?: error("no MapView")

private fun findMap(view: View): MapView? = view as? MapView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findMap(group.getChildAt(it)) } }
