/*
 * Forwards every request unchanged; the constructor arguments are neither stored nor used, and
 * @JvmOverloads lets Java callers pass only a context.
 */
package app.net.intercept

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class PassThroughInterceptor @JvmOverloads constructor(
    context: Context, id: Any? = null, retryService: Any? = null, repository: Any? = null
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

}
