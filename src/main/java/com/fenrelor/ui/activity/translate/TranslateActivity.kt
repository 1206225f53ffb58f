/*
 * Runs an image translation screen: the user picks source and target languages, chooses a photo
 * from the album or camera, and sees the recognised text beside its translation. initAfterViews
 * binds the views, wires clicks through initUi, then loads the language list. A chosen image goes
 * to EditImageActivity, and its "identifyResult" text comes back through onLaunchResult into
 * translateText, which posts to ImageApi. The language list lives in the companion object, so
 * every instance shares it, and the pickers, defaults and translation all depend on it being
 * loaded first.
 */
package com.fenrelor.ui.activity.translate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import app.listener.AlbumSelectListener
import app.net.api.ImageApi
import app.net.callback.EntityCallback
import app.picture.select.PictureSelectHelper
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.LanguageDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.IdentifyResultEntity
import com.fenrelor.entities.LanguageEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.activity.identify.EditImageActivity
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.TranslateContentView
import com.fenrelor.view.TranslateLanguageView

class TranslateActivity: BaseToolActivity() {
    companion object{

        /**
         * Null until a language fetch succeeds; once set, later launches in the same process reuse
         * it and skip the network request.
         */
        private var cachedLanguage: LanguageEntity? = null

        /**
         * A null entity leaves the cache empty, so the next launch fetches again.
         */
        fun setLanguageEntity(entity:LanguageEntity?){
            cachedLanguage = entity
        }

        fun start(context: Context){
            val intent:Intent = Intent(context,TranslateActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var currentLanguageView:TranslateLanguageView
    private lateinit var targetLanguageView:TranslateLanguageView
    private lateinit var languageSwitchView: ImageView
    private lateinit var currentContentView:TranslateContentView
    private lateinit var translateContentView:TranslateContentView
    private lateinit var buttonView:BottomBtnView


    /**
     * Only an OK result with data continues; a missing "identifyResult" becomes "", which
     * translateText rejects without sending a request.
     */
    override fun onLaunchResult(result: ActivityResult) {
        super.onLaunchResult(result)
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val intent: Intent? = result.data
                val identifyResult: String? = intent?.getStringExtra("identifyResult")
                translateText(identifyResult?:"")
            }
        }
    }

    /**
     * Both the album and the camera buttons use this callback; a null media is ignored.
     */
    private val mediaCallback = object : AlbumSelectListener(){

        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            media?.let {
                currentContentView.visibility = View.VISIBLE
                translateContentView.visibility = View.VISIBLE

                // The result comes back through activityResultLauncher to onLaunchResult.
                val intent = Intent(this@TranslateActivity, EditImageActivity::class.java)
                intent.putExtra("enterActivityFlag", 2)
                intent.putExtra("imgPath",AppUtil.instance.getUploadPath(media))
                activityResultLauncher.launch(intent)
            }
        }

    }



    override fun getLayoutId(): Int {
        return R.layout.activity_translate
    }

    override val titleResId: Int get() {
        return R.string.translate_title
    }

    /**
     * Views must be bound before initUi and loadLanguages, because both touch lateinit fields that
     * would throw UninitializedPropertyAccessException if read earlier.
     */
    override fun initAfterViews() {
        currentLanguageView = findViewById(R.id.current_language_view)
        targetLanguageView = findViewById(R.id.target_language_view)
        languageSwitchView = findViewById(R.id.language_switch_iv)
        currentContentView = findViewById(R.id.current_content_view)
        translateContentView = findViewById(R.id.transition_content_view)
        buttonView = findViewById(R.id.button_view)

        buttonView.setBackground(null)

        initUi()

        loadLanguages()
    }

