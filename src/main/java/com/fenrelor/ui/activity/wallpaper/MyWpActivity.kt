/*
 * Manages the user's own wallpapers, either uploads or collected ones depending on an int extra,
 * shown inside a CenterPersonFragment. One confirm button drives the whole flow, and its label
 * holds the current mode. A first click with nothing selected puts the fragment into edit mode,
 * and checkbox callbacks then fill selectedList. A click with a selection sends the ids to
 * WallpaperRepository; on success the selection is cleared, the fragment reloads and the button
 * gets back its starting label. The button is hidden while the fragment reports an empty list.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.WallPaperAdapter
import com.fenrelor.ui.fragment.wallPaper.BaseWallPaperFragment
import com.fenrelor.ui.fragment.wallPaper.CenterPersonFragment
import org.json.JSONArray
import org.json.JSONObject

class MyWpActivity : BaseToolActivity(), WallPaperAdapter.OnItemCheckListener,
    CenterPersonFragment.EmptyStateListener{


    private lateinit var confirmButton: Button
    private lateinit var fragment: CenterPersonFragment
    /**
     * Entities checked in the fragment, added and removed through onItemChecked; emptied only
     * after a successful request.
     */
    private val selectedList = ArrayList<WallpaperEntity>()
    /**
     * The int extra as a string: "0" selects delete mode, and any other value selects collect
     * mode.
     */
    private lateinit var enterFlag: String

    override fun getPageTitle(): String {
        return AppUtil.instance.getString(R.string.wp_my)
    }
    override fun getLayoutId(): Int = R.layout.activity_my_wp

    override fun initAfterViews() {
        confirmButton = findViewById(R.id.confirm_btn)
        enterFlag = intent.getIntExtra("enterActivityFlag",0).toString()
        fragment = CenterPersonFragment()
        // newInstance receives the flag together with the fragment, and its result is the fragment
        // added below.
        fragment = BaseWallPaperFragment.newInstance(fragment,enterFlag) as CenterPersonFragment
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container_fl, fragment)
            .commit()
        // commit only schedules the transaction, so these listeners are set before the fragment is
        // attached.
        fragment.setEmptyStateListener(this)
        confirmButton.setOnClickListener(this)
        fragment.listener = this
        if (enterFlag=="0"){
            confirmButton.text = getString(R.string.wallPaper_del)
        }else{
            setPageTitle(getString(R.string.wp_collect))
            confirmButton.text = getString(R.string.wallpaper_collect_cancel)
        }
    }

    companion object{
        fun start(context: Context,enterFlag:Int){
            val intent = Intent(context, MyWpActivity::class.java)
            intent.putExtra("enterActivityFlag",enterFlag)
            context.startActivity(intent)
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the confirm button registers this listener here, so every click is treated as the
        // confirm action.
        if (enterFlag=="0")
        deleteSelected() else cancelCollect()
    }

    private fun toggleCollectMode(){
        // The mode is read from the button label: when the label is cancel-collect, a click turns
        // on editing and checkboxes and the label becomes complete.
        if (confirmButton.text == getString(R.string.wallpaper_collect_cancel)){
            confirmButton.text = getString(R.string.complete)
            fragment.setEditable(true)
            fragment.setCheckable(true)
        }else{
            confirmButton.text = getString(R.string.wallpaper_collect_cancel)
            fragment.setEditable(false)
        }
    }


    override fun onEmptyStateChanged(isEmpty: Boolean) {
        confirmButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun toggleDeleteMode(){
       // Uses the same label test as toggleCollectMode, but only editability changes.
       if (confirmButton.text == getString(R.string.wallPaper_del)){
           confirmButton.text = getString(R.string.complete)
           fragment.setEditable(true)
       }else{
           confirmButton.text = getString(R.string.wallPaper_del)
           fragment.setEditable(false)
       }
    }

    private fun cancelCollect(){
        if (selectedList.size<=0){
            toggleCollectMode()
            return
        }
        LoadingDialog.factory.show(this)
        val ids = JSONArray()
        selectedList.forEach {
            ids.put(it.wpId)
        }
        // The body carries a type field of 0 and the ids array under wpIds.
        val body = JSONObject().put("type",0).put("wpIds",ids)
        WallpaperRepository.getInstance().collectWallpaper(body.toString())
            .subscribe(object : EntityCallback<Any>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showToast(errorMsg)
                }

                override fun onSuccess(result: Any?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showResToast(R.string.wallpaper_collect_cancel_success)
                    selectedList.clear()
                    fragment.refreshList()
                    toggleCollectMode()
                }
            })
    }

    private fun deleteSelected(){
        if (selectedList.size==0){
            toggleDeleteMode()
            return
        }
        LoadingDialog.factory.show(this)
        // every selected wallpaper is sent in one array
        val delIds = JSONArray()
        selectedList.forEach { delIds.put(it.wpId) }
        // Unlike the collect body, the ids array goes under the key wpId.
        val body = JSONObject().put("wpId",delIds)
        WallpaperRepository.getInstance().deleteUpload(body.toString())
            .subscribe(object : EntityCallback<Any>() {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showToast(errorMsg)
                }

                // The selection is cleared before the fragment reloads, so the removed entities
                // are not sent again on the next click.
                override fun onSuccess(result: Any?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showResToast(R.string.wallPaper_del_success)
                    selectedList.clear()
                    fragment.refreshList()
                    toggleDeleteMode()
                }
            })
    }


    /**
     * remove uses the entity's equality, so unchecking needs an entity equal to the one that was
     * added.
     */
    override fun onItemChecked(entity: WallpaperEntity, checkBox: CheckBox) {
        if (checkBox.isChecked) selectedList.add(entity) else selectedList.remove(entity)
    }
}
