/*
 * A base class for file transfers. Transfer code calls updateProgress and sendMessage from any
 * thread. sendMessage packs tag, code, message, progress and path into a Bundle and posts it to
 * CallbackHandler. handleMessage then dispatches on the tag to onProgressChanged,
 * onDownloadSuccess or onFail on the handler's looper thread.
 */
package app.net.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;

import java.lang.ref.WeakReference;

public abstract class TaskCallback {

    public static String TAG = "BaseCallback";
    public String filePath;
    /**
     * Handler() binds to the looper of the constructing thread, so instances must be built on a
     * thread that has a Looper.
     */
    public CallbackHandler handler = new CallbackHandler(this);

    public TaskCallback(String filePath) {
        this.filePath = filePath;
        // Creates the target file up front when filePath is not already a file.
        if (!FileUtils.isFile(filePath)) {
            FileUtils.createOrExistsFile(filePath);
        }
    }

    public static class CallbackHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding the callback alive; once it is
         * collected, handleMessage drops its messages.
         */
        public WeakReference<TaskCallback> ownerRef;

        public CallbackHandler(TaskCallback owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String tag = bundle.getString("tag");
            TaskCallback owner = ownerRef.get();
            if (owner == null) return;
            // Each tag reads only its own bundle fields, and unknown tags are ignored.
            if (tag.equals("progress")) {
                owner.onProgressChanged(bundle.getInt("progress"));
            } else if (tag.equals("success")) {
                owner.onDownloadSuccess(bundle.getString("path"));
            } else if (tag.equals("fail")) {
                owner.onFail(bundle.getInt("code"), bundle.getString("resMsg"));
            }
        }
    }

    public void onProgressChanged(int progress) {

    }

    public abstract void onDownloadSuccess(String url);

    public abstract void onFail(int code, String resMsg);

    /**
     * Starts at 0, so 0% is never sent. A message goes out only when the whole-number percentage
     * changes.
     */
    public int lastProgress;

    public void updateProgress(long progress, long max) {
        if (max <= 0) return;
        // Multiplying before dividing keeps precision. For example, 1536 of 4096 bytes gives
        // 153600 / 4096 = 37, truncated.
        int currentProgress = (int) (progress * 100 / max);
        if (currentProgress != lastProgress) {
            lastProgress = currentProgress;
            sendMessage("progress", 0, "", currentProgress, "");
        }
    }


    /**
     * Every message carries all five fields, whatever the tag, with unused ones as 0 or "".
     */
    public void sendMessage(String tag, int code, String resMsg, int progress, String path) {
        Message msg = handler.obtainMessage();
        Bundle bundle = msg.getData();
        if (bundle == null) bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putInt("code", code);
        bundle.putString("resMsg", resMsg);
        bundle.putInt("progress", progress);
        bundle.putString("path", path);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
