/*
 * Groups unrelated static helpers in one companion object. They cover pointer velocity sampling
 * that feeds a quadratic least-squares fit, small numeric and collection helpers, file and
 * content-URI I/O, lookup of a system emoji font provider, filling an autofill ViewStructure from
 * semantics properties, and Compose entry points for the home screen, a selection handle and a
 * backdrop. Companion state is limited to the public mutable fields thread and four icon slots,
 * with no synchronization in this file. The instance side is an abstract base that leaves the t0_2
 * hooks d and f empty and makes subclasses supply compare-and-set, waiter-linking and view-lookup
 * operations.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import android.view.inputmethod.ExtractedText
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import geo.GeoBounds
import geo.GeoPoint
import geo.PointCluster
import app.home.HomeViewModel
import i18n.Strings
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import map.MapPreview
import model.HomeSummary
import model.MapLayers
import p4.t0_2
import theme.AppColors
import theme.CornerShape
import theme.LocalAppColors
import ui.RoundIconButton
import ui.pressable

/**
 * Abstract base whose subclasses implement the compare-and-set operations on t3.h_2 futures, the
 * waiter-linking operations on t3.g_2, and the view lookup. The inherited d and f do nothing here.
 */
abstract class AppUtils : t0_2 {
        companion object {
            @JvmField
            var thread: Thread? = null

            /**
             * None of the four icon slots is assigned in this file, so they stay null until some
             * caller writes them.
             */
            @JvmField
            var spareIcon: ImageVector? = null

            @JvmField
            var extraIcon: ImageVector? = null

            @JvmField
            var reserveIcon: ImageVector? = null

            @JvmField
            var backupIcon: ImageVector? = null

            /**
             * Computes a base index as m.o minus the b of the entry at m.j[m.k - 1], then writes
             * o3 at base + i1 and o4 at base + i2 in m.n. Example: m.o = 20 and that entry's b = 5
             * give base 15, so i1 = 0 and i2 = 2 write slots 15 and 17. Needs m.k >= 1, or reading
             * m.j[-1] throws. setSlot uses the same base.
             */
            fun setTwoSlots(m: e1.m0_2, i1: Int, o3: Any?, i2: Int, o4: Any?) {
                val i3 = m.o - m.j[m.k - 1].b
                val n = m.n
                n[i1 + i3] = o3
                n[i3 + i2] = o4
            }

            /**
             * Reads an a9.m_2 from owner.b, which holds an x tracker in b, a y tracker in c and a
             * last-event time in its field a. It feeds position samples, shifted by offset through
             * x1.c_2.e, into the tracker's a method. Both per-axis trackers are reset when
             * l2.u_2.b(change) is true, or when l2.u_2.d(change) is true and more than 40 has
             * passed since the previous call's time.
             */
            fun updateTracker(owner: k9.f_2, change: l2.v_2, offset: Long) {
                val tracker = owner.b as a9.m_2
                val yTracker = tracker.c as m2.c_2
                val xTracker = tracker.b as m2.c_2
                val isDown = l2.u_2.b(change)
                val uptime = change.b
                // Resets before any sample is added, so the samples from this change start a fresh
                // series. Each per-axis tracker has its d passed to dd.k_2.X and its e counter
                // zeroed.
                if (isDown) {
                    dd.k_2.X(xTracker.d, null)
                    xTracker.e = 0
                    dd.k_2.X(yTracker.d, null)
                    yTracker.e = 0
                    tracker.a = 0L
                }
                // Samples are added only when l2.u_2.d(change) is false. Historical samples go
                // first, in list order, and the change's own position and uptime go last, so the
                // newest sample is the latest one added.
                if (!l2.u_2.d(change)) {
                    // A null history list counts as empty, so only the current position is fed.
                    val historical = change.k ?: emptyList<Any?>()
                    for (i in 0 until historical.size) {
                        val sample = historical[i] as l2.c_2
                        tracker.a(sample.a, x1.c_2.e(sample.c, offset))
                    }
                    tracker.a(uptime, x1.c_2.e(change.l, offset))
                }
                // A long pause before the pointer goes up invalidates the collected samples.
                if (l2.u_2.d(change) && uptime - tracker.a > 40L) {
                    dd.k_2.X(xTracker.d, null)
                    xTracker.e = 0
                    dd.k_2.X(yTracker.d, null)
                    yTracker.e = 0
                    tracker.a = 0L
                }
                // Written on every call, even when no sample was added. The 40 comparison on the
                // next call therefore measures the gap from this event.
                tracker.a = uptime
            }

            /**
             * Fits y as a polynomial in x of degree at most 2 using a QR factorisation, and writes
             * the coefficients lowest power first into coefficients[0..degree]. The degree drops
             * to sampleCount - 1, so 1 sample gives a constant, 2 give a line and 3 or more give a
             * quadratic. The coefficients array must hold at least degree + 1 entries, and entries
             * past degree are left untouched.
             */
            fun leastSquaresFit(x: FloatArray, y: FloatArray, sampleCount: Int, coefficients: FloatArray) {
                // If o2.a_2.a returns, degree becomes -1 and size 0, so every loop below is
                // skipped and nothing is written.
                if (sampleCount == 0) {
                    o2.a_2.a("At least one point must be provided")
                }
                var degree = 2
                if (2 >= sampleCount) {
                    degree = sampleCount - 1
                }
                val size = degree + 1
                // Row i holds x[h] raised to the power i, built by repeated multiplication. For
                // x[h] = 3 the column reads 1, 3, 9.
                val a = Array(size) { FloatArray(sampleCount) }
                for (h in 0 until sampleCount) {
                    a[0][h] = 1.0f
                    for (i in 1 until size) {
                        a[i][h] = a[i - 1][h] * x[h]
                    }
                }
                val q = Array(size) { FloatArray(sampleCount) }
                val r = Array(size) { FloatArray(size) }
                // Gram-Schmidt orthonormalisation of the basis rows.
                for (j in 0 until size) {
                    // Each q row starts as a copy of its basis row, then has its projection onto
                    // every earlier q row removed.
                    val qj = q[j]
                    a[j].copyInto(qj, 0, 0, sampleCount)
                    for (h in 0 until j) {
                        val qh = q[h]
                        val dot = dotProduct(qj, qh)
                        for (i in 0 until sampleCount) {
                            qj[i] -= qh[i] * dot
                        }
                    }
                    var norm = sqrt(dotProduct(qj, qj).toDouble()).toFloat()
                    // The floor stops a division by zero when a row is linearly dependent on
                    // earlier ones. Example: three samples all at x = 2 make the x row twice the
                    // constant row, so its residual norm is 0 and becomes 1e-06.
                    if (norm < 1e-06f) {
                        norm = 1e-06f
                    }
                    val inverse = 1.0f / norm
                    for (i in 0 until sampleCount) {
                        qj[i] *= inverse
                    }
                    // R is upper triangular: r[j][i] is q_j·a_i for i >= j and 0 below the
                    // diagonal.
                    val rj = r[j]
                    for (i in 0 until size) {
                        rj[i] = if (i < j) 0.0f else dotProduct(qj, a[i])
                    }
                }
                // Back substitution.
                for (i in degree downTo 0) {
                    // Solves R·c = Qᵀ·y from the highest coefficient down, so every
                    // coefficients[j] with j > i is already final when it is subtracted.
                    var value = dotProduct(q[i], y)
                    val ri = r[i]
                    for (j in degree downTo i + 1) {
                        value -= ri[j] * coefficients[j]
                    }
                    coefficients[i] = value / ri[i]
                }
            }

            /**
             * Loops over u.size only, so v must be at least as long as u. In this file both
             * arguments always have length sampleCount.
             */
            fun dotProduct(u: FloatArray, v: FloatArray): Float {
                var sum = 0.0f
                for (k in 0 until u.size) {
                    sum += u[k] * v[k]
                }
                return sum
            }

            // Bit-level initial guess refined by two Newton iterations.
            fun cubeRoot(x: Float): Float {
                val guess = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
                // Each step replaces g with g - (g - x/g²)/3. Example for x = 8 starting at 2.1:
                // 8/4.41 ≈ 1.814, and 2.1 - (2.1 - 1.814)/3 ≈ 2.005. The second step refines that
                // again.
                val refined = guess - (guess - x / (guess * guess)) * 0.33333334f
                return refined - (refined - x / (refined * refined)) * 0.33333334f
            }

            /**
             * The lower bound is tested first. If min > max, any value below min returns min:
             * clamp(5, 10, 3) gives 10.
             */
            fun clamp(value: Int, min: Int, max: Int): Int {
                if (value < min) {
                    return min
                }
                if (value > max) {
                    return max
                }
                return value
            }

            /**
             * Not clamped. Fraction 0 gives start and 1 gives stop, while lerp(0, 10, 2)
             * extrapolates to 20.
             */
            fun lerp(start: Float, stop: Float, fraction: Float): Float {
                return fraction * stop + (1 - fraction) * start
            }

            /**
             * Writes one slot at the same base offset that setTwoSlots computes, with the same
             * requirement that m.k >= 1.
             */
            fun setSlot(m: e1.m0_2, i1: Int, o3: Any?) {
                m.n[m.o - m.j[m.k - 1].b + i1] = o3
            }

            /**
             * Raw bits of f2 go in the high 32 bits and raw bits of f3 in the low 32. The mask
             * stops sign extension of a negative f3 bit pattern from overwriting the high half.
             * Example: packFloats(1f, 0f) is 0x3F80000000000000.
             */
            fun packFloats(f2: Float, f3: Float): Long {
                val high = java.lang.Float.floatToRawIntBits(f2).toLong()
                return java.lang.Float.floatToRawIntBits(f3).toLong() and 0xffffffffL or (high shl 32)
            }

            /**
             * An empty call returns a new empty ArrayList. Otherwise a new ArrayList is built from
             * what dd.i_2 returns for the arguments.
             */
            fun asList(vararg elements: Any?): ArrayList<Any?> {
                if (elements.size == 0) {
                    return ArrayList()
                }
                return ArrayList(dd.i_2(elements, true))
            }

            /**
             * Same body as asList.
             */
            fun asArrayList(vararg elements: Any?): ArrayList<Any?> {
                if (elements.size == 0) {
                    return ArrayList()
                }
                return ArrayList(dd.i_2(elements, true))
            }

            /**
             * Array.asList gives a fixed-size list backed by the vararg array, so elements cannot
             * be added to or removed from the non-empty result.
             */
            fun listOfVarargs(vararg elements: Any?): List<Any?> {
                if (elements.size > 0) {
                    return elements.asList()
                }
                return emptyList()
            }

            /**
             * Collections.singletonList is immutable and accepts a null element.
             */
            fun asSingletonList(o: Any?): List<Any?> {
                val singletonList: List<Any?> = Collections.singletonList(o)
                return singletonList
            }

            /**
             * Throws only for null. Any other value returns normally with no effect.
             */
            fun checkProvided(value: Any?) {
                if (value == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
            }

            /**
             * Empty and single-element inputs are replaced by immutable lists. Longer lists come
             * back as the same instance, so later changes to the caller's list show through the
             * result.
             */
            fun simplifyList(list: List<Any?>): List<Any?> {
                return when (list.size) {
                    0 -> emptyList()
                    1 -> asSingletonList(list[0])
                    else -> list
                }
            }

            /**
             * Places each element on its own line, separated by ",\n", with a newline before the
             * first and after the last element. That text goes through yd.i_2.f and then gets "},"
             * appended. Example: ["a", "b"] gives "\na,\nb\n" before yd.i_2.f. An empty collection
             * gives " }" alone.
             */
            fun joinWithNewlines(collection: Collection<*>): String {
                if (!collection.isEmpty()) {
                    return yd.i_2.f(collection.joinToString(",\n", "\n", "\n")) + "},"
                }
                return " }"
            }

            /**
             * Returns -1 for an empty list.
             */
            fun lastIndex(list: List<*>): Int {
                return list.size - 1
            }

            /**
             * Maps the whole content behind the URI read-only into memory. A mapped buffer stays
             * usable after its channel and stream are closed by the use blocks. Returns null when
             * the resolver gives no descriptor or an IOException occurs, and exceptions of other
             * types are not caught.
             */
            fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
                val resolver = context.contentResolver
                try {
                    resolver.openFileDescriptor(uri, "r", null).use { descriptor ->
                        if (descriptor == null) {
                            return null
                        }
                        FileInputStream(descriptor.fileDescriptor).use { stream ->
                            val channel = stream.channel
                            val size = channel.size()
                            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                        }
                    }
                } catch (e: IOException) {
                    return null
                }
            }

            fun createBuffer(): ed.c_2 {
                return ed.c_2(10)
            }

            /**
             * Calls g and sets c before checking b, so the builder is marked even when it is
             * discarded. A builder with b of 0 or less is replaced by the shared ed.c_2.d
             * instance.
             */
            fun markDone(builder: ed.c_2): ed.c_2 {
                builder.g()
                builder.c = true
                if (builder.b > 0) {
                    return builder
                }
                return ed.c_2.d
            }

            fun clampInRange(value: Int, min: Int, max: Int): Int = clamp(value, min, max)

            /**
             * The raw resource stream is closed in finally and a close failure is ignored. An
             * exception from openRawResource is not caught, and the result is whatever
             * copyStreamToFile returns.
             */
            fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean {
                var stream: InputStream? = null
                try {
                    stream = resources.openRawResource(id)
                    return copyStreamToFile(file, stream)
                } finally {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            }

            /**
             * Overwrites the file (append is false) in 1024-byte chunks until read returns -1. On
             * an IOException it logs and returns false without deleting the file, which may then
             * hold partial contents.
             */
            fun copyStreamToFile(file: File, stream: InputStream): Boolean {
                // Allows disk writes on this thread for the copy, and keeps the previous policy so
                // it can be put back.
                val policy = StrictMode.allowThreadDiskWrites()
                var output: FileOutputStream? = null
                try {
                    output = FileOutputStream(file, false)
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    return true
                } catch (e: IOException) {
                    Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                    return false
                } finally {
                    if (output != null) {
                        try {
                            output.close()
                        } catch (e: IOException) {
                        }
                    }
                    // Runs after the output is closed and on every path, so the thread's old
                    // StrictMode policy always comes back even when the copy fails.
                    StrictMode.setThreadPolicy(policy)
                }
            }

            /**
             * Queries content providers for the emoji font intent and takes the first whose owning
             * application has FLAG_SYSTEM set. It builds an l4.c_2 request from that provider's
             * authority, package and signing certificates, then wraps it in g5.r_2. Returns null
             * when no such provider exists or its package cannot be found.
             */
            fun createEmojiConfig(context: Context): g5.r_2? {
                // From API 28 the helper is a g5.c_2, otherwise a plain a9.d0_2. Only its s
                // method, which supplies the package signatures, is used below.
                val helper: a9.d0_2 = if (Build.VERSION.SDK_INT >= 28) g5.c_2() else a9.d0_2()
                val packageManager = context.packageManager
                j8.f_2.g0(packageManager, "Package manager required to locate emoji font provider")
                val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
                var info: ProviderInfo? = null
                // Only a provider shipped as part of the system image is trusted.
                for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                    val provider = resolveInfo.providerInfo ?: continue
                    val applicationInfo = provider.applicationInfo
                    if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        info = provider
                        break
                    }
                }
                val request: l4.c_2?
                if (info != null) {
                    request = try {
                        val authority = info.authority
                        val packageName = info.packageName
                        // Every signature is converted to bytes, and the whole list is passed as
                        // one certificate set.
                        val signatures = helper.s(packageManager, packageName)
                        val certificates = ArrayList<ByteArray>()
                        for (signature in signatures) {
                            certificates.add(signature.toByteArray())
                        }
                        val certificateSets: List<List<ByteArray>> = Collections.singletonList(certificates)
                        l4.c_2(authority, packageName, "emojicompat-emoji-font", certificateSets, null, null)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                        null
                    }
                } else {
                    request = null
                }
                return if (request != null) g5.r_2(g5.q_2(context, request)) else null
            }

