package app.net

import config.BaseUrl
import app.net.interceptor.ApiInterceptor
import l.a0.a.a
import l.u
import l.z.a.h_2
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

    private lateinit var mRetrofit: u
    private lateinit var mOkHttpClient: OkHttpClient

    init {
        initRetrofit()
    }

    private fun initRetrofit() {
        mOkHttpClient = buildOkHttpClient()
        val builder = u.b_2()
            .c(BaseUrl.getBaseUrl())
            .b(a.f())
            .a(h_2.d())

        mRetrofit = builder.g(mOkHttpClient).e()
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
        return mRetrofit.b(clazz)
    }

    fun post(url:String, body:String, callback: Callback) {
        val requestBody = RequestBody.create(MediaType.parse("application/json"), body)
        val requestBuilder = Request.Builder()
            .url(BaseUrl.getBaseUrl() + url)
            .method("POST", requestBody)
        val request = requestBuilder.build()
        val call = mOkHttpClient.newCall(request)
        call.enqueue(callback)
    }

    @Throws(Exception::class)
    operator fun get(url:String, callback: Callback) {
        try {
            val request = Request.Builder()
                .url(url)
                .build()
            val call = mOkHttpClient.newCall(request)
            call.enqueue(callback)
        } catch (e:Exception) {
            throw Exception("解析失败")
        }
    }
}
