/*
 * Resumes a waiting coroutine from OkHttp, Retrofit or Play Services task callbacks, so one object
 * can serve as any of the three listeners. OkHttp and Retrofit failures resume with the exception,
 * while a task failure resumes with null.
 */
package location

import com.google.android.gms.tasks.OnFailureListener
import retrofit2.HttpException
import retrofit2.Invocation as CallInvocation
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import kotlinx.coroutines.CancellableContinuation
import net.quavilin.auth.api.AuthApi
import app.network.ResponseCloser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResultCallback(
    val continuation: CancellableContinuation<Any?>,
    val kind: Int
) : OnFailureListener, Callback, ApiCallback<Any?> {

    override fun onResponse(call: Call, response: Response) {
        (continuation as CancellableContinuation<Response>).resume(response, ResponseCloser)
    }

    override fun onFailure(call: ApiCall<Any?>, throwable: Throwable) {
        when (kind) {
            2 -> continuation.resumeWithException(throwable)
            else -> continuation.resumeWithException(throwable)
        }
    }

    override fun onFailure(call: Call, throwable: IOException) {
        continuation.resumeWithException(throwable)
    }

    override fun onFailure(value: Exception) {
        continuation.resume(null)
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        // Kind 2 unwraps the body: a non-2xx reply raises HttpException, and a 2xx reply with no
        // body raises KotlinNullPointerException, as for a 204, whose body Retrofit leaves null;
        // other kinds get the raw Response with no status check.
        when (kind) {
            2 -> {
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        val request = call.request()
                        val apiType = CallInvocation::class
                        val tag = request.tag(apiType.java)
                        // The method name comes from the Invocation tag Retrofit attaches to each
                        // request; a request without that tag fails here with a
                        // NullPointerException.
                        val result = tag!!
                        val method = result.method()
                        continuation.resumeWithException(KotlinNullPointerException("Response from " + AuthApi::class.java.name + '.' + method.name + " was null but response body type was declared as non-null"))
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }
            else -> continuation.resume(response)
        }
    }
}
