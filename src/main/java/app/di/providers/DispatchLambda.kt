/*
 * Runs one of 29 numbered function bodies, plus a fallback for any other kind, and returns that
 * body's result. Each body first casts target to the type it expects, so kind and target must be
 * paired correctly or a ClassCastException is thrown. Bodies that run only for their effect return
 * Unit. The largest body (kind 10) builds a list of classpath roots. It collects file-protocol
 * directories and jars named in manifest URLs, locates each jar's central directory by scanning
 * back from its end, and then joins both lists. Nothing is kept between calls except what target
 * itself holds.
 */
package app.di.providers

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.e1_2
import androidx.lifecycle.t0_2
import app.recording.ActivityRecognitionHelper
import app.recording.LocationTracker
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.util.Collections
import java.util.UUID
import net.quavilin.your_territory.core.recording.ActivityReceiver
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

/** Runs one of several small function bodies, chosen by [kind], on [target]. */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
    0 -> x5.r_2(target as String)
    1 -> t0_2.f((target as e1_2))
    // Clamps to two levels: a value of at least 1 gives 1, anything lower gives 0.3, so 2.5
    // becomes 1 and 0.99 becomes 0.3.
    2 -> run { ((target as b1.g_2).a.a.d() as Number).toFloat().let { v -> if (v >= 1f) 1f else 0.3f } }
    3 -> d.b0_2((target as d.d0_2))
    4 -> cd.s_2(target as Array<Any?>, 5)
    5 -> (target as e0.s_2).g().n
    // The target is only cast to check its type; each call returns a freshly generated random UUID
    // string.
    6 -> (target as fc.k1_2).let { UUID.randomUUID().toString() }
    7 -> target as x1.d_2
    8 -> { (target as gc.a_2).a.await(); Unit }
    // Invokes f0 with the negation of e0, so when e0 is true, f0 receives false.
    9 -> { (target as h0.d_2).let { b -> b.f0.invoke(!b.e0); Unit } }
    10 -> run {
        // Collects classpath roots: plain directories and the contents of jar files.
        (target as hg.h_2).let { b ->
            val classLoader = b.c
            val fileSystem = b.d
            // Each URL the class loader returns for this lookup is checked, and only file-protocol
            // URLs become roots paired with fileSystem.
            val resources = classLoader.getResources("")
            val directories = Collections.list(resources)
            val directoryRoots = ArrayList<Pair<*, *>?>()
            val size = directories.size
            var i = 0
            while (i < size) {
                val element = directories[i]
                i++
                val url = element as URL
                // URLs with any other protocol, such as jar, give null and are skipped by the null
                // check below.
                val root: Pair<*, *>? = if (url.protocol != "file") {
                    null
                } else {
                    val separator = gg.y_2.b
                    val uri = url.toURI()
                    val path = a9.d0_2.r(File(uri))
                    Pair(fileSystem, path)
                }
                if (root != null) {
                    directoryRoots.add(root)
                }
            }
            // Manifest URLs are used to find jars; a URL that cannot be split into a jar file part
            // yields no root.
            val manifestResources = classLoader.getResources("META-INF/MANIFEST.MF")
            val manifests = Collections.list(manifestResources)
            val jarRoots = ArrayList<Pair<*, *>?>()
            val manifestCount = manifests.size
            var manifestIndex = 0
            while (manifestIndex < manifestCount) {
                val element = manifests[manifestIndex]
                manifestIndex++
                val url = element as URL
                val s = url.toString()
                // separatorIndex stays -1 unless the check on the jar:file: prefix passes, and
                // only then is the "!" lookup used.
                val separatorIndex = if (yd.o_2.q(s, "jar:file:", false)) yd.h_2.D(s, "!") else -1
                val root: Pair<*, *>? = if (separatorIndex != -1) {
                    val separator = gg.y_2.b
                    // Dropping the first four characters removes "jar:". For
                    // jar:file:/x/a.jar!/META-INF/MANIFEST.MF, with separatorIndex at the "!",
                    // jarFile is file:/x/a.jar.
                    val jarFile = s.substring(4, separatorIndex)
                    val uri = URI.create(jarFile)
                    val jarPath = a9.d0_2.r(File(uri))
                    val fileHandle = fileSystem.Y(jarPath)
                    val zipFileSystem = try {
                        // The backward scan starts 22 bytes before the end of the file, and a file
                        // shorter than 22 bytes is rejected at once.
                        var offset = fileHandle.size() - 22L
                        if (offset < 0) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // The scan stops 65536 bytes below its start, or at 0. A 1,000,000-byte
                        // file starts at 999978 and gives up below 934442, while a 100-byte file
                        // starts at 78 and may go down to 0.
                        val minOffset = Math.max(offset - 65536, 0L)
                        var result: gg.k0_2? = null
                        var commentLength = 0
                        do {
                            val eocdSource = ng.d_2.m(fileHandle.f(offset))
                            var eocdRecord: hg.f_2? = null
                            try {
                                // End of central directory record signature.
                                if (eocdSource.r() == 101010256) {
                                    val diskNumber = eocdSource.J().toInt() and 0xffff
                                    val diskWithCentralDir = eocdSource.J().toInt() and 0xffff
                                    val entryCount = (eocdSource.J().toInt() and 0xffff).toLong()
                                    // Both disk numbers must be 0 and the two entry counts must
                                    // match; anything else is rejected as spanned.
                                    if (entryCount != (eocdSource.J().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    eocdSource.skip(4)
                                    // Masking to 32 bits keeps offsets of 2^31 and above positive
                                    // once widened to Long.
                                    val centralDirOffset = eocdSource.r().toLong() and 0xffffffffL
                                    commentLength = eocdSource.J().toInt() and 0xffff
                                    eocdRecord = hg.f_2(commentLength, entryCount, centralDirOffset)
                                    eocdSource.V(commentLength)
                                }
                            } finally {
                                eocdSource.close()
                            }
                            val eocd = eocdRecord
                            // On a miss the scan moves back one byte; passing below minOffset
                            // breaks with result still null, which makes the later check throw.
                            if (eocd == null) {
                                offset--
                                if (offset >= minOffset) continue
                                break
                            } else {
                                var record = eocd
                                // A zip64 locator is looked for 20 bytes before the found record.
                                // If its signature matches, the entry count and central directory
                                // offset from the zip64 record replace those in record, while
                                // commentLength is kept.
                                val locatorOffset = offset - 20
                                if (locatorOffset > 0) {
                                    ng.d_2.m(fileHandle.f(locatorOffset)).use { locator ->
                                        // Zip64 end of central directory locator signature.
                                        if (locator.r() == 117853008) {
                                            val locatorDisk = locator.r()
                                            val zip64EocdOffset = locator.x()
                                            // The locator's two checked values must be 1 and 0,
                                            // otherwise the archive is rejected as spanned.
                                            if (locator.r() != 1 || locatorDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            ng.d_2.m(fileHandle.f(zip64EocdOffset)).use { zip64Source ->
                                                val signature = zip64Source.r()
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected " + hg.b_2.c(101075792) + " but was " + hg.b_2.c(
                                                        signature
                                                    ))
                                                }
                                                zip64Source.skip(12)
                                                val zip64Disk = zip64Source.r()
                                                val zip64CentralDisk = zip64Source.r()
                                                val zip64EntryCount = zip64Source.x()
                                                // As with the classic record, both zip64 entry
                                                // counts must agree and both disk values must be 0.
                                                if (zip64EntryCount != zip64Source.x() || zip64Disk != 0 || zip64CentralDisk != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64Source.skip(8)
                                                val zip64CentralDirOffset = zip64Source.x()
                                                record = hg.f_2(commentLength, zip64EntryCount, zip64CentralDirOffset)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<hg.j_2>()
                                // record.a entries are read in order from offset record.b. Every
                                // entry's local header offset must lie before record.b, and only
                                // entries passing the a9.d0_2.n check on entry.a are kept.
                                ng.d_2.m(fileHandle.f(record.b)).use { centralDir ->
                                    val entryCount = record.a
                                    var entryIndex = 0L
                                    while (entryIndex < entryCount) {
                                        val entry = hg.b_2.d(centralDir)
                                        val headerOffset = entry.h
                                        if (headerOffset >= record.b) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        val rootPath = hg.h_2.f
                                        if (a9.d0_2.n(entry.a)) {
                                            entries.add(entry)
                                        }
                                        entryIndex++
                                    }
                                }
                                // The kept entries are passed to hg.b_2.b, and its result builds
                                // the jar's root together with jarPath and fileSystem; the break
                                // then ends the scan.
                                val map = hg.b_2.b(entries)
                                result = gg.k0_2(jarPath, fileSystem, map)
                                break
                            }
                        } while (true)
                        result ?: throw IOException("not a zip: end of central directory signature not found")
                    } catch (e: Throwable) {
                        try {
                            fileHandle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    // On success the handle is closed as well, and an error from this close is
                    // dropped.
                    try {
                        fileHandle.close()
                    } catch (ignored: Throwable) {
                    }
                    val rootPath = hg.h_2.f
                    Pair(zipFileSystem, rootPath)
                } else null
                if (root != null) {
                    jarRoots.add(root)
                }
            }
            dd.l.J0(directoryRoots, jarRoots)
        }
    }
    11 -> (target as j0.l0_2).d()
    12 -> j0.d1_2(target as y.z1_2, 0f)
    // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one pending broadcast to
    // ActivityReceiver instead of creating new ones, while FLAG_MUTABLE lets the sender fill in
    // the intent.
    13 -> { (target as ActivityRecognitionHelper).let { b ->
            PendingIntent.getBroadcast(
            b.context,
            0,
            Intent(b.context, ActivityReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        ) } }
    // True only when the check returns exactly 0; any other return value gives false.
    14 -> { (target as LocationTracker).let { b ->
            z7.e_2.e.c(b.context, z7.f_2.a) == 0
        } }
    15 -> (target as m3.b_2).let { b ->
        val state = b.c
        val current = state.value as x1.f_2
        // Yields null when current.a equals this fixed constant or when x1.f_2.c accepts it.
        // Otherwise b.a.b is applied to a fresh read of state.value.
        if (current.a == 9205357640488583168L) null
        else if (x1.f_2.c(current.a)) null
        else b.a.b((state.value as x1.f_2).a)
    }
    16 -> (target as e1.l0_2).let { b ->
        b.e(":memory:")
    }
    17 -> (target as q0.e_2).t0()
    18 -> { (target as m0.g_2).close(); Unit }
    19 -> {
        val actionIntent = (target as RemoteAction).actionIntent
        // From API 34 the intent is sent with options; on every API level a cancelled intent is
        // only logged.
        try {
            if (Build.VERSION.SDK_INT >= 34) {
                actionIntent.send(b6.j_2.g(ActivityOptions.makeBasic()).toBundle())
            } else {
                actionIntent.send()
            }
        } catch (e: PendingIntent.CanceledException) {
            Log.e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
        }
        Unit
    }
    20 -> (target as o1.b_2).let { b ->
        val handler = b.a
        val value = b.d
        // A null d is not allowed and throws IllegalArgumentException before handler.e runs.
        handler.e(b, value ?: throw IllegalArgumentException("Value should be initialized"))
    }
    // Null when c is null. Otherwise provider.t fills a bundle built from no pairs, and an empty
    // result is turned into null, so callers never get an empty bundle here.
    21 -> (target as o1.j_2).c?.let { provider ->
        val bundle = ng.u_2.g(*arrayOf<Pair<String, Any?>>())
        provider.t(bundle)
        if (!bundle.isEmpty) bundle else null
    }
    22 -> (target as oe.g_2).let { b -> qe.q0_2.e(b, b.j) }
    23 -> target as List<*>
    24 -> (target as Http2Connection).let { b ->
        val connection = b
        try {
            // If this write throws IOException, the connection is failed with PROTOCOL_ERROR in
            // both code positions, and the cause is passed along; the result is Unit either way.
            connection.O.V(2, 0, false)
        } catch (e: IOException) {
            connection.f(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
        }
        Unit
    }
    25 -> (target as p0.k_2).let { b -> if (b.F) p0.i_2.b(b) else m0.c_2.b }
    26 -> run { (target as p1.s_2).let { b ->
        do {
            // The flag c, changed only while holding the lock b.g, makes a call that finds it
            // already set skip the pass. It is cleared on both normal and exceptional exit, and
            // the outer loop repeats while b.c() returns true.
            synchronized(b.g) {
                if (b.c) return@synchronized
                b.c = true
                try {
                    val scopes = b.f
                    val content = scopes.a
                    val scopeCount = scopes.c
                    var scopeIndex = 0
                    while (scopeIndex < scopeCount) {
                        val scope = content[scopeIndex] as p1.r_2
                        val changed = scope.g
                        val onChanged = scope.a
                        val elements = changed.b
                        val metadata = changed.a
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // Skip groups whose slots are all empty or deleted.
                                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                    // Every group before lastGroup scans 8 slots and the group
                                    // equal to lastGroup scans 7. For example, with lastGroup 2,
                                    // groups 0 and 1 scan 8 slots and group 2 scans 7, after which
                                    // the loop breaks.
                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A slot counts as filled when its low byte is below 128.
                                        // Its element sits at index group*8+slot, so group 1, slot
                                        // 3 maps to element 11.
                                        if (((word and 255L)) < 128) {
                                            onChanged.invoke(elements[(group shl 3) + slot])
                                        }
                                        word = word shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        // Each scope's set is handed to changed.b() only after all its elements
                        // have been passed to onChanged.
                        changed.b()
                        scopeIndex++
                    }
                } catch (e: Throwable) {
                    b.c = false
                    throw e
                }
                b.c = false
            }
        } while (b.c())
        Unit
    } }
    27 -> (target as q6.d_2).let { b -> b.n().a(q6.a_2(b, 0)); Unit }
    28 -> { rf.w_2.f((target as rf.w_2)); Unit }
    else -> (target as s0.k_2).let { b -> b.b.context.getSystemService("input_method") as InputMethodManager }
        }
    }
}
