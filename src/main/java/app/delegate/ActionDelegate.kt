/*
 * Wraps many different helper objects in one class and chooses the behaviour by an integer kind
 * set at construction. Each constructor stores a single target, such as a content builder,
 * database helper, encoder settings, spring, arc table, toolbar, popup, task source or service
 * request. Each interface method then casts target to the type it expects, so a method only works
 * on an instance built with the matching constructor. Methods that take no part in a given role
 * are empty or return null or false. Only parseBody and accept branch on kind at run time; every
 * other method relies on the caller picking the right instance.
 */
package app.delegate

import accessibility.NodeInfo
import accessibility.NodeProviderBridge

import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar

import animation.FloatSpec
import animation.FloatSpring
import animation.FloatVectorizedSpec
import animation.MotionVector
import animation.ArcSegment
import animation.SpecProvider
import animation.VectorizedSpec


import clients.ParcelWriter
import clients.QueryClient
import clients.QueryService
import clients.RequestClient
import clients.RequestService
import clients.ResultCallbackStub

import com.google.android.gms.common.api.internal.l
import com.google.android.gms.common.api.internal.o_2
import com.google.android.gms.internal.measurement.i6_2
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient

import common.ActionOwner
import common.BaseServiceClient
import common.CancelToken
import common.CancelTokenProxy
import common.Checks
import common.ContentInfoHelper

import compat.ContentBuilder
import compat.ContentPayload
import compat.ViewRunnable

import connection.HelperConnection

import deferred.DeferredAction

import encoding.EncoderSettings
import encoding.JsonValueEncoder

import errors.NetworkFailure

import holders.WrappedValue

import http.BodyConverter

import java.io.IOException
import java.io.StringWriter
import java.util.Objects
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import json.JsonIoFailure
import json.TypeReader

import jsonstream.JsonStreamReader

import locationclient.LocationClient
import locationclient.LocationParcels
import locationclient.LocationService

import locationupdates.LocationResultListener

import managed.ManagedValueStore
import managed.ValueOwner

import menuhost.MenuProviderEntry


import okhttp3.ResponseBody
import okhttp3.internal.Internal

import openhelper.OpenHelper

import refresh.RecaptchaConfigException
import refresh.TokenRefresher

import requests.ServiceQuery
import requests.ServiceRequest

import runtime.Diagnostics

import session.RefreshListenerHost

import sqlite.Connection
import sqlite.ConnectionFactory

import text.Strings

import widget.ActionMenuCallback
import widget.MenuHoverListener
import widget.OverflowPresenter

