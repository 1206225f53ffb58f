/*
 * Adapts the callbacks of an Alibaba OSS put-object upload to TaskCallback messages. A failure
 * sends code 1002 with the localized upload_failure text, whichever exception is set. A success
 * sends the object's URL, and progress is forwarded to updateProgress.
 */
package app.net.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenrelor.R;

import app.util.AppUtil;
import app.util.LogUtil;

public abstract class FileUploadCallback extends TaskCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult>, OSSProgressCallback<PutObjectRequest> {

    /**
     * Must be set before the upload finishes. With prefix "p" and object key "a.png", success
     * reports "p/a.png"; left empty, it reports "/a.png".
     */
    public String urlPrefix = "";

    public FileUploadCallback() {
        super(null);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        LogUtil.INSTANCE.logInfo(TAG, "oss 文件上传失败");
        if (clientExcepion != null) {
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
        // The exceptions are only printed; the message sent is always the fixed resource string.
        sendMessage("fail", 1002, AppUtil.INSTANCE.getString(R.string.upload_failure), 0, "");
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtil.INSTANCE.logInfo(TAG, "oss 文件上传成功");
        // The URL travels in the path field, so it reaches onDownloadSuccess even though this is
        // an upload.
        sendMessage("success", 0, "", 0, urlPrefix + "/" + request.getObjectKey());
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        updateProgress(currentSize, totalSize);
    }
}
