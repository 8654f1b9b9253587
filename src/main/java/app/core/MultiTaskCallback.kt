/*
 * Acts as one callback object for several interfaces, with its behaviour chosen by the kind fixed
 * at construction. As a task continuation it handles a Crashlytics report send for kind 0 and
 * returns fixed numbers otherwise. As a context reader it returns the app's target or minimum SDK
 * level as text. As a container factory it hands the container to a Firebase Sessions or Transport
 * registrar method, or for kind 9 builds a dc.b_2 from a container lookup and a shared dc.c_2.
 */
package app.core

import android.content.Context
import android.util.Log

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar

class MultiTaskCallback(val kind: Int) : Continuation<Any?, Any?>, ba.f0_2, rb.a_2, d1.i_2, ua.e_2<Any?>, f7.f_2, OnFailureListener, dc.d_2<Context> {
    constructor(ignored: Any?, kind: Int) : this(kind)

    /**
     * Kind 0 returns true only when the task succeeded; whether the report file could be deleted
     * changes only the log line, not the result.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        0 -> {
            if (task.isSuccessful) {
                val report = task.result as ab.b_2
                val logger = xa.b_2.a
                logger.b("Crashlytics report successfully enqueued to DataTransport: ${report.b}")
                val reportFile = report.c
                if (reportFile.delete()) {
                    logger.b("Deleted report file: ${reportFile.path}")
                } else {
                    logger.f("Crashlytics could not delete report file: ${reportFile.path}", null)
                }
                true
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                false
            }
        }
        2 -> {
            403
        }
        else -> -1
    }
    override fun cancel()= Unit
    override fun d(context: Context): String = when (kind) {
        // Both branches give an empty string when applicationInfo is null.
        27 -> {
            context.applicationInfo?.targetSdkVersion?.toString().orEmpty()
        }
        else -> {
            context.applicationInfo?.minSdkVersion?.toString().orEmpty()
        }
    }
    override fun e(container: a8.h_2): Any? = when (kind) {
        18 -> {
            FirebaseSessionsRegistrar.b(container)
        }
        19 -> {
            FirebaseSessionsRegistrar.a(container)
        }
        9 -> {
            val libraryVersions = container.d(ua.q_2.a(dc.a_2::class.java))
            // Lazily created shared registrar, double-checked under the class lock
            var registrar = dc.c_2.b
            // The second read inside the lock keeps two threads that both saw null from creating
            // two registrars.
            if (registrar == null) {
                synchronized(dc.c_2::class.java) {
                    registrar = dc.c_2.b
                    if (registrar == null) {
                        registrar = dc.c_2(0, false)
                        dc.c_2.b = registrar
                    }
                }
            }
            dc.b_2(
                libraryVersions,
                registrar,
            )
        }
        23 -> {
            TransportRegistrar.c(container)
        }
        24 -> {
            TransportRegistrar.b(container)
        }
        else -> {
            // Any kind other than 18, 19, 9, 23 and 24 reaches this factory, including 0, 2 and
            // 27.
            TransportRegistrar.a(container)
        }
    }
    override fun a(e: Exception)= Unit
    override fun onFailure(it: Exception) {
        yg.a_2.a.i("Activity")
        x7.l.k()
    }
}
