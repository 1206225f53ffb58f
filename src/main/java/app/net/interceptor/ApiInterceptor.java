/*
 * OkHttp interceptor that logs each request URL, rebuilds the request with a shared header set,
 * sends it on, and logs the response body for every endpoint but one. Header values are read again
 * for each request from the user store, KvStore, device info, channel and OssHelper's pending key.
 * addCommonHeaders is static, so other request builders can apply the same header set.
 */
package app.net.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;

import app.db.repo.UserInfoManager;
import app.net.OssHelper;
import app.util.AppUtil;
import app.util.KvStore;
import app.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().url().toString();
        LogUtil.instance.logInfoDefault("请求 url-->" + url);
        return proceedAndLog(chain);
    }


    public final Response proceedAndLog(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        ApiInterceptor.addCommonHeaders(builder);
        Response response = chain.proceed(builder.build());
        // 该接口的返回数据不打印
        if (!original.url().url().toString().contains("app/func/chatgpt/question_35")) {
            String path = chain.request().url().url().getPath();
            // peekBody buffers a copy of at most 1 MiB without consuming the body, so the caller
            // can still read it in full; longer bodies are logged cut off.
            String msg = response.peekBody(1024 * 1024).string();
            LogUtil.instance.logInfoDefault("服务器返回数据" + path + "--->" + msg);
        }

        return response;
    }

    public static void addCommonHeaders(Request.Builder builder) {
        builder.header("platform", "android");
        builder.header("appid", "com.fenrelor");

        //统一的header
        builder.header("version", AppUtils.getAppVersionName());
        // addHeader appends rather than replaces, so a Content-Type already on the original
        // request stays alongside this one.
        builder.addHeader("Content-Type", "application/json");

        String uid = UserInfoManager.INSTANCE.getUserId();
        String token = KvStore.instance.getString("token");
        // token and uid are sent only as a pair; if either is empty, neither header is added.
        if (ObjectUtils.isNotEmpty(uid) && ObjectUtils.isNotEmpty(token)) {
            builder.addHeader("token", token);
            builder.addHeader("uid", uid);
        }

        String device = DeviceUtils.getManufacturer();
        if (!TextUtils.isEmpty(device)) {
            builder.header("device", device.toLowerCase());
        }

        String channel = AppUtil.instance.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            builder.header("channel", channel);
        }

        String auth = OssHelper.Companion.getPendingKey();
        if (!auth.isEmpty()) {
            builder.header("auth", auth);
        }
    }


}
