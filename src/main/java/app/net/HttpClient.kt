/*
 * Holds one process-wide OkHttp client and a Retrofit instance built on it, both created when
 * instance is first accessed. createService returns Retrofit interfaces against BaseUrl. post
 * sends a JSON body to a path appended to BaseUrl, and get fetches an absolute URL; both enqueue
 * on OkHttp and answer through the caller's Callback. Every request, whether made through Retrofit
 * or directly, passes ApiInterceptor and has 30-second connect, read and write timeouts.
 */
package app.net

import config.BaseUrl
import app.net.interceptor.ApiInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

class HttpClient private constructor() {

    companion object {
        @JvmStatic
        val instance: HttpClient = HttpClient()
    }

    private lateinit var mRetrofit: Retrofit
    private lateinit var mOkHttpClient: OkHttpClient

    /**
     * Runs during construction, so both lateinit fields are set before any public method can be
     * called.
     */
    init {
        initRetrofit()
    }

    private fun initRetrofit() {
        mOkHttpClient = buildOkHttpClient()
        val builder = Retrofit.Builder()
            .baseUrl(BaseUrl.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())

        mRetrofit = builder.client(mOkHttpClient).build()
    }

    private fun buildOkHttpClient():OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.addInterceptor(ApiInterceptor())
        return builder.build()
    }

    fun <T> createService(clazz:Class<T>):T {
        return mRetrofit.create(clazz)
    }

    fun post(url:String, body:String, callback: Callback) {
        // The body is labelled application/json; post has no try, so an invalid URL throws
        // straight to the caller.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body)
        val requestBuilder = Request.Builder()
            .url(BaseUrl.baseUrl + url)
            .method("POST", requestBody)
        val request = requestBuilder.build()
        val call = mOkHttpClient.newCall(request)
        call.enqueue(callback)
    }

    @Throws(Exception::class)
    operator fun get(url:String, callback: Callback): Call {
        try {
            val request = Request.Builder()
                .url(url)
                .build()
            val call = mOkHttpClient.newCall(request)
            call.enqueue(callback)
            return call
        } catch (e:Exception) {
            throw Exception("解析失败")
        }
    }
}
