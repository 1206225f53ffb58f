/*
 * Builds a horizontal bar of equally weighted text tabs for a wallpaper screen, with 1dp divider
 * views between the tabs. The init block reads colour, text size and a style number from XML
 * attributes, centres the content and sets the background. Only for style 3 does it add the tabs
 * itself; for other styles a caller must invoke addNavItems. Each tab carries its index as a tag,
 * and onClick passes that index to the listener set through setOnNavClickListener. Once built,
 * style 3 tabs can have their collect icon or their inform/edit state swapped by child index.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.ui.span.ItemClickListener
import app.util.AppUtil
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils

/**
 * - Package:com.fenrelor.view
 */
class WallpaperFunNavView(
	private val context: Context, attrs: AttributeSet
) : LinearLayoutCompat(context, attrs), View.OnClickListener {
	/**
	 * Colour resource id, not a resolved colour; addNavItems resolves it for each tab with
	 * ContextCompat.getColor.
	 */
	@ColorRes
	private var mColor = 0
	/**
	 * Passed straight to TextView.textSize, so it is read in sp.
	 */
	private var mSize = 0f
	/**
	 * Style 1 and 2 give text-only tabs and 3 gives icon tabs; the later setters act only when
	 * this is 3.
	 */
	private var mNavStyle = 0
	private var mClickListener: ItemClickListener?=null
	init {
		//获取属性信息
		context.obtainStyledAttributes(attrs,R.styleable.WallpaperFunNav).apply {
			// Values are read by index into the WallpaperFunNav styleable array (0 colour, 1 size,
			// 2 style), defaulting to black_22_color, 14 and 1.
			mColor = getResourceId(0, R.color.black_22_color)
			mSize = getFloat(1, 14f)
			mNavStyle = getInt(2, 1)
			recycle()
		}
		//设置居中显示
		gravity = Gravity.CENTER
		//设置背景
		setBackgroundResource(R.drawable.shape_wallpaper_fun_nav_bg)
		// The attributes must be read before this call, since addNavItems uses mColor and mSize.
		if (mNavStyle == 3) {
			addNavItems(context, mNavStyle)
		}
	}

	/**
	 * 添加子 view
	 */
	fun addNavItems(context: Context, style: Int) {
		//获取 icon 资源
		val iconRes = getIconRes(style)
		//获取标签资源
		val labels = getLabels(style)
		// For n labels this adds 2n−1 children, alternating tab and divider, so the five style-3
		// tabs land at child indices 0, 2, 4, 6 and 8.
		for (i in labels.indices) {
			TextView(context).apply {
				// The view id is the position plus one, so tab 0 gets id 1.
				id = i + 1
				text = labels[i]
				setTextColor(ContextCompat.getColor(context, mColor))
				textSize = mSize
				// This zero-based position is what onClick reports to the listener.
				tag = i
				// Other styles give centred bold text, while style 3 places the text under an icon
				// with 6dp of top padding.
				if (style != 3) {
					gravity = Gravity.CENTER
					typeface = Typeface.DEFAULT_BOLD
				} else {
					setPadding(0, SizeUtils.dp2px(6f), 0, 0)
					gravity = Gravity.CENTER_HORIZONTAL
				}
				//设置图标
				iconRes?.let {
					// Icons are indexed by the same position as labels, so both arrays must be the
					// same length.
					setCompoundDrawablesWithIntrinsicBounds(0, iconRes[i], 0, 0)
				}
				setOnClickListener(this@WallpaperFunNavView)
				// WRAP_CONTENT width with weight 1 splits the spare width equally among the tabs.
				layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
				addView(this)
			}
			//最后一项后不加分隔线
			if (i != labels.size - 1) {
				val drawable = View(context)
				drawable.setBackgroundColor(AppUtil.getColor(R.color.black_22_60_color))
				// Each divider is a fixed 1dp by 15dp with no weight, so it takes no share of the
				// spare width.
				drawable.layoutParams = LinearLayoutCompat.LayoutParams(SizeUtils.dp2px(1f), SizeUtils.dp2px(15f))
				addView(drawable)
			}
		}
	}

	/**
	 * 获取图标资源集
	 */
	fun getIconRes(style: Int): Array<Int>? {
		// Only style 3 has icons; null tells addNavItems to skip the compound drawable.
		return when (style) {
			3 -> {
				arrayOf(
					R.mipmap.ic_wallpaper_download,
					R.mipmap.ic_wallpaper_preview,
					R.mipmap.ic_wallpaper_collect,
					R.mipmap.ic_wallpaper_apply,
					R.mipmap.ic_wallpaper_inform
				)
			}
			else -> {
				null
			}
		}
	}
	/**
	 * 获取导航集
	 */
	fun getLabels(style: Int): Array<String>
	{
		// Any style other than 1, 2 and 3 falls back to the same five labels as style 3.
		return when (style) {
			//上传、个人中心
			1 -> {
				arrayOf(context.getString(R.string.wallPaper_upload), context.getString(R.string.wallPaper_person_center))
			}
			//编辑信息、删除壁纸、查看壁纸
			2 -> {
				arrayOf(context.getString(R.string.wallPaper_edit_info), context.getString(R.string.wallPaper_del), context.getString(R.string.wallPaper_check))
			}
			//下载、预览、收藏、应用、举报
			3 -> {
				arrayOf(
					context.getString(R.string.download),
					context.getString(R.string.preview),
					context.getString(R.string.home_collect),
					context.getString(R.string.wallPaper_apply),
					context.getString(R.string.inform)
				)
			}
			else -> {
				arrayOf(
					context.getString(R.string.download),
					context.getString(R.string.preview),
					context.getString(R.string.home_collect),
					context.getString(R.string.wallPaper_apply),
					context.getString(R.string.inform)
				)
			}
		}
	}
	override fun onClick(v: View?) {
		v?.apply {
			// Only the tabs get this listener, and each has an Int tag, so the cast yields the
			// position set in addNavItems.
			val position = tag as Int
			mClickListener?.onItemClick(v, position)
		}
	}

	/**
	 * 设置收藏状态
	 */
	fun setCollectStatus(isSelect: Boolean) {
		if (mNavStyle == 3) {
			// Child 4 is the third tab (collect), because the dividers take the odd indices.
			val textView = getChildAt(4) as TextView
			textView.setCompoundDrawablesWithIntrinsicBounds(
				0, if (isSelect) R.mipmap.ic_wallpaper_collect_checked else R.mipmap.ic_wallpaper_collect, 0, 0
			)
		}
	}

	/**
	 * 设置举报<->编辑壁纸
	 */
	fun setInformEdit(iOwn: Boolean) {
		if (mNavStyle == 3) {
			// Child 8 is the fifth tab (inform); when iOwn is true its icon and text switch to
			// edit.
			val textView = getChildAt(8) as TextView
			textView.setCompoundDrawablesWithIntrinsicBounds(
				0, if (iOwn) R.mipmap.ic_wallpaper_edit else R.mipmap.ic_wallpaper_inform, 0, 0
			)
			textView.text = if (iOwn) AppUtil.getString2(R.string.edit) else AppUtil.getString2(R.string.inform)
		}
	}
	/**
	 * 设置监听事件
	 */
	fun setOnNavClickListener(listener: ItemClickListener) {
		this.mClickListener = listener
	}

	override fun setVisibility(visibility: Int) {
		super.setVisibility(visibility)
		// Any value other than GONE, INVISIBLE included, plays the bottom-in animation, and either
		// animation starts after the new visibility is applied.
		if (visibility == GONE) {
			startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_out))
		} else {
			startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_in))
		}
	}

	companion object {}
}
