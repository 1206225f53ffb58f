/*
 * Shows one wallpaper report, passed in by start as a serialized MyInformEntity extra under the
 * key "entity". initAfterViews binds the views and then loadEntity fills them. loadEntity reuses
 * MyInformActivity's status text and color helpers, so the detail page matches the list row. For
 * state 2 a button appears that opens WallpaperInformDialog with the stored wallpaper id, so the
 * report can be sent again.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.dialog.WallpaperInformDialog
import com.fenrelor.entities.MyInformEntity
import com.fenrelor.ui.activity.base.BaseToolActivity

class InformDetailActivity : BaseToolActivity(){
    /**
     * Set in loadEntity and read only by the again-report click, whose listener is attached after
     * the value is set.
     */
    private lateinit var wpId: String
    private lateinit var wallpaperView: ImageView
    private lateinit var statusView: TextView
    private lateinit var hintView: TextView
    private lateinit var againInformView: TextView

    companion object{
        fun start(context: Context, entity: MyInformEntity){
            val intent = Intent(context, InformDetailActivity::class.java)
            intent.putExtra("entity",entity)
            context.startActivity(intent)
        }
    }
    override fun getPageTitle(): String {
       return getString(R.string.my_inform)
    }

    override fun getLayoutId(): Int= R.layout.activity_inform_detail

    override fun initAfterViews() {
        wallpaperView = findViewById(R.id.wallpaper_iv)
        statusView = findViewById(R.id.status_tv)
        hintView = findViewById(R.id.hint_tv)
        againInformView = findViewById(R.id.again_inform_tv)
        loadEntity()
    }

    private fun loadEntity(){
        // The cast assumes the extra was put by start; a missing extra or one of another type
        // throws here.
        val serializableExtra = intent.getSerializableExtra("entity") as MyInformEntity
        wpId=serializableExtra.wpId
        ImageLoadHelper.loadImageNoPlaceholder(serializableExtra.wpUrl,wallpaperView)
        statusView.text = MyInformActivity.statusText(serializableExtra)
        statusView.setTextColor(MyInformActivity.stateColor(serializableExtra.state))
        // a failed report can be submitted again
        if (serializableExtra.state==2) {
            againInformView.visibility = View.VISIBLE
            againInformView.setOnClickListener(this)
        }
        // States 2 and 3 show the failure reason built from processExplain; any other state, such
        // as 1, shows the generic result text.
        hintView.text=if (serializableExtra.state==2||serializableExtra.state==3)
            getString(R.string.wallpaper_inform_failure_reason,serializableExtra.processExplain)
        else getString(R.string.wallpaper_inform_result)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.again_inform_tv->WallpaperInformDialog.create(this).setWallpaperId(wpId).showDialog()
        }
    }
}