            /**
             * Equal strings match at once. Otherwise current must open with '(' and have that
             * parenthesis close only at its last character. The text inside then goes through
             * yd.h_2.O and is compared with other. Example: "(0)" against "0" reaches depth 0
             * exactly at the end, so "0" after yd.h_2.O is compared. "(a)(b)" returns false
             * because depth reaches 0 at index 2, and "((a)" returns false because depth ends at
             * 1.
             */
            fun defaultValueEquals(current: String, other: String?): Boolean {
                if (current == other) {
                    return true
                }
                if (current.length != 0) {
                    var depth = 0
                    for (index in 0 until current.length) {
                        val c = current[index]
                        if (index == 0 && c != '(') {
                            return false
                        }
                        if (c != '(') {
                            if (c == ')') {
                                depth--
                                if (depth == 0 && index != current.length - 1) {
                                    return false
                                }
                            }
                        } else {
                            depth++
                        }
                    }
                    if (depth == 0) {
                        val inner = current.substring(1, current.length - 1)
                        return yd.h_2.O(inner).toString() == other
                    }
                    return false
                }
                return false
            }

            /**
             * Tries names ".font<pid>-<tid>-0" through "-99" in the cache directory. createNewFile
             * succeeds only for a name that does not exist yet, so the returned file was created
             * by this call. An IOException just moves on to the next index. Returns null when
             * there is no cache directory or all 100 names fail. The caller must delete the file.
             */
            fun createTempFontFile(context: Context): File? {
                val cacheDir = context.cacheDir ?: return null
                val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
                for (i in 0 until 100) {
                    val file = File(cacheDir, prefix + i)
                    try {
                        if (file.createNewFile()) {
                            return file
                        }
                    } catch (e: IOException) {
                    }
                }
                return null
            }