class ActionDelegate : ActionMenuCallback, ConnectionFactory, MenuPresenterCallback, MenuHoverListener, MenuCallback,
    ContentBuilder, o_2, ValueOwner, OnFailureListener, Continuation<Any?, Any?>, SpecProvider, VectorizedSpec, l,
    OnCompleteListener<Any?>, OnTokenCanceledListener, BodyConverter {

    /**
     * Picks the role of this instance; parseBody and accept branch on it, and the constructors set
     * it to a fixed value for each role.
     */
    @JvmField
    val kind: Int

    /**
     * The single wrapped object; its runtime type must match what the called method casts it to,
     * or the cast throws ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, ignored: Any?, target: Any?) {
        // The middle argument is never stored or read.
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 13 creates and enters a value store, kind 14 holds an empty concurrent map, and any
     * other kind builds a NodeProviderBridge that is given this instance.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
                val store = ManagedValueStore()
                target = store
                if (!store.closed) {
                    // The error is only reported, not thrown, so enter still runs and entered is
                    // set to true again afterwards.
                    if (store.entered) {
                        Diagnostics.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enter()
                    store.entered = true
                }
            }
            // 16 is only the initial capacity; the map starts empty.
            14 -> target = ConcurrentHashMap<Any, Any>(16)
            else -> target = NodeProviderBridge(this)
        }
    }

    /**
     * Argument order is the reverse of the three-argument constructor: the object comes first and
     * the kind second.
     */
    constructor(builder: Any?, type: Int) {
        kind = type
        target = builder
    }

    constructor(clipData: ClipData, flags: Int) {
        kind = 5
        target = ContentInfoHelper.newBuilder(clipData, flags)
    }

    /**
     * Target is assigned before the null check on owner, and owner itself is not kept.
     */
    constructor(owner: ActionOwner?, action: RecaptchaAction) {
        kind = 16
        target = action
        Objects.requireNonNull(owner)
    }

    constructor(openHelper: OpenHelper) {
        kind = 1
        target = openHelper
    }

    /**
     * With a threshold, the spec provider is a WrappedValue; without one it is a kind 18
     * ActionDelegate. Either way the vectorized spec built from it becomes the target of this kind
     * 19 instance, which the animation methods below forward to.
     */
    constructor(dampingRatio: Float, stiffness: Float, threshold: MotionVector?) {
        kind = 19
        val provider: SpecProvider =
            if (threshold != null) WrappedValue(dampingRatio, stiffness, threshold) else ActionDelegate(dampingRatio, stiffness)
        target = FloatVectorizedSpec(provider)
    }

    constructor(dampingRatio: Float, stiffness: Float) {
        kind = 18
        // The spring uses a fixed threshold of 0.01; get returns this same spring whatever index
        // is asked for.
        target = FloatSpring(dampingRatio, stiffness, 0.01F)
    }

    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            // Flag 0 passes no extra hide options; nothing happens when target is null.
            val imm = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun requestEditorFocus() {
        val host = target as View? ?: return
        // A view that is neither in edit mode nor a text editor is not focused itself; the view
        // already holding focus in its window is used instead. Otherwise the host asks for focus
        // and becomes the content view.
        var content: View? = when {
            !host.isInEditMode && !host.onCheckIsTextEditor() -> host.rootView.findFocus()
            else -> {
                host.requestFocus()
                host
            }
        }
        if (content == null) {
            // When nothing in the window has focus, the window's root content view is used
            // instead.
            content = host.rootView.findViewById<View>(android.R.id.content)
        }
        // The runnable is posted only while the window has focus, so a view in a window without
        // focus gets nothing.
        if (content != null && content.hasWindowFocus()) {
            content.post(ViewRunnable(content, 0))
        }
    }

    fun onNavigate(virtualViewId: Int, info: NodeInfo?, extraKey: String?, extras: Bundle?) {
    }

    fun createFragment(tag: Int): NodeInfo? {
        return null
    }

    fun getSource(id: Int): NodeInfo? {
        return null
    }

    fun onPerformAction(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun build(): ContentPayload {
        return ContentPayload(WrappedValue((target as ContentInfo.Builder).build()))
    }

    override fun open(fileName: String): Connection {
        // The file name is ignored; every call wraps the database of the same open helper in a new
        // HelperConnection.
        return HelperConnection((target as OpenHelper).getDatabase())
    }

    /**
     * Target must be EncoderSettings. The encoder writes into an in-memory StringWriter, so an
     * IOException is caught and whatever text was written up to that point is returned.
     */
    fun serialize(extras: Any?): String {
        val strWriter = StringWriter()
        try {
            val d = target as EncoderSettings
            val e2 = JsonValueEncoder(strWriter, d.objectEncoders, d.valueEncoders, d.fallbackEncoder, d.ignoreNullValues)
            e2.add(extras)
            // finish runs before the flush so the encoder's final output is in the writer before
            // toString reads it.
            e2.finish()
            e2.output.flush()
        } catch (ignored: IOException) {
        }
        return strWriter.toString()
    }

    /**
     * Builds one row of ArcSegments for each gap between consecutive times, so n times give n-1
     * rows. modes and points must have at least that many entries and n-1 plus one entries.
     */
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 17
        val arg = times.size - 1
        val arrW = arrayOfNulls<Array<ArcSegment?>>(arg)
        // sqrData keeps the last start direction so that mode 3 can flip it
        var sqrData = 1
        // Mode used for the current segment; a mode value outside 0 to 5 leaves it unchanged from
        // the previous segment.
        var multiData = 1
        var i1 = 0
        while (i1 < arg) {
            // Mode 0 maps to 3, 1 to 1, 2 to 2, 4 to 4 and 5 to 5. Mode 3 toggles between 1 and 2
            // from the last value set by modes 1, 2 or 3. For modes [3, 3, 1] the results are 2,
            // 1, 1.
            val wai = modes[i1]
            if (wai != 0) {
                if (wai != 1) {
                    if (wai != 2) {
                        if (wai != 3) {
                            if (wai != 4) {
                                if (wai == 5) {
                                    multiData = 5
                                }
                            } else {
                                multiData = 4
                            }
                        } else {
                            if (sqrData != 1) {
                                sqrData = 1
                            } else {
                                sqrData = 2
                            }
                            multiData = sqrData
                        }
                    } else {
                        sqrData = 2
                        multiData = sqrData
                    }
                } else {
                    sqrData = 1
                    multiData = sqrData
                }
            } else {
                multiData = 3
            }
            val start = points[i1]
            val next = i1 + 1
            val end = points[next]
            val xl = times[i1]
            val xr = times[next]
            // Each point array holds (x, y) pairs, one segment per pair. For example, points of
            // size 4 give two segments, one from indices 0 and 1 and one from 2 and 3.
            val half = start.size / 2
            val count = start.size % 2 + half
            val dataArray = arrayOfNulls<ArcSegment>(count)
            var z = 0
            while (z < count) {
                val even = z * 2
                val odd = even + 1
                // Every segment in a row shares the same mode and time span from xl to xr, and
                // runs from the start point's pair to the matching pair of the next point.
                dataArray[z] = ArcSegment(
                    multiData,
                    xl,
                    xr,
                    start[even],
                    start[odd],
                    end[even],
                    end[odd]
                )
                z++
            }
            arrW[i1] = dataArray
            i1 = next
        }
        target = arrW
    }

    override fun parseBody(responseBody: Any?): Any? {
        // Kind 28 passes the body to another converter and wraps the result in an Optional, so a
        // null result becomes an empty Optional. Every other kind reads JSON with a TypeReader.
        when (kind) {
            28 -> {
                val body = responseBody as ResponseBody
                return Optional.ofNullable((target as BodyConverter).parseBody(body))
            }
            else -> {
                val b2 = responseBody as ResponseBody
                // The reader is created once and kept in the body's own field, so later reads of
                // the same body reuse it.
                var bareReader = b2.a
                if (bareReader == null) {
                    bareReader = ResponseBody.BomAwareReader(b2.r(), Internal.a(b2.g()))
                    b2.a = bareReader
                }
                val a2 = JsonStreamReader(bareReader)
                return try {
                    val vic = (target as TypeReader).read(a2)
                    // A peek result other than 10 counts as data left over, so trailing content
                    // fails the whole parse even after a value was read.
                    if (a2.peek() != 10) throw JsonIoFailure("JSON document was not fully consumed.")
                    vic
                } finally {
                    // The body is closed whether the read succeeds or throws.
                    b2.close()
                }
            }
        }
    }

    override fun onProgress(position: Int, fraction: Float) {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onSelected(index: Int) {
    }

    override fun onSubMenuSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: MenuModel) {
        // Target must be a Toolbar.
        val toolbar = target as Toolbar
        val presenter = toolbar.a.L
        // Menu providers are asked to prepare only while the overflow popup is missing or hidden.
        // The listener in j0 is told about the mode change in both cases.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (entry in toolbar.b0.c as CopyOnWriteArrayList<MenuProviderEntry>) {
                entry.provider.onPrepare()
            }
        }
        val j0 = toolbar.j0
        if (j0 != null) j0.onMenuModeChange(menu)
    }

    override fun onCloseMenu(menu: MenuModel, y: Boolean) {
        // Closing a submenu also closes its root menu, with false passed to close. The presenter's
        // callback is then notified about the menu that was actually closed.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val e = (target as OverflowPresenter).callback
        if (e != null) e.onCloseMenu(menu, y)
    }

    override fun cancelPending(p0: MenuModel, extension: MenuItem) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(p0)
    }

    override fun collapseItem(item: MenuModel): Boolean {
        val y = target as OverflowPresenter
        // Returns false for the presenter's own menu without asking the callback; other menus go
        // to the callback, or give false when there is none.
        if (item === y.menu) return false
        val e = y.callback
        return if (e != null) e.collapseItem(item) else false
    }

    override fun scheduleMenuUpdate(menu: MenuModel, menuItem: MenuItemModel) {
        val vPapa = target as CascadingPopup
        val handler: Handler = vPapa.handler
        // All pending callbacks on the popup handler are cleared first, whatever their token, so
        // only the newest update stays queued.
        handler.removeCallbacksAndMessages(null)
        val showing = vPapa.showingMenus
        val freq = showing.size
        var i = 0
        // Finds where the menu sits in the list of showing menus. If it is not there, the method
        // returns without posting anything.
        while (true) {
            if (i >= freq) {
                i = -1
                break
            }
            if (menu === (showing[i] as CascadingMenuEntry).menu) {
                break
            }
            i++
        }
        if (i == -1) return
        i++
        val nodeRead: CascadingMenuEntry? = if (i < showing.size) showing[i] as CascadingMenuEntry else null
        // Posted 200 ms after now on the uptime clock with the menu as the token, so cancelPending
        // for the same menu can still remove it.
        handler.postAtTime(
            DeferredAction(this, nodeRead, menuItem, menu, 9, false),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun computeValue(p1: Long, p2: MotionVector?, p3: MotionVector?, p4: MotionVector?): MotionVector {
        return (target as FloatVectorizedSpec).computeValue(p1, p2, p3, p4)
    }

    override fun getDuration(p1: MotionVector?, p2: MotionVector?, p3: MotionVector?): Long {
        return (target as FloatVectorizedSpec).getDuration(p1, p2, p3)
    }

    override fun getPositionAtTime(p1: Long, p2: MotionVector?, p3: MotionVector?, p4: MotionVector?): MotionVector {
        return (target as FloatVectorizedSpec).getPositionAtTime(p1, p2, p3, p4)
    }

    override fun evaluate(value: MotionVector?, f2: MotionVector?, p3: MotionVector?): MotionVector {
        return (target as FloatVectorizedSpec).evaluate(value, f2, p3)
    }

    /**
     * Always false, so the spec is treated as finite.
     */
    override fun isInfinite(): Boolean {
        return false
    }

    override operator fun get(p1: Int): FloatSpec {
        return target as FloatSpring
    }

    /**
     * Target must be a CancelTokenProxy. The call sends transaction code 2 with flag 1, which is
     * the standard one-way flag, so no reply parcel is used.
     */
    override fun onCanceled() {
        val opener = target as CancelToken
        try {
            val done: i6_2 = opener as CancelTokenProxy
            val parcel = done.J()
            try {
                done.b.transact(2, parcel, null, 1)
            } finally {
                // The request parcel is recycled even if the transaction throws. A RemoteException
                // is caught and the cancel is then dropped without notice.
                parcel.recycle()
            }
        } catch (rethrow: RemoteException) {
        }
    }

    /**
     * Hands the LocationResult stored in target to the listener.
     */
    override fun k(listener: Any?) {
        (listener as LocationResultListener).onLocationResult(target as LocationResult)
    }

    /**
     * On success, the task's result is used as the client that runs the stored action.
     */
    override fun then(token: Task<Any?>): Any? {
        if (token.isSuccessful) {
            val data = token.result
            return (data as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
        }
        val curViewHierarchy = token.exception
        Checks.checkNotNull(curViewHierarchy)
        // A config-fetch failure is logged at info level, 4, and replaced by a successful task
        // holding an empty string. Any other failure is passed on as a failed task.
        if (curViewHierarchy is RecaptchaConfigException) {
            if (Log.isLoggable("RecaptchaHandler", 4)) {
                Log.i(
                    "RecaptchaHandler",
                    "Ignoring error related to fetching recaptcha config - ${curViewHierarchy.message}"
                )
            }
            return Tasks.forResult("")
        }
        return Tasks.forException<Any?>(curViewHierarchy!!)
    }

    override fun onComplete(token: Task<Any?>) {
        // Only failures are copied to the completion source; a successful task leaves it
        // untouched.
        if (!token.isSuccessful) {
            val source = target as TaskCompletionSource<Any?>
            val err = token.exception
            Objects.requireNonNull(err)
            // trySetException does nothing if the source was already completed.
            source.trySetException(err!!)
        }
    }

    override fun onFailure(e: Exception) {
        // Only NetworkFailure schedules a retry; any other exception is ignored.
        if (e is NetworkFailure) {
            val logger = TokenRefresher.LOGGER
            logger.log("Failure to refresh token; scheduling refresh after failure")
            val refresher = (target as RefreshListenerHost).refresher as TokenRefresher
            val delay = refresher.delaySeconds.toInt()
            // The delay doubles through 30, 60, 120, 240 and 480 seconds. 960 stays at 960, and
            // any other value resets to 30. For example, 480 becomes 960, then stays 960 on every
            // later failure.
            refresher.delaySeconds =
                if (delay != 30 && delay != 60 && delay != 120 && delay != 240 && delay != 480) {
                    if (delay != 960) 30L else 960L
                } else {
                    2L * refresher.delaySeconds
                }
            val currentTimeMillis = System.currentTimeMillis()
            // The next refresh time is written down before the task is posted, so it matches the
            // delay the handler was given.
            refresher.nextRefreshMillis = refresher.delaySeconds * 1000L + currentTimeMillis
            logger.log(Strings.concat("Scheduling refresh for ", refresher.nextRefreshMillis))
            refresher.handler.postDelayed(refresher.refreshTask, refresher.delaySeconds * 1000L)
        }
    }

    override fun setSource(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun accept(one: Any?, two: Any?) {
        when (kind) {
            // Kinds 7 and 8 build a parcel in the same order: interface token, result callback
            // binder, then the request. They differ in the callback type passed to the stub (0 or
            // 2) and the code sent (2 or 3). The stub then completes the task source.
            7 -> {
                val v2 = target as ServiceRequest
                val first: BaseServiceClient = one as RequestClient
                val second = two as TaskCompletionSource<Any?>
                val input = ResultCallbackStub(0, second)
                val v5: i6_2 = first.getService() as RequestService
                val l = Parcel.obtain()
                l.writeInterfaceToken(v5.c)
                l.writeStrongBinder(input)
                ParcelWriter.writeParcelable(l, v2)
                v5.b(l, 2)
            }

            8 -> {
                val v8 = target as ServiceQuery
                val first: BaseServiceClient = one as QueryClient
                val second = two as TaskCompletionSource<Any?>
                val input = ResultCallbackStub(2, second)
                val v5: i6_2 = first.getService() as QueryService
                val l = Parcel.obtain()
                l.writeInterfaceToken(v5.c)
                l.writeStrongBinder(input)
                ParcelWriter.writeParcelable(l, v8)
                v5.b(l, 3)
            }

            else -> {
                val second = two as TaskCompletionSource<Any?>
                val result: BaseServiceClient = one as LocationClient
                val intent = target as PendingIntent
                val componentWrapper: i6_2 = result.getService() as LocationService
                val uData = componentWrapper.J()
                LocationParcels.writeParcelable(uData, intent)
                componentWrapper.L(uData, 6)
                second.setResult(null)
            }
        }
    }
}
