/*
 * An OkHttp callback that streams a response body into filePath and reports through
 * TaskCallback.sendMessage, so subclass callbacks run on the handler's thread. A transport error,
 * a non-200 status and an IO error while copying all send "fail" with code 1002. Progress is
 * reported after each chunk written.
 */
package app.net.callback;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 响应回调中对获取到的响应中的流做解析，处理成文件响应
 */
public abstract class FileDownloadCallback extends TaskCallback implements okhttp3.Callback {

    public FileDownloadCallback(String filePath) {
        super(filePath);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        e.printStackTrace();
        sendMessage("fail", 1002, e.getMessage(), 0, "");

    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Only status 200 counts; any other code, including other 2xx codes, fails. The response
        // is closed here because the streaming path below does not run.
        if (response.code() != 200) {
            sendMessage("fail", 1002, response.message(), 0, "");
            response.close();
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();//字节输入流
            //写入到本地文件中
            fos = new FileOutputStream(filePath);//字节输出流，用于写入 file 中
            // OkHttp returns -1 when the length is unknown. updateProgress then ignores every
            // chunk because max <= 0, so no progress is reported, but the copy still completes.
            long contentLength = response.body().contentLength();
            byte[] buf = new byte[2048];
            int len;
            long progress = 0;
            while ((len = is.read(buf)) != -1) {
                progress += len;
                fos.write(buf, 0, len);
                updateProgress(progress, contentLength);
            }
            fos.flush();
            // The success message carries filePath as its path, which reaches onDownloadSuccess.
            sendMessage("success", 0, "", 0, filePath);
        } catch (IOException e) {
            e.printStackTrace();
            sendMessage("fail", 1002, e.getMessage(), 0, "");
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
