/*
 * Resumes a waiting coroutine from Play Services task or Retrofit callbacks. Task failures
 * reported through onFailure resolve to null, which is how LocationFetcher turns a failed location
 * request into a null result.
 */
package location

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import retrofit2.HttpException
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskCallback(
    val continuation: CancellableContinuation<Any?>,
    val kind: Int
) : OnFailureListener, OnCompleteListener<Any?>, ApiCallback<Any?> {

    override fun onFailure(call: ApiCall<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 1 never throws: a failed task is logged under the Push tag and resumes with
            // null.
            1 -> {
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else {
                    Timber.tag("Push").w(task.exception)
                    continuation.resume(null)
                }
            }
            else -> {
                // Other kinds rethrow the task's exception, and a cancelled task, which has no
                // exception, cancels the coroutine.
                val exception = task.exception
                if (exception != null) {
                    continuation.resumeWithException(exception)
                } else if (task.isCanceled) {
                    continuation.cancel(null)
                } else {
                    continuation.resume(task.result)
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        continuation.resume(null)
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        if (response.raw().isSuccessful) {
            // The body may be null on success and is passed on as is; only a non-2xx status raises
            // HttpException.
            continuation.resume(response.body())
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
}
