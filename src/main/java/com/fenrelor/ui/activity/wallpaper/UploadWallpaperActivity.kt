/*
 * Lets the user name a wallpaper, pick categories and submit it for upload, with the work done by
 * UploadWallpaperPresenter. The activity binds its views and attaches listeners. It then builds
 * the presenter, passing itself as both context and WallpaperCategoryView, along with the
 * launching intent. The presenter calls back to load the image, fill the name, add category views
 * and toggle the upload button, and each button click asks it to submit.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.presenter.UploadWallpaperPresenter
import app.wallpaper.callback.WallpaperCategoryView
import app.image.glide.ImageLoadHelper
import app.callback.SimpleTextWatcher
import com.google.android.flexbox.FlexboxLayout
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity

class UploadWallpaperActivity : BaseToolActivity(), WallpaperCategoryView {

    private lateinit var wallpaperView: ImageView

    private lateinit var nameEdit: EditText
    private lateinit var nameLengthView: TextView
    private lateinit var categoryLayout: FlexboxLayout
    private lateinit var uploadButton: Button
    private lateinit var presenter: UploadWallpaperPresenter

    companion object{
        /**
         * The id argument is stored under the extra key imgPath, next to the flag, which defaults
         * to 1.
         */
        fun start(
            context: Context,
            wpId: String,
            enterFlag: Int = 1
        ){
            val intent = Intent(context, UploadWallpaperActivity::class.java)
            intent.putExtra("enterActivityFlag",enterFlag)
            intent.putExtra("imgPath",wpId)
            context.startActivity(intent)
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.wallPaper_upload)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_upload_wallpaper
    }

    override fun setSubtitle(path: String) {
        ImageLoadHelper.loadImageNoPlaceholder(path,wallpaperView)
    }

    override fun initAfterViews() {
        wallpaperView = findViewById(R.id.wallpaper_iv)
        nameEdit = findViewById(R.id.wallpaper_name_et)
        nameLengthView = findViewById(R.id.name_len_tv)
        categoryLayout = findViewById(R.id.category_fl)
        uploadButton = findViewById(R.id.upload_btn)
        // Listeners are attached before the presenter exists, so a name filled in through setTitle
        // already updates the counter and the button.
        setupListeners()
        presenter = UploadWallpaperPresenter(this,this,intent)
    }

    override fun addWallpaperCategory(categoryView: View) {
        categoryLayout.addView(categoryView)
    }



    private fun setupListeners(){
        uploadButton.setOnClickListener(this)
        nameEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s!=null){
                    // The counter and the button use the trimmed length: "  ab " shows 2 and
                    // enables upload, while a name of only spaces shows 0 and disables it.
                    val length = s.toString().trim().length
                    nameLengthView.text = length.toString()
                    uploadButton.isEnabled=length>0
                }else{
                    uploadButton.isEnabled=false
                    nameLengthView.text = (0).toString()
                }

            }
        })
    }

    /**
     * Returns the trimmed text of the name field.
     */
    override fun getCategory(): String= nameEdit.text.toString().trim()

    override fun setTitle(name: String) {
        nameEdit.setText(name)
    }

    override fun setLoadingVisible(visible: Boolean) {
        uploadButton.isEnabled = visible
    }


    /**
     * Only the upload button registers this listener, so any click submits.
     */
    override fun onClick(v: View?) {
        presenter.submit()
    }
}