    /**
     * On a cache hit the defaults are applied at once; otherwise they are applied only after the
     * fetch stores the list. On failure both selectors stay null, so translation and swapping
     * return early and the pickers do nothing.
     */
    private fun loadLanguages(){
        if(cachedLanguage != null){
            setDefaultLanguages()
        }else{
            ImageApi.instance.getLanguages().subscribe(object:EntityCallback<LanguageEntity>(){
                override fun onSuccess(entity: LanguageEntity?) {
                    setLanguageEntity(entity)
                    setDefaultLanguages()
                }

                override fun onFailure(error: Int, msg: String?) {
                    LogUtil.instance.logError("TextIdentifyActivity","获取语言列表失败 $error  $msg")
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    /**
     *  翻译文字
     */
    private fun translateText(text: String) {
        val currentLanguage = currentLanguageView.language
        val targetLanguage = targetLanguageView.language
        // A request needs both languages and non-empty text; anything missing returns silently,
        // with no dialog shown.
        if (currentLanguage == null || targetLanguage == null || text.isEmpty()) return
        // Both callbacks dismiss this dialog, so a reply of either kind clears it.
        LoadingDialog.factory.show(this@TranslateActivity, AppUtil.instance.getString2(R.string.text_identify_ing))
        ImageApi.instance
            .translateImage(currentLanguage.lgId, targetLanguage.lgId, text)
            .subscribe(object : EntityCallback<IdentifyResultEntity>() {
                override fun onSuccess(dstEntity: IdentifyResultEntity?) {
                    LoadingDialog.factory.dismiss()
                    // scr fills the source panel and dst fills the translation panel; a null
                    // entity leaves both unchanged.
                    dstEntity?.apply {
                        currentContentView.setContentTV(scr)
                        translateContentView.setContentTV(dst)
                    }
                }

                override fun onFailure(error: Int, msg: String?) {
                    LogUtil.instance.logError("TextIdentifyActivity", "获取语言列表失败 $error  $msg")
                    LoadingDialog.factory.dismiss()
                    ToastUtil.showToast(msg)
                }
            })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.current_language_view -> {
                // Without a loaded list the click does nothing. The index the dialog returns is
                // read from the from list, so it must match the list given in configure(1, ...).
                val languages = cachedLanguage ?: return
                LanguageDialog.factory.create(this@TranslateActivity)
                    .configure(1, languages)
                    .setListener { dialog, which: Int ->
                        currentLanguageView.language = languages.from[which]
                    }
                    .showDialog()
            }
            R.id.target_language_view -> {
                // Same as the source picker, but the index is read from to_languages.
                val languages = cachedLanguage ?: return
                LanguageDialog.factory.create(this@TranslateActivity)
                    .configure(2,languages)
                    .setListener { dialog, which ->
                        targetLanguageView.language = languages.to_languages[which]
                    }
                    .showDialog()
            }
            R.id.language_switch_iv -> {
                val currentLanguage = currentLanguageView.language
                val targetLanguage = targetLanguageView.language
                // The swap is refused when either side is unset or the source name contains that
                // fixed substring; otherwise source A and target B become source B and target A.
                if(currentLanguage == null || currentLanguage.name.contains("自动") || targetLanguage == null) return
                currentLanguageView.language = targetLanguage
                targetLanguageView.language = currentLanguage
            }
            else -> {}
        }
    }


    private fun initUi(){
        currentLanguageView.setTitle(R.string.translate_current_language)
        targetLanguageView.setTitle(R.string.translate_target_language)
        currentContentView.setTitle(R.string.translate_current_content)
        translateContentView.setTitle(R.string.translate_content)

        currentLanguageView.setOnClickListener(this)
        targetLanguageView.setOnClickListener(this)
        languageSwitchView.setOnClickListener(this)

        bindButtonListeners()
    }

    /**
     * The left button opens the album and the right button opens the camera, each behind a privacy
     * and permission check that ends in mediaCallback.
     */
    private fun bindButtonListeners() {
        buttonView.setOnLeftClickListener {
            PictureSelectHelper.checkPrivacyThenSelect(
                this, R.string.permission_album_translate_hint, mediaCallback
            )
        }
        buttonView.setOnRightClickListener {
            PictureSelectHelper.checkPrivacyThenCapture(
                this, R.string.permission_camera_translate_hint, mediaCallback
            )
        }
    }

    /**
     * Defaults to the first entry of each list, so both from and to_languages are expected to be
     * non-empty.
     */
    private fun setDefaultLanguages() {
        if(cachedLanguage != null){
            currentLanguageView.language = cachedLanguage!!.from[0]
            targetLanguageView.language = cachedLanguage!!.to_languages[0]
        }
    }

}
