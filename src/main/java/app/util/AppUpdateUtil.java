/*
 * Drives in-app updates: checkUpdate fetches release data, compares its version with the installed
 * one, and either prompts the user or deletes the cached APK. Confirming the prompt installs a
 * cached APK when one exists and parses; otherwise it downloads the APK behind a progress dialog
 * and then installs it. The static installing flag blocks overlapping checks. It is set when a
 * check starts and cleared on request failure, cancel, no newer version, file-creation failure,
 * download failure or download success. apkPath is also kept in KvStore, so installApk can recover
 * it when the static field is empty.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fenrelor.R;
import com.fenrelor.dialog.AppUpdateDialog;
import com.fenrelor.dialog.HintDialog;
import com.fenrelor.entities.AppUpdateEntity;

import app.net.HttpClient;
import app.net.api.AppApi;
import app.net.callback.EntityCallback;
import app.net.callback.FileDownloadCallback;
import app.utils.file.FileUtil;
import app.utils.file.PathUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;

public class AppUpdateUtil {
    public static String TAG = "AppUpdateUtil";
    public static String apkPath = "";


    /**
     * Passed to startActivityForResult with the unknown-sources settings screen, so the activity
     * can recognize that result.
     */
    public static int REQUEST_CODE_INSTALL = 1000;
    public static boolean installing;


    /**
     * 显示更新弹框
     */
    public static void showUpdateDialog(FragmentActivity activity, AppUpdateEntity app) {
        showUpdateHint(activity, app);
    }


    public static void showUpdateHint(FragmentActivity activity, AppUpdateEntity app) {
        HintDialog dialog = HintDialog.create(activity);
        dialog.setTitleText(app.getTitle());
        dialog.setMessage(app.getDescribe());
        dialog.setConfirmText(AppUtil.instance.getString2(R.string.update));
        dialog.setConfirmListener(alertDialog -> {
            // A cached file counts only if it exists and parses as an APK; otherwise it is deleted
            // and fetched again.
            if (FileUtil.INSTANCE.fileExists(apkPath) && AppUtils.getApkInfo(apkPath) != null) {
                LogUtil.instance.logInfo(TAG, "安装路径存在 " + apkPath);
                installApk(activity);
            } else {
                FileUtils.delete(apkPath);
                downloadAndInstall(activity, app.getUrl());
            }
        });

        dialog.setCancelListener(alertDialog -> {
            setInstalling(false);
        });


        // With forceUpdate 1 the cancel button is hidden and blockCancel is turned on; other
        // values keep the dialog's defaults.
        if (app.getForceUpdate() == 1) {//1=强制更新
            dialog.setCancelHidden(true);
            dialog.setBlockCancel(true);
        }
        dialog.showDialog();
    }


    /**
     * 检查更新
     */
    public static void checkUpdate(FragmentActivity activity) {

        // A second call while a check, prompt or download is still marked as running returns at
        // once.
        if (installing) {
            return;
        }
        installing = true;
        AppApi.Companion.getInstance().getAppUpdate().subscribe(new EntityCallback<AppUpdateEntity>() {
            @Override
            public void onFailure(int code, String message) {
                LogUtil.instance.logError(TAG, message);
                setInstalling(false);
            }

            @Override
            public void onSuccess(AppUpdateEntity appUpdate) {
                String fileName = FileUtil.INSTANCE.getFileName(appUpdate.getUrl());
                // Computed before the version test, so the no-update branch below can delete a
                // stale file at the same path.
                apkPath = PathUtil.INSTANCE.getExternalCachePath() + "/" + fileName;
                if (isNewerVersion(appUpdate.getVersionName())) {
                    showUpdateDialog(activity, appUpdate);
                } else {
                    FileUtils.delete(apkPath);
                    KvStore.instance.remove("apkPath");
                    setInstalling(false);
                }
            }
        });


    }


    /**
     * 检查包版本号 是否大于 本地安装版本号
     *
     * @return true vServer大于本地版本
     */
    public static boolean isNewerVersion(String checkVersion) {
        if (ObjectUtils.isEmpty(checkVersion)) {
            return false;
        }
        // Segments are compared as integers from the left, and the first difference decides:
        // server 1.10.0 against local 1.9.5 gives true at 10 > 9. Equal versions give false, as
        // does a server version that is shorter but otherwise equal. A non-numeric segment makes
        // Integer.parseInt throw NumberFormatException.
        String[] checkVersions = checkVersion.split("\\.");
        String[] localVersions = AppUtils.getAppVersionName().split("\\.");
        for (int i = 0; i < checkVersions.length; i++) {
            String toCheckSingleV = checkVersions[i];
            int toCcheckNum = Integer.parseInt(toCheckSingleV);

            if (localVersions.length > i) {
                int local = Integer.parseInt(localVersions[i]);
                if (toCcheckNum > local) {
                    return true;
                } else if (local > toCcheckNum) {
                    return false;
                }
            } else if (checkVersions.length == 3 && !TextUtils.equals(checkVersions[2], "0")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }


    public static boolean setInstalling(boolean downloading) {
        installing = downloading;
        return downloading;
    }


    public static void downloadAndInstall(FragmentActivity activity, String url) {//下载更新文件
        if (!FileUtil.INSTANCE.createFileIfNeeded(apkPath)) {
            setInstalling(false);
            return;
        }
        // Saved before downloading, so installApk can still locate the file if the static field is
        // empty later.
        KvStore.instance.put("apkPath", apkPath);

        AppUpdateDialog dialog = AppUpdateDialog.create(activity);
        dialog.setTitleRes(R.string.updating_app);
        dialog.showDialog();

        try {
            HttpClient.Companion.getInstance().get(url, new FileDownloadCallback(apkPath) {

                @Override
                public void onFail(int code, String message) {
                    LogUtil.instance.logError(TAG, "更新App失败-->" + message);
                    dialog.dismiss();
                    FileUtils.delete(apkPath);
                    setInstalling(false);

                }

                @Override
                public void onProgressChanged(int progress) {
                    super.onProgressChanged(progress);
                    LogUtil.instance.logInfo(TAG, "app下载" + progress + "%");
                    dialog.updateProgress(progress);
                }

                @Override
                public void onDownloadSuccess(String path) {
                    LogUtil.instance.logInfo(TAG, "安装app路径-->" + apkPath);
                    dialog.dismiss();
                    // The flag is cleared before installApk, so a new check can start while the
                    // installer or settings screen is up.
                    setInstalling(false);
                    installApk(activity);
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 安装apk文件
     */
    public static void installApk(Activity activity) {
        // Falls back to the path saved by downloadAndInstall; with neither set there is nothing to
        // install.
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = KvStore.instance.getString("apkPath");
            if (TextUtils.isEmpty(apkPath)) {
                return;
            }
        }

        // From API 26 the app needs permission to install unknown apps. Without it the user is
        // sent to this package's settings screen and nothing is installed here, so installApk has
        // to run again after that result comes back.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                activity.startActivityForResult(intent, REQUEST_CODE_INSTALL);
            } else {//不用申请安装apk权限
                AppUtils.installApp(apkPath);
            }
        } else {
            AppUtils.installApp(apkPath);
        }
    }

}
