/*
 * Renders chat entries as sent or received bubbles. A sent entry uses the right avatar with the
 * user icon, and a received entry uses the left avatar with a fixed icon. A received entry that
 * isWait gets a fixed-width bubble whose text cycles a dot suffix through a looping ValueAnimator.
 * Animators are tracked in animatorMap, keyed by adapter position, and in each holder's
 * waitAnimator, so rebinding a holder cancels its old one. Starting a wait animation first cancels
 * all tracked ones, so at most one runs at a time. The last row gets extra bottom padding.
 */
package com.fenrelor.ui.adapter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.db.repo.UserInfoManager
import app.media.makeInvisible
import app.media.show
import app.util.LogUtil
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.entities.ChatGptEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class ChatGptAdapter(dataList: List<ChatGptEntity>) : BaseAdapter<ChatGptEntity>(dataList) {
    // 保留空间
    val lastItemBottomPadding = SizeUtils.sp2px(15.0f)
    val sidePadding = SizeUtils.sp2px(20.0f)
    val waitBubbleWidth = SizeUtils.dp2px(108.0f)
    /**
     * Insertion-ordered map from adapter position to the running wait animator, created on first
     * use.
     */
    private val animatorMap by lazy { LinkedHashMap<Int, ValueAnimator>() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflateItemView(parent, R.layout.item_chat_gpt)
        return ChatHolder(itemView)
    }

    inner class ChatHolder(itemView: View) : BaseViewHolder(itemView) {
        private val itemMainLayout = itemView.findViewById<RelativeLayout>(R.id.item_main_rl)
        private val contentLayout = itemView.findViewById<LinearLayoutCompat>(R.id.content_ll)
        private val mContentTV = itemView.findViewById<AppCompatTextView>(R.id.content_tv)
        private val mNameTV = itemView.findViewById<AppCompatTextView>(R.id.name_tv)
        private val mRightAvatarIV = itemView.findViewById<AppCompatImageView>(R.id.right_avatar_iv)
        private val mLeftAvatarIV = itemView.findViewById<AppCompatImageView>(R.id.left_avatar_iv)
        private var waitAnimator: ValueAnimator? = null

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val data = getItem(position)
            // set name text
            mNameTV.text = data.name
            // set content text
            mContentTV.text = data.content

            // The width is reset because a recycled holder may still carry the fixed width of a
            // wait bubble.
            mContentTV.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // Cancels this holder's previous animator and removes it from the map by value, so a
            // reused holder stops writing dots into another item's text.
            waitAnimator?.let { it.cancel(); animatorMap.values.remove(it) }
            waitAnimator = null
            if (data.isSelf) {
                layoutAsSent()
            } else {
                layoutAsReceived()
                if (data.isWait()) {
                    // A fixed 108dp width keeps the bubble from resizing while the dots change.
                    mContentTV.layoutParams.width = waitBubbleWidth
                    startWaitAnimation(position)
                    LogUtil.logInfoDefault("mContentTV ")
                } else {
                    stopWaitAnimation(position)
                }
            }
            // Only the row at the final index gets lastItemBottomPadding. The side padding is the
            // same for every row.
            if (position == (dataList.size - 1)){
                itemMainLayout.setPadding(sidePadding, 0, sidePadding, lastItemBottomPadding)
            } else {
                itemMainLayout.setPadding(sidePadding, 0, sidePadding, 0)
            }
        }

        private fun layoutAsReceived() {
            mLeftAvatarIV.show()
            mRightAvatarIV.makeInvisible()
            mLeftAvatarIV.setImageResource(R.mipmap.ic_chat_gpt_avatar)
            mContentTV.setTextColor(ColorUtils.getColor(R.color.black_22_color))
            mContentTV.setBackgroundResource(R.drawable.shape_chat_gpt_item_from_bg)
            // left
            contentLayout.gravity = Gravity.START
            // The cast requires contentLayout's parent to be a RelativeLayout. The opposite rule
            // is removed first so a recycled row never holds both START_OF and END_OF.
            val linearLayoutParams = contentLayout.layoutParams as RelativeLayout.LayoutParams
            linearLayoutParams.removeRule(RelativeLayout.START_OF)
            linearLayoutParams.addRule(RelativeLayout.END_OF, R.id.left_avatar_iv)
        }

        private fun layoutAsSent() {
            mRightAvatarIV.show()
            mLeftAvatarIV.makeInvisible()
            // The right avatar shows the current user's icon from UserInfoManager.
            ImageLoadHelper.loadAvatar(UserInfoManager.getIcon(), mRightAvatarIV)
            mContentTV.setTextColor(ColorUtils.getColor(R.color.white_ff_color))
            mContentTV.setBackgroundResource(R.drawable.shape_chat_gpt_item_to_bg)
            // right
            contentLayout.gravity = Gravity.END
            val linearLayoutParams = contentLayout.layoutParams as RelativeLayout.LayoutParams
            linearLayoutParams.removeRule(RelativeLayout.END_OF)
            linearLayoutParams.addRule(RelativeLayout.START_OF, R.id.right_avatar_iv)
        }

        @SuppressLint("SetTextI18n")
        private fun startWaitAnimation(position: Int) {
            val dotText = StringUtils.getString(R.string.chat_gpt_input_wait)
            // Clears every tracked animator, including ones for other positions, before starting
            // this one.
            cancelAllAnimators()
            // 创建一个 ValueAnimator 用于动画
            val waitAnima = ValueAnimator.ofInt(0, 4)
            waitAnima.duration = 2500 // 动画持续时间
            waitAnima.repeatCount = ValueAnimator.INFINITE // 无限循环
            waitAnima.repeatMode = ValueAnimator.RESTART // 每次动画结束后重新开始
            // Each animator has its own last value, so the text is set only when the integer
            // changes, not on every frame.
            var mLastValue = -1
            // 添加监听器以更新 TextView 的文本
            waitAnima.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                if (mLastValue != value) {
                    mLastValue = value
                    mContentTV.text = "$dotText${getWaitDots(value)}"
                }
            }
            waitAnima.start()
            // Stored under the position so that stopWaitAnimation, cancelAllAnimators or a rebind
            // can cancel it.
            animatorMap[position] = waitAnima
            waitAnimator = waitAnima
        }

        private fun stopWaitAnimation(position: Int) {
            val valueAnimator = animatorMap[position]
            valueAnimator?.cancel()
            animatorMap.remove(position)
        }

        private fun getWaitDots(value: Int): String {
            return when (value) {
                0 -> ".   "  // 第一个点
                1 -> "..  "  // 第二个点
                2 -> "... "  // 第三个点
                else -> "   "
            }
        }
    }

    /**
     * Cancels every animator in the map and then empties it. Holders keep their waitAnimator
     * reference until their next bind.
     */
    fun cancelAllAnimators() {
        animatorMap.forEach {
            val valueAnimator = it.value
            valueAnimator.cancel()
        }
        animatorMap.clear()
    }
}
