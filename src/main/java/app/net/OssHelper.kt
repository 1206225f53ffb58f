/*
 * Fetches object-storage settings from the server and builds one shared Alibaba OSS client from
 * them, and also uploads local files through server-issued URLs. fetchConfig takes the first
 * returned OSSEntity, normalises its endpoints to https, decrypts its key pair and creates the
 * client once. An empty list or a failed request triggers retryInit, which fetches again up to a
 * fixed count. uploadFile does not use that client: it asks the server for an upload URL for a
 * generated key, sends the file there and reports the resulting file URL or the error. pendingKey
 * holds a hash of the URL in use and is cleared when the upload ends either way.
 */
package app.net

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.fenrelor.app.MainApplication
import com.fenrelor.entities.OSSEntity
import com.fenrelor.entities.UploadFileEntity
import app.net.api.FileApi
import app.net.callback.ApiObserver
import app.net.callback.EntityCallback
import app.net.callback.FileUploadCallback
import app.util.AlbumCipherUtil
import app.util.AppUtil
import app.util.LogUtil
import app.utils.file.FileUtil
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.ResponseBody

class OssHelper private constructor() {

    companion object {
        /**
         * Counts failed config fetches for the life of the process; nothing in this class resets
         * it.
         */
        private var retryCount = 0
        private var ossEntity: OSSEntity? = null
        private var ossClient: OSSClient? = null

        @JvmStatic
        var pendingKey = ""

        @JvmStatic
        val instance: OssHelper = OssHelper()
    }

    /**
     * 初始化oss client
     */
    private fun initClient() {
        val entity = ossEntity
        // Double-checked creation: the outer test skips the lock once a client exists, and the
        // inner test keeps two threads from both creating one.
        if (entity != null && ossClient == null) {
            synchronized(this) {
                if (ossClient == null) {
                    val credentialProvider = OSSPlainTextAKSKCredentialProvider(entity.accessKeyId, entity.accessKeySecret)
                    val conf = ClientConfiguration()
                    // Connection and socket timeouts are 15 s, at most 5 requests run at once, and
                    // a failed request is retried once.
                    conf.connectionTimeout = 15 * 1000
                    conf.socketTimeout = 15 * 1000
                    conf.maxConcurrentRequest = 5
                    conf.maxErrorRetry = 1
                    ossClient = OSSClient(MainApplication.getInstance(), entity.endpoint, credentialProvider, conf)
                    LogUtil.instance.logInfo("OSSHelper", "oss初始化成功")
                }
            }

        }
    }

    /**
     * 请求获取oss配置
     */
    fun fetchConfig() {
        FileApi.instance.ossList.subscribe(object : EntityCallback<List<OSSEntity>>() {
            override fun onSuccess(results: List<OSSEntity>?) {
                if (results != null && results.isNotEmpty()) {
                    configureEntity(results[0])
                } else {
                    LogUtil.instance.logError("OSSHelper", "oss 信息为空")
                    retryInit()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtil.instance.logInfo("OSSHelper", "获取OSS 信息失败 $message")
                retryInit()
            }

        })
    }

    /**
     * 获取配置成功,初始化
     */
    private fun configureEntity(entity: OSSEntity) {
        entity.endpoint = if (entity.endpoint.startsWith("https")) entity.endpoint else "https://${entity.endpoint}"
        entity.bucketDomain = if (entity.bucketDomain.startsWith("https")) entity.bucketDomain else "https://${entity.bucketDomain}"
        // Both keys are decrypted here, before storing, so initClient hands plaintext values to
        // the credential provider.
        val id = AlbumCipherUtil.decrypt(entity.accessKeyId)
        entity.accessKeyId = id
        val ks = AlbumCipherUtil.decrypt(entity.accessKeySecret)
        entity.accessKeySecret = ks
        ossEntity = entity
        // If a client already exists, the new entity is stored but the client is not rebuilt.
        initClient()
    }

    /**
     * 初始化失败重试
     */
    private fun retryInit() {
        // Trace: failures 1 to 4 leave the count below 5 and fetch again; the fifth failure sets
        // it to 5 and stops, so at most five fetches happen in all.
        retryCount++
        if (retryCount < 5) {
            /**
             * 请求获取oss配置
             */
            fetchConfig()
        }
    }

    /**
     * 上传文件
     * @param dir 上传的文件夹
     * @param filePath 本地文件ｕｒｌ
     */
    fun uploadFile(filePath: String, dir: String, callback: FileUploadCallback) {
        // With dir avatar and a.jpg, the key is avatar/<uuid>.jpg.
        val key = "$dir/${AppUtil.instance.generateUuid()}.${FileUtil.getFileExtension(filePath)}"
        FileApi.instance.getUploadFileInfo(key).subscribe(object : EntityCallback<UploadFileEntity>() {
            override fun onSuccess(results: UploadFileEntity) {
                // 记录正在上传的文件key
                pendingKey = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(results.url)))
                FileApi.instance.uploadFile(results.url, filePath).subscribe(object : ApiObserver<ResponseBody>() {
                    override fun onNext(t: ResponseBody) {
                        // string() consumes the response body, which is read here only for the
                        // log.
                        LogUtil.instance.logDebug("OSSHelper", "上传文件 回调 ${t.string()}")
                        pendingKey = ""
                        // Success goes through onDownloadSuccess with fileUrl from the server, not
                        // the upload URL.
                        callback.onDownloadSuccess(results.fileUrl)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        LogUtil.instance.logDebug("OSSHelper", "上传文件 失败 $message")
                        callback.onFail(code, message)
                        // On failure the callback runs before pendingKey is cleared; on success it
                        // is cleared first.
                        pendingKey = ""
                    }

                })
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtil.instance.logDebug("OSSHelper", "获取上传文件url 失败 $message")
                // pendingKey is not touched here because it is set only after this request
                // succeeds.
                callback.onFail(code, message)
            }

        })
    }
}
