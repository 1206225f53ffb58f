/*
 * Binds team member entries into fixed-width cards laid out two per row. Each card shows an
 * avatar, name, jobs, description and the wx value, and tapping the wx frame copies that value to
 * the clipboard.
 */
package com.fenrelor.ui.activity.setting

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.util.AppUtil
import app.util.ToastUtil
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.entities.TeamUserInfoEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils

class TeamAdapter(dataList: List<TeamUserInfoEntity>) : BaseAdapter<TeamUserInfoEntity>(dataList) {

	/**
	 * Half of what remains after subtracting SizeUtils.dp2px(30f) from ScreenUtils.getScreenWidth(), giving two items per row.
	 * Integer division drops an odd remainder.
	 */
	val itemWidth: Int = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		val itemView = inflateItemView(parent, R.layout.item_team_info)
		return TeamHolder(itemView)
	}

	inner class TeamHolder(itemView: View) : BaseViewHolder(itemView) {
		val avatarView: ImageFilterView = itemView.findViewById(R.id.item_avatar_iv)
		val nameView: TextView = itemView.findViewById(R.id.item_name_tv)
		val skillView: TextView = itemView.findViewById(R.id.item_skill_tv)
		val descView: TextView = itemView.findViewById(R.id.item_des_tv)
		val wechatView: TextView = itemView.findViewById(R.id.item_wechat_tv)
		val wechatLayout: FrameLayout = itemView.findViewById(R.id.item_wechat_fl)

		/**
		 * Width is reset on every bind so that recycled views keep the two-column size. Example: a
		 * 1080 px screen with 30 dp at density 3 (90 px) gives itemWidth = (1080 - 90) / 2 = 495
		 * px.
		 */
		override fun bind(position: Int) {
			val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
			layoutParams.width = itemWidth
			itemView.layoutParams = layoutParams

			val item = getItems()[position]
			ImageLoadHelper.loadImageNoPlaceholder(item.icon, avatarView)
			nameView.text = item.name
			skillView.text = item.jobs
			descView.text = item.desc
			wechatView.text = item.wx

			// The listener reads the text currently shown rather than item.wx, so it copies the
			// value this bind set; the toast formats team_info_wechat_copy with that same value.
			wechatLayout.setOnClickListener{
				val wxCode = wechatView.text.toString()
				AppUtil.copyText(wxCode)
				ToastUtil.showToast(StringUtils.getString(
					R.string.team_info_wechat_copy,
					wxCode
				))
			}
		}
	}
}
