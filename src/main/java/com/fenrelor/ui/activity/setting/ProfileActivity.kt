/*
 * Shows the signed-in user's profile as a five-row list built from UserInfoManager and sends each
 * row tap to an editor: avatar pick and upload, the nickname screen, the password screen, or phone
 * binding. The tapped row index is stored in selectedPosition, and later asynchronous callbacks
 * reuse it, so the row that gets refreshed is whichever one was tapped last. An avatar change runs
 * in this order: picker, file upload through OssHelper, a profile request through AppApi, a local
 * store update, then an EventBus post. Between initAfterViews and onDestroy the activity also
 * listens on EventBus so it can refresh the phone row.
 */
package com.fenrelor.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.UserInfoManager
import app.db.repo.UserVipManager
import app.net.OssHelper
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.net.callback.FileUploadCallback
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.SettingEntity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.activity.login.LogoffActivity
import com.fenrelor.ui.activity.setting.phone.InputPhoneActivity
import com.fenrelor.ui.adapter.SettingAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ProfileActivity : BaseActivity(), BaseAdapter.OnItemClickListener, View.OnClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var logoffView: TextView
    private lateinit var adapter: SettingAdapter

    /**
     * Index of the last tapped row. It stays -1 until onItemClick runs, and uploadIcon and
     * applyResultField both write to this index, so they rely on a tap having happened first.
     */
    private var selectedPosition = -1
    override fun getLayoutId(): Int = R.layout.activity_profile
    override fun getPageTitle(): String {
        return getString(R.string.profile)
    }
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, which the Activity Result API requires; results are handled by
     * onModifyResult.
     */
    private val modifyNicknameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),::onModifyResult)

    override fun onItemClick(view: View, position: Int) {
        selectedPosition = position
        // Positions follow buildSettingList: 0 avatar, 1 nickname, 2 account, 3 password, 4 phone.
        // Position 2 has no branch, so tapping the account row only updates selectedPosition.
        when (position) {
            0 -> {
                ListBottomDialog.create(this)
                    .setItemsWithCancel(ListBottomDialog.getPickSourceItems())
                    .setOnItemSelectedListener { dialog, which ->

                        when (which) {
                            // Pick-source item 0 captures a new photo and item 1 picks from the
                            // album; any other index, such as the cancel entry, does nothing.
                            0 -> {
                                PictureSelectHelper.checkPrivacyThenCapture(
                                    this,
                                    R.string.permission_camera_edit_avatar_hint,
                                    AvatarPickListener(),
                                    true
                                )
                            }
                            1 -> {
                                // The album pick is limited to images, with cropping on and the
                                // in-picker camera off; compression is requested only when
                                // UserVipManager.isVip() returns true.
                                PictureSelectHelper.checkPrivacyThenSelect(
                                    this,
                                    R.string.permission_album_edit_avatar_hint,
                                    AvatarPickListener(),
                                    PictureMimeType.ofImage(),
                                    enableCrop = true,
                                    enableCamera = false,
                                    enableCompress = UserVipManager.isVip()
                                )
                            }
                            else -> {}
                        }
                    }.showDialog()
            }
            1 -> {
                //昵称
                modifyNicknameLauncher.launch(
                    Intent(
                        this,
                        ModifyNicknameActivity::class.java
                    )
                )
            }
            3 -> {
                startActivity(Intent(this, ModifyPasswordActivity::class.java))
            }
            4 -> {
                //手机号
                if (TextUtils.isEmpty(UserInfoManager.getPhone())) {
                    InputPhoneActivity.start(this)
                } else {
                    ToastUtil.showResToast(R.string.profile_bind_nonsupport_modify)
                }
            }
        }
    }

    override fun initAfterViews() {
        recyclerView = findViewById(R.id.profile_rv)
        logoffView = findViewById(R.id.profile_logoff_tv)

        adapter = SettingAdapter(buildSettingList(), 2)
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter
        logoffView.setOnClickListener(this)

        // Paired with unregister in onDestroy; without this registration, onMessageEvent would
        // never receive the phone update.
        EventBus.getDefault().register(this)
    }

    /**
     * Row order here defines the positions that onItemClick and onMessageEvent depend on. The
     * password row carries no value, and the other rows show the stored user data.
     */
    private fun buildSettingList(): List<SettingEntity> {
        val setting = mutableListOf<SettingEntity>()
        setting.add(SettingEntity(getString(R.string.avatar), UserInfoManager.getIcon()))
        setting.add(SettingEntity(getString(R.string.nickname), UserInfoManager.getName()))
        setting.add(SettingEntity(getString(R.string.pi_pi_account), UserInfoManager.getAccount()))
        setting.add(SettingEntity(getString(R.string.modify_password)))
        setting.add(SettingEntity(getString(R.string.profile_bind_phone), UserInfoManager.getPhone()))
        return setting
    }

    /**
     * Receives the picker outcome for both the capture and the album paths. Only the first item is
     * uploaded; a cancel, a null result or an empty result leaves everything unchanged.
     */
    private inner class AvatarPickListener : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
        }

        override fun onResult(result: List<LocalMedia>?) {
            if (result != null && result.size > 0) {
                uploadAvatar(result[0])
            }
        }
    }

    /**
     * First step of the avatar change. The loading dialog shown here stays up until the upload
     * fails or uploadIcon's request finishes.
     */
    private fun uploadAvatar(media: LocalMedia) {
        LogUtil.logInfo("ProfileActivity", "LocalMedia =$media")
        LoadingDialog.show(this, getString(R.string.loading_update_avatar))
        OssHelper.instance.uploadFile(
            AppUtil.getUploadPath(media),
            "icon",
            object : FileUploadCallback() {
                override fun onFail(code: Int, msg: String?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showToast(msg)
                }

                override fun onDownloadSuccess(url: String?) {
                    // A null URL skips the profile request entirely.
                    url?.let {
                        uploadIcon(it)
                    }
                }

            })
    }

    /**
     * Second step: sends the uploaded icon URL together with the currently stored name as a JSON
     * body, so the name on the server keeps its current value.
     */
    private fun uploadIcon(icon: String) {
        val jsonString = JSONObject().put("icon", icon).put("name", UserInfoManager.getName()).toString()
        AppApi.instance.getContent(jsonString).subscribe(object :
            EntityCallback<String>() {
            // On success, three things update in order: the local store, the row at
            // selectedPosition, and other EventBus subscribers through flag 2.
            override fun onSuccess(nothing: String?) {
                LoadingDialog.dismissShowing()
                UserInfoManager.updateAvatar(icon)
                (adapter.getItem(selectedPosition) as SettingEntity).content = icon
                adapter.notifyItemChanged(selectedPosition)
                //发送消息
                EventBus.getDefault().post(EventBusEntity(2))
            }

            override fun onFailure(code: Int, msg: String?) {
                LoadingDialog.dismissShowing()
                ToastUtil.showToast(msg.orEmpty())
            }
        })
    }

    //修改信息
    private fun onModifyResult(activityResult: ActivityResult){
        // Result code 1 reads the avatar extra and code 2 reads the nickname extra. Any other
        // code, including RESULT_CANCELED from a back press, leaves the rows unchanged.
        when(activityResult.resultCode){
            1->{
                applyResultField(activityResult.data,"avatar")
            }
            2->{
                applyResultField(activityResult.data,"nickname")
            }
        }
    }

    /**
     * Writes the extra into the row at selectedPosition. A missing extra becomes an empty string,
     * and a null intent changes nothing.
     */
    private fun applyResultField(intent: Intent?, key: String) {
        intent?.let { data ->
            val newValue = data.getStringExtra(key).orEmpty()
            (adapter.getItem(selectedPosition) as SettingEntity).content = newValue
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    /**
     * Only the log-off text view is registered with this listener, so every click opens
     * LogoffActivity.
     */
    override fun onClick(v: View){
        LogoffActivity.launch(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it touches the adapter. Flag 5 carries the newly bound
     * number under phoneNum and updates row 4, the phone row; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEntity: EventBusEntity) {
        when (eventBusEntity.flag) {
            5 -> {
                val phoneNum = eventBusEntity.dataMap?.get("phoneNum")
                val item = adapter.getItem(4)
                item.content = phoneNum as String
                adapter.notifyItemChanged(4)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ProfileActivity::class.java))
        }
    }
}
