/*
 * Shows a fixed list of five permission explanations, each a name with a description, in a
 * RecyclerView. The adapter is an inner class whose holders bind the name and content of each
 * SettingEntity and hide the divider under the last row. Tapping any row opens the permission
 * settings through PrivacyNavigator, whatever its position.
 */
package com.fenrelor.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.entities.SettingEntity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import app.util.AppUtil
import com.fenrelor.util.privacy.PrivacyNavigator

/**
 * 描述：权限说明
 */
class PrivacyPermissionActivity : BaseActivity(), BaseAdapter.OnItemClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_permission
    }

    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.setting_privacy_permission)
    }

    override fun initAfterViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.permission_rv)
        // The list is built once when the views are set up and handed to the adapter, with this
        // activity as the click listener.
        val adapter = PermissionAdapter(buildPermissionList())
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter
    }

    /**
     * position is ignored: every row leads to the same settings screen.
     */
    override fun onItemClick(v: View?, position: Int) {
        PrivacyNavigator.openPermissionSettings(this)
    }

    /**
     * The order is fixed as album, camera, location, address book, phone; the strings come from
     * AppUtil.getString2 on each call.
     */
    fun buildPermissionList(): List<SettingEntity> {
        val list = ArrayList<SettingEntity>()
        list.add(SettingEntity(AppUtil.getString2(R.string.album_permission), AppUtil.getString2(R.string.album_permission_sub)))
        list.add(SettingEntity(AppUtil.getString2(R.string.camera_permission), AppUtil.getString2(R.string.camera_permission_sub)))
        list.add(SettingEntity(AppUtil.getString2(R.string.location_permission), AppUtil.getString2(R.string.location_permission_sub)))
        list.add(SettingEntity(AppUtil.getString2(R.string.address_book_permission), AppUtil.getString2(R.string.address_book_permission_sub)))
        list.add(SettingEntity(AppUtil.getString2(R.string.phone_permission), AppUtil.getString2(R.string.phone_permission_sub)))
        return list
    }

    /**
     * Inner so that its holders are inner too and read the adapter's items list when binding.
     */
    inner class PermissionAdapter(dataList: List<SettingEntity>) : BaseAdapter<SettingEntity>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val itemView = inflateItemView(parent, R.layout.item_privacy_permission)
            return PermissionHolder(itemView)
        }

        inner class PermissionHolder constructor(itemView: View) : BaseViewHolder(itemView) {
            val nameText: TextView = itemView.findViewById(R.id.item_name_tv)
            val subText: TextView = itemView.findViewById(R.id.item_sub_tv)
            val divider: View = itemView.findViewById(R.id.item_divider_view)
            override fun bind(position: Int) {
                val entity = items[position]
                nameText.text = entity.name
                subText.text = entity.content
                // 最后一项隐藏分割线
                if (items.size - 1 == position) {
                    divider.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Starts the screen with no extras.
     */
    companion object PrivacyLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyPermissionActivity::class.java))
        }
    }
}