            /**
             * Sums element hashes with null counting as 0, so the result does not depend on
             * iteration order, and overflow simply wraps.
             */
            fun setHashCode(set: Set<*>): Int {
                var hash = 0
                for (element in set) {
                    hash += element?.hashCode() ?: 0
                }
                return hash
            }

            /**
             * The capacity is chosen so the expected number of elements fits under HashSet's
             * default 0.75 load factor without a resize. Example: 12 gives 12/0.75 + 1 = 17. Sizes
             * below 3 are first checked by ng.d_2.p and then get size + 1. The largest sizes get
             * Int.MAX_VALUE.
             */
            fun newHashSetWithExpectedSize(expectedSize: Int): HashSet<Any?> {
                val capacity: Int
                if (expectedSize < 3) {
                    ng.d_2.p(expectedSize, "expectedSize")
                    capacity = expectedSize + 1
                } else {
                    capacity = if (expectedSize < 1073741824) (expectedSize / 0.75f + 1.0f).toInt() else Int.MAX_VALUE
                }
                return HashSet(capacity)
            }

            /**
             * Fills structure from the node's semantics in two passes. The node's own
             * configuration supplies type, value, hint, focus, click, role, toggle, selection,
             * length and sensitivity properties. The merged configuration, which also includes
             * descendants that do not merge themselves, supplies disabled state and text. The
             * structure is also registered with autofillManager.a.t under node.b.
             */
            fun populateAutofillStructure(
                structure: ViewStructure,
                node: r2.f0_2,
                id: AutofillId,
                packageName: String,
                autofillManager: a3.d_2
            ) {
                val config = node.w()
                var contentDataType: s1.d_2? = null
                var isEditable = false
                var toggleState: b3.a_2? = null
                var editableText: c3.g_2? = null
                var fillableData: s1.f_2? = null
                var contentType: s1.m_2? = null
                var selected: Boolean? = null
                var role: z2.j_2? = null
                var hasPasswordProperty = false
                // Starts as true, so the data counts as sensitive unless the w_2.n property
                // supplies false.
                var isSensitiveData = true
                var maxTextLength: Int? = null
                val props = config?.a
                if (props != null) {
                    val keys = props.b
                    val values = props.c
                    val metadata = props.a
                    // The scan visits metadata words 0 through size - 2, and each word covers 8
                    // entries at index i*8 + j. For every word before lastIndex, count is 8. For
                    // the word at lastIndex, (0).inv() ushr 31 is 1, so count is 7, and the loop
                    // then stops because count is not 8.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // A word that fails this mask comparison is skipped without reading
                            // any of its entries.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // Only entries whose current low metadata byte is below 128
                                    // are read. The shift at the end of the loop moves the next
                                    // entry's byte into place.
                                    if ((slot and 0xffL) < 128L) {
                                        val index = (i shl 3) + j
                                        val key = keys[index] as z2.z_2
                                        val value = values[index]
                                        // Recognised keys are copied into the locals above or
                                        // applied to structure immediately. Any other key is
                                        // ignored.
                                        if (key == z2.w_2.r) {
                                            contentDataType = value as s1.d_2
                                        } else if (key == z2.w_2.a) {
                                            // The description list goes through dd.l.z0, and only
                                            // a non-null result is set.
                                            val description = dd.l.z0(value as List<*>) as String?
                                            if (description != null) {
                                                structure.setContentDescription(description)
                                            }
                                        } else if (key == z2.w_2.q) {
                                            contentType = value as s1.m_2
                                        } else if (key == z2.w_2.s) {
                                            fillableData = value as s1.f_2
                                        } else if (key == z2.w_2.F) {
                                            editableText = value as c3.g_2
                                        } else if (key == z2.w_2.k) {
                                            structure.setFocused(value as Boolean)
                                        } else if (key == z2.w_2.O) {
                                            maxTextLength = value as Int
                                        } else if (key == z2.w_2.K) {
                                            hasPasswordProperty = true
                                        } else if (key == z2.w_2.n) {
                                            isSensitiveData = value as Boolean
                                        } else if (key == z2.w_2.y) {
                                            role = value as z2.j_2
                                        } else if (key == z2.w_2.I) {
                                            selected = value as Boolean
                                        } else if (key == z2.w_2.J) {
                                            toggleState = value as b3.a_2
                                        } else if (key == z2.m_2.b) {
                                            structure.setClickable(true)
                                        } else if (key == z2.m_2.c) {
                                            structure.setLongClickable(true)
                                        } else if (key == z2.m_2.w) {
                                            structure.setFocusable(true)
                                        } else if (key == z2.m_2.k) {
                                            isEditable = true
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // Merge the configurations of descendants that do not merge on their own.
                var merged = node.w()
                // Merging happens only when the node's config has c set and d clear. The result of
                // merged.c() is what receives the descendants' configs.
                if (merged != null && merged.c && !merged.d) {
                    merged = merged.c()
                    val stack = r.b0_2(((node.n() as f1.b_2).b as f1.e_2).c)
                    stack.b(node.n())
                    // Depth-first walk: the top of the stack is taken until stack.i() is false. A
                    // child's config is merged only when its c is false, and its own children are
                    // visited only when its d is also false. Children with a null config, or with
                    // c set, are skipped along with their subtrees.
                    while (stack.i()) {
                        val child = stack.k(stack.b - 1) as r2.f0_2
                        val childConfig = child.w()
                        if (childConfig != null && !childConfig.c) {
                            merged.e(childConfig)
                            if (!childConfig.d) {
                                stack.b(child.n())
                            }
                        }
                    }
                }
                // The second pass reads only the disabled marker, w_2.i, and the text list, w_2.B.
                // The disabled marker turns enabled off on the structure.
                var textList: List<*>? = null
                val mergedProps = merged?.a
                if (mergedProps != null) {
                    val keys = mergedProps.b
                    val values = mergedProps.c
                    val metadata = mergedProps.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val index = (i shl 3) + j
                                        val key = keys[index] as z2.z_2
                                        val value = values[index]
                                        if (key == z2.w_2.i) {
                                            structure.setEnabled(false)
                                        } else if (key == z2.w_2.B) {
                                            textList = value as List<*>
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // The virtual id is node.b, or -1 when node.u() is null.
                var semanticsId: Int? = node.b
                if (node.u() == null) {
                    semanticsId = null
                }
                val virtualId = semanticsId ?: -1
                structure.setAutofillId(id, virtualId)
                structure.setId(virtualId, packageName, null, null)
                // Precedence: an explicit content data type wins, then editable text, then a
                // toggle state. With none of them, no autofill type is set.
                val autofillType: Int? = if (contentDataType != null) {
                    contentDataType.a
                } else if (isEditable) {
                    View.AUTOFILL_TYPE_TEXT
                } else if (toggleState != null) {
                    View.AUTOFILL_TYPE_TOGGLE
                } else {
                    null
                }
                if (autofillType != null) {
                    structure.setAutofillType(autofillType)
                }
                if (editableText != null) {
                    structure.setAutofillValue(AutofillValue.forText(editableText.b))
                }
                // Applied after the editable text, so fillableData's value replaces it when both
                // are present.
                if (fillableData != null) {
                    structure.setAutofillValue(fillableData.a)
                }
                if (contentType != null) {
                    val hints = a.a_2.u(contentType)
                    if (hints != null) {
                        structure.setAutofillHints(hints)
                    }
                }
                // Registers using node.b even when virtualId fell back to -1.
                autofillManager.a.t(node.b, s1.n_2(structure))
                if (selected != null) {
                    structure.setSelected(selected)
                }
                if (toggleState != null) {
                    structure.setCheckable(true)
                    structure.setChecked(toggleState == b3.a_2.On)
                } else if (selected != null && (role == null || role.a != 4)) {
                    structure.setCheckable(true)
                    structure.setChecked(selected)
                }
                // Uses the first hint derived from s1.l.b as the password marker. The !! throws if
                // a.a_2.u returns null for it.
                val passwordHint = a.a_2.u(s1.l.b)!!.first()
                val contentHints = if (contentType != null) a.a_2.u(contentType) else null
                val isPasswordType = contentHints != null && contentHints.contains(passwordHint)
                val isPassword = hasPasswordProperty || isPasswordType
                structure.setDataIsSensitive(isPassword || isSensitiveData)
                // The node is reported invisible when d1() on node.Y.e is true, and visible
                // otherwise.
                structure.setVisibility(if (!(node.Y.e as r2.d1_2).d1()) View.VISIBLE else View.INVISIBLE)
                // Each text item is followed by a newline, so ["Hi", "there"] becomes
                // "Hi\nthere\n". The TextView class name can still be replaced below by a role
                // class or EditText.
                if (textList != null) {
                    var joined = ""
                    for (i in 0 until textList.size) {
                        val item = textList[i] as c3.g_2
                        joined = joined + item.b + '\n'
                    }
                    structure.setText(joined)
                    structure.setClassName("android.widget.TextView")
                }
                // A role-based class name is used only for nodes whose n() collection is empty.
                if ((node.n() as f1.b_2).isEmpty() && role != null) {
                    val className = s2.k0_2.r(role.a)
                    if (className != null) {
                        structure.setClassName(className)
                    }
                }
                // Comes last so EditText overrides any earlier class name. The length limit is
                // applied only from API 28.
                if (isEditable) {
                    structure.setClassName("android.widget.EditText")
                    if (Build.VERSION.SDK_INT >= 28 && maxTextLength != null) {
                        structure.setMaxTextLength(maxTextLength)
                    }
                    if (isPassword) {
                        structure.setInputType(129)
                    }
                }
            }

            /**
             * Reads in 8192-char chunks until read returns a negative count. The reader is not
             * closed here.
             */
            fun readText(reader: Reader): String {
                val writer = StringWriter()
                val buffer = CharArray(8192)
                var read = reader.read(buffer)
                while (read >= 0) {
                    writer.write(buffer, 0, read)
                    read = reader.read(buffer)
                }
                return writer.toString()
            }

            @Composable
            fun AccentBackdrop() {
                val accent = LocalAppColors.current.accent
                // The draw lambda is rebuilt only when the accent color changes.
                val onDraw = remember(accent) { d1.d_2(4, accent) as DrawScope.() -> Unit }
                Canvas(Modifier.fillMaxSize(), onDraw)
            }

            fun throwIndexOverflow() {
                throw ArithmeticException("Index overflow has happened.")
            }

            /**
             * Reports the whole text as one chunk starting at offset 0, with the partial range set
             * to -1 and the text length. The selection bounds come from c3.m0_2.f and e.
             * FLAG_SINGLE_LINE is set when yd.h_2.u returns false for a newline.
             */
            fun toExtractedText(value: h3.t_2): ExtractedText {
                val extracted = ExtractedText()
                val text = value.a.b
                extracted.text = text
                extracted.startOffset = 0
                extracted.partialEndOffset = text.length
                extracted.partialStartOffset = -1
                val selection = value.b
                extracted.selectionStart = c3.m0_2.f(selection)
                extracted.selectionEnd = c3.m0_2.e(selection)
                extracted.flags = if (!yd.h_2.u(value.a.b, '\n')) ExtractedText.FLAG_SINGLE_LINE else 0
                return extracted
            }

            @Composable
            fun HomeScreen(onOpen: (String) -> Unit, viewModel: HomeViewModel = hiltViewModel()) {
                val colors = LocalAppColors.current
                val summary = viewModel.summary.collectAsState()
                val mapLayers = viewModel.mapLayers.collectAsState()
                val weekWalks = viewModel.weekWalks.collectAsState()
                val position = viewModel.position.collectAsState()
                val walks = viewModel.walks.collectAsState()
                val profile = viewModel.profile.collectAsState()
                LaunchedEffect(Unit, a1.l0_2(viewModel, null, 6) as suspend CoroutineScope.() -> Unit)
                BoxWithConstraints(
                    modifier = Modifier.fillMaxSize().background(colors.backgroundBrush()),
                    content = home.f_2(viewModel, profile, onOpen, colors, summary, mapLayers, walks, weekWalks, position)
                        as @Composable BoxWithConstraintsScope.() -> Unit
                )
            }

            @Composable
            fun TextFieldSelectionHandle(isStartHandle: Boolean, direction: n3.j_2, manager: u0.u0_2) {
                val observer = remember(isStartHandle, manager) { u0.q0_2(manager, isStartHandle) }
                val offsetProvider = remember(isStartHandle, manager) { u0.v0(manager, isStartHandle) }
                val collapsed = c3.m0_2.g(manager.n().b)
                val offset = (if (isStartHandle) manager.n().b shr 32 else manager.n().b and 0xffffffffL).toInt()
                val layoutState = manager.d
                var lineHeight = 0.0f
                if (layoutState != null) {
                    val layout = layoutState.d()
                    if (layout != null) {
                        val result = layout.a
                        if (offset >= 0) {
                            val input = result.a
                            val paragraphs = result.b
                            if (input.a.b.length != 0) {
                                // The line index is capped by both paragraphs.b - 1 and
                                // paragraphs.f - 1.
                                val line = min(paragraphs.d(offset), min(paragraphs.b - 1, paragraphs.f - 1))
                                if (offset <= paragraphs.c(line, false)) {
                                    paragraphs.m(line)
                                    val infos = paragraphs.h_3
                                    val info = infos[c3.d0_2.f(line, infos)] as c3.q_2
                                    val paragraph = info.a
                                    // Converts the global line index to one local to its paragraph
                                    // by subtracting that paragraph's first line, info.d.
                                    val localLine = line - info.d
                                    val textLayout = paragraph.d
                                    lineHeight = textLayout.e(localLine) - textLayout.g(localLine)
                                }
                            }
                        }
                    }
                }
                // Rebuilt only when the observer changes, and pointerInput restarts when either
                // key changes.
                val handler = remember(observer) { ag.j0_2(observer, 5) }
                kg.a_2.d(offsetProvider, isStartHandle, direction, collapsed, 0L, lineHeight, Modifier.pointerInput(observer, handler))
            }

            /**
             * Does nothing when both arguments are the same object. Uses Throwable.addSuppressed
             * when ld.a_2.a is null or at least 19. Otherwise it invokes the method held in
             * kd.a_2.a, and does nothing if that is null.
             */
            fun addSuppressedCompat(error: Throwable, exception: Throwable) {
                if (error !== exception) {
                    val version = ld.a_2.a
                    if (version == null || version >= 19) {
                        error.addSuppressed(exception)
                        return
                    }
                    val method = kd.a_2.a
                    method?.invoke(error, exception)
                }
            }

            /**
             * Searches the whole list, which must be sorted by the order of ng.u_2.j. Returns the
             * index of a match, which with duplicates may be any one of them, or -(insertion point
             * + 1). Example: [1, 3, 5] with key 4 gives mid 1 (low becomes 2), then mid 2 (high
             * becomes 1), and returns -3.
             */
            fun binarySearch(list: ArrayList<*>, key: Comparable<*>?): Int {
                var toIndex = list.size
                val size = list.size
                var low = 0
                if (toIndex < 0) {
                    throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
                }
                if (toIndex > size) {
                    throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
                }
                // From here toIndex is an inclusive upper bound.
                toIndex--
                while (low <= toIndex) {
                    // ushr 1 halves the sum as unsigned, so a sum that overflows Int still gives
                    // the right midpoint.
                    val mid = (low + toIndex) ushr 1
                    val cmp = ng.u_2.j(list[mid] as Comparable<*>?, key)
                    if (cmp < 0) {
                        low = mid + 1
                        continue
                    }
                    if (cmp <= 0) {
                        return mid
                    }
                    toIndex = mid - 1
                }
                return -(low + 1)
            }
        }

        /**
         * The t0_2 hooks d and f are empty for every subclass that does not override them.
         */
        override fun d() {
        }

        override fun f() {
        }

        /**
         * Each cas hook takes a future, an expected value and an update, and returns a Boolean.
         * The remaining abstract members operate on t3.g_2 waiters or look up and report views,
         * and every subclass must define them all.
         */
        abstract fun casListeners(future: t3.h_2, expect: t3.d_2?, update: t3.d_2?): Boolean

        abstract fun casValue(future: t3.h_2, expect: Any?, update: Any?): Boolean

        abstract fun casWaiters(future: t3.h_2, expect: t3.g_2?, update: t3.g_2?): Boolean

        abstract fun findView(id: Int): View?

        abstract fun hasView(): Boolean

        abstract fun putNext(waiter: t3.g_2, next: t3.g_2?)

        abstract fun putThread(waiter: t3.g_2, thread: Thread?)
    }
