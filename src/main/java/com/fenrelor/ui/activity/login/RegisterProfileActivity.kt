/*
 * Collects an optional nickname and avatar after registration, reusing BaseLRActivity's input as
 * the nickname field. On confirm, a chosen avatar is first uploaded through OssHelper, and the
 * returned URL is sent with the nickname to AppApi.getContent. Without an avatar, the nickname
 * alone is sent. ProfileSubmitCallback then updates the stored user info for whichever fields were
 * sent, posts EventBusEntity(2) and finishes. avatarPath is the state shared by the picker
 * callback, the text watcher and the confirm click. Whichever way the screen closes, onDestroy
 * removes the registerAccount entry from KvStore.
 */
package com.fenrelor.ui.activity.login

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.fenrelor.R
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import app.db.repo.UserInfoManager
import app.db.repo.UserVipManager
import app.image.glide.ImageLoadHelper
import app.listener.AlbumSelectListener
import app.media.show
import app.net.OssHelper
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.net.callback.FileUploadCallback
import app.picture.select.PictureSelectHelper
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastUtil
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.config.PictureMimeType
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RegisterProfileActivity : BaseLRActivity(), View.OnClickListener {

    private lateinit var avatarLayout: FrameLayout
    private lateinit var avatarView: ImageFilterView
    private lateinit var cameraIcon: AppCompatImageView
    /**
     * Local path of the picked image. Empty means no avatar was picked, and that decides between
     * uploading and submitting directly.
     */
    private var avatarPath: String = ""

    override fun initAfterViews() {
        super.initAfterViews()
        avatarLayout = findViewById(R.id.avatar_fl)
        avatarView = findViewById(R.id.avatar_iv)
        cameraIcon = findViewById(R.id.avatar_camera_iv)

        pageRightTv.setText(R.string.skip)
        typeTitleTv.setText(R.string.profile)
        welcomeDesTv.setText(R.string.register_complete_info)
        nextBtn.setText(R.string.confirm)
        inputView.setOneKeyLoginText("")
        val hint: String = StringUtils.getString(R.string.register_setting_nickname)
        inputView.setHintText(hint)
        avatarLayout.show()
        // Margins are given in dp and converted to pixels inside the helpers.
        setInputTopMargin(20)
        setButtonTopMargin(40)

        initEvent()
    }

    private fun initEvent() {
        pageRightTv.setOnClickListener(this)
        avatarView.setOnClickListener(this)
        nextBtn.setOnClickListener(this)
    }

    /**
     * Shared by camera and album picks. Each result replaces avatarPath, shows the preview and
     * enables confirm.
     */
    private val avatarCallback: AlbumSelectListener = object : AlbumSelectListener() {
        override fun onResultPath(path: String) {
            super.onResultPath(path)
            avatarPath = path
            ImageLoadHelper.loadAvatar(avatarPath, avatarView)
            nextBtn.setEnabled(!TextUtils.isEmpty(avatarPath))
        }
    }

    /**
     * Confirm is enabled when either field has content. For example, clearing the nickname after
     * picking an avatar keeps it enabled, and only both empty disables it.
     */
    override fun onTextChanged(text: String) {
        nextBtn.setEnabled(!TextUtils.isEmpty(text) || !TextUtils.isEmpty(avatarPath))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.page_right_tv -> {
                finish()
            }
            R.id.avatar_iv -> {
                showAvatarSourceDialog()
            }
            // With an avatar, the submit happens later inside the upload callback. Otherwise an
            // empty path is passed, so the request carries only the name.
            R.id.next_btn -> {
                if (!TextUtils.isEmpty(avatarPath)) {
                    uploadAvatar()
                } else {
                    submitProfile("")
                }
            }
        }
    }

    /**
     * This runs for skip, back and successful confirm alike, so the stored account is dropped on
     * every exit.
     */
    override fun onDestroy() {
        super.onDestroy()
        KvStore.remove("registerAccount")
    }

    /**
     * A nested class rather than an inner one, so it reaches the activity only through the
     * reference passed in.
     */
    class ProfileSubmitCallback(
            private val iconPath: String,
            private val nickname: String,
            private val activity: RegisterProfileActivity
    ) : EntityCallback<String>() {

        override fun onSuccess(s: String) {
            LoadingDialog.dismissShowing()
            // Updates only what was sent. For example, nickname Ann with an empty iconPath calls
            // updateName. An empty nickname with an uploaded URL falls to updateAvatar.
            if (!TextUtils.isEmpty(iconPath) && !TextUtils.isEmpty(nickname)) {
                UserInfoManager.updateNameAndAvatar(nickname, iconPath)
            } else if (!TextUtils.isEmpty(nickname)) {
                UserInfoManager.updateName(nickname)
            } else {
                UserInfoManager.updateAvatar(iconPath)
            }
            EventBus.getDefault().post(EventBusEntity(2))
            ToastUtil.showResToast(R.string.register_profile_submit)
            activity.finish()
        }

        /**
         * A null message is shown as an empty string. The screen stays open so the user can
         * confirm again.
         */
        override fun onFailure(i: Int, s: String?) {
            LoadingDialog.dismissShowing()
            ToastUtil.showToast(s ?: "")
        }
    }

    /**
     * Index 0 captures with the camera. Index 1 picks an image from the album with cropping and
     * without the in-gallery camera, compressing only for VIP users. Any other index, such as
     * cancel, does nothing.
     */
    private fun showAvatarSourceDialog() {
        ListBottomDialog.create(this)
            .setItemsWithCancel(ListBottomDialog.getPickSourceItems())
            .setOnItemSelectedListener { dialog, which ->
                when (which) {
                    0 -> {
                        PictureSelectHelper.checkPrivacyThenCapture(
                            this@RegisterProfileActivity,
                            R.string.permission_camera_edit_avatar_hint,
                            avatarCallback,
                            true
                        )
                    }
                    1 -> {
                        PictureSelectHelper.checkPrivacyThenSelect(
                            this@RegisterProfileActivity,
                            R.string.permission_album_edit_avatar_hint,
                            avatarCallback,
                            PictureMimeType.ofImage(),
                            enableCamera = false,
                            enableCrop = true,
                            enableCompress = UserVipManager.isVip()
                        )
                    }
                }
            }
            .showDialog()
    }

    /**
     * Assumes the input's parent is a LinearLayoutCompat; otherwise the cast throws
     * ClassCastException. Reassigning layoutParams is what applies the new margin.
     */
    private fun setInputTopMargin(topMargin: Int) {
        val layoutParams = inputView.layoutParams as LinearLayoutCompat.LayoutParams
        layoutParams.topMargin = SizeUtils.dp2px(topMargin.toFloat())
        inputView.layoutParams = layoutParams
    }

    private fun setButtonTopMargin(topMargin: Int) {
        val layoutParams = nextBtn.layoutParams as LinearLayoutCompat.LayoutParams
        layoutParams.topMargin = SizeUtils.dp2px(topMargin.toFloat())
        nextBtn.layoutParams = layoutParams
    }

    /**
     * The path is either the uploaded URL or empty, and the icon key is added only when it is
     * non-empty. For example, name Ann with an empty path gives a JSON object holding just the
     * name.
     */
    private fun submitProfile(path: String) {
        val name: String = inputView.getInputText()
        val jsonObj = JSONObject().put("name", name)
        if (!TextUtils.isEmpty(path)) jsonObj.put("icon", path)
        val json: String = jsonObj.toString()
        AppApi.instance.getContent(json)
            .subscribe(ProfileSubmitCallback(path, name, this@RegisterProfileActivity))
    }

    /**
     * The loading dialog opened here is dismissed by onFail, or by ProfileSubmitCallback after
     * submitProfile receives the uploaded URL.
     */
    private fun uploadAvatar() {
        LogUtil.logInfo("ProfileActivity", "头像路径 =$avatarPath")
        LoadingDialog.show(this, getString(R.string.loading_update_avatar))
        OssHelper.instance.uploadFile(avatarPath, "icon", object : FileUploadCallback() {
            override fun onDownloadSuccess(iconUrl: String?) {
                if (iconUrl != null) {
                    submitProfile(iconUrl)
                }
            }

            override fun onFail(code: Int, message: String?) {
                LoadingDialog.dismissShowing()
                ToastUtil.showToast(message)
            }
        })
    }
}
