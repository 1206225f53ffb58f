/*
 * Supplies the shared plumbing for every API wrapper. The constructor builds a service of type N
 * from HttpClient.instance. The create helpers turn strings and file paths into OkHttp request
 * bodies and multipart parts. applySchedulers fixes the threading of each returned Observable.
 * Subclasses call a service method with a body from these helpers and pass the result through
 * applySchedulers.
 */
package app.net.api

import app.net.HttpClient
import app.util.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class BaseApi<N>(clazz: Class<N>) {
    /**
     * Initialised during construction, so each BaseApi instance asks HttpClient for its own
     * service object.
     */
    open val service: N = HttpClient.instance.createService(clazz)

    /**
     * 创建image文件的body
     */
    open fun createImageBody(path: String): RequestBody {
        val file = File(path)
        LogUtil.instance.logInfo("BaseLoad ", "上传图片路径 $path")
        // The content type is always image/png, whatever the file actually holds.
        return RequestBody.create(MediaType.parse("image/png"), file)
    }

    open fun createFilePart(path: String, name: String): MultipartBody.Part {
        val file = File(path)
        LogUtil.instance.logInfo("BaseLoad ", "上传图片路径 $path")
        // The full path is sent as the part's file name, and the content type is text/plain for
        // any file.
        return MultipartBody.Part.createFormData(
            name,
            path,
            RequestBody.create(MediaType.parse("text/plain"), file)
        )
    }

    open fun createJsonBody(bodyParam: String): RequestBody {
        LogUtil.instance.logInfo("Http", "请求参数--->$bodyParam")
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyParam)
    }

    /**
     * 在后台线程执行请求，主线程接收结果
     */
    open fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
        // Subscription and disposal both happen on the IO scheduler, so the request and its
        // cancellation stay off the main thread. Downstream callbacks are delivered on the Android
        // main thread, where subscribers may update views.
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
