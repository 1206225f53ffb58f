/*
 * Lists music recognition results. Each row shows the song name and author, plus a button that
 * copies the name.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.entities.RecognizeMusicEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

/**
 * @desc 听歌识曲
 */
class RecognizeMusicAdapter(dataList: MutableList<RecognizeMusicEntity>) : BaseAdapter<RecognizeMusicEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_recognize_music)
        return RecognizeMusicHolder(view)
    }

    inner class RecognizeMusicHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.item_name_tv)
        private val authorView: TextView = itemView.findViewById(R.id.item_author_tv)
        private val copyButton: Button = itemView.findViewById(R.id.item_copy_btn)

        /**
         * Each bind installs a new click listener that captures this row's data and replaces the
         * one from the holder's previous item, so the button always copies the row currently
         * shown.
         */
        override fun bind(position: Int) {
            // The item is read straight from items rather than through getItem.
            val data = items[position]
            nameView.text = data.name
            authorView.text = data.author
            // Copies data.name to the clipboard, then shows the copy_success toast.
            copyButton.setOnClickListener {
                AppUtil.copyText(data.name)
                ToastUtil.showResToast(R.string.copy_success)
            }
        }
    }
}
