/*
 * Shows a list of tools, each row with an icon, a name and a description. Each bind runs scaleAnim
 * on the row and then picks the icon. For tool types 2 and 3 the icon is loaded from the entity's
 * icon value; for every other type it is looked up by getToolIcon using the entity's tid.
 * getToolIcon sits in the companion, so it can be called without an adapter instance.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import app.image.glide.ImageLoadHelper
import app.common.view.scaleAnim

class ToolListAdapter(dataList: List<ToolListEntity>) :
    BaseAdapter<ToolListEntity>(dataList) {

    companion object {
        // Maps a tool id to its built-in icon, 0 when there is none
        fun getToolIcon(toolType: Int): Int {
            // Ids 8, 9 and 10 return the same icons as 1001, 1002 and 1003, so both ranges show
            // the scan, QR and game icons. Every id from 1001 to 1025 has its own entry.
            return when (toolType) {
                8 -> {
                    R.mipmap.ic_tool_scan
                }
                9 -> {
                    R.mipmap.ic_tool_qr
                }
                10 -> {
                    R.mipmap.ic_tool_game
                }
                1001 -> {
                    R.mipmap.ic_tool_scan
                }
                1002 -> {
                    R.mipmap.ic_tool_qr
                }
                1003 -> {
                    R.mipmap.ic_tool_game
                }
                1004 -> {
                    R.mipmap.ic_tool_wallpaper
                }
                1005 -> {
                    R.mipmap.ic_tool_daily
                }
                1006 -> {
                    R.mipmap.ic_tool_video_to_gif
                }
                1007 -> {
                    R.mipmap.ic_tool_video_to_img
                }
                1008 -> {
                    R.mipmap.ic_tool_video_extract
                }
                1009 -> {
                    R.mipmap.ic_tool_video_to_mp3
                }
                1010 -> {
                    R.mipmap.ic_tool_time
                }
                1011 -> {
                    R.mipmap.ic_tool_music
                }
                1012 -> {
                    R.mipmap.ic_tool_format_covert
                }
                1013 -> {
                    R.mipmap.ic_tool_num_covert
                }
                1014 -> {
                    R.mipmap.ic_tool_image_join
                }
                1015 -> {
                    R.mipmap.ic_tool_web_screenshot
                }
                1016 -> {
                    R.mipmap.ic_tool_text_identify
                }
                1017 -> {
                    R.mipmap.ic_tool_translate
                }
                1018 -> {
                    R.mipmap.ic_tool_torch
                }
                1019 -> {
                    R.mipmap.ic_tool_device_info
                }
                1020 -> {
                    R.mipmap.ic_tool_vibrate
                }
                1021 -> {
                    R.mipmap.ic_tool_location
                }
                1022 -> {
                    R.mipmap.ic_tool_image_compress
                }
                1023 -> {
                    R.mipmap.ic_tool_encrypt_album
                }
                1024 -> {
                    R.mipmap.ic_too_certificate_photo
                }
                1025 -> {
                    R.mipmap.ic_tool_chat_gpt
                }
                else -> {
                    // Any tid not listed yields 0, and bind passes that value straight to
                    // setImageResource.
                    0
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return RecommendHolder(getItemView(parent, R.layout.item_recommend))
    }

    private inner class RecommendHolder(itemView: View) : BaseViewHolder(itemView) {

        private val iconView: ImageView = itemView.findViewById(R.id.item_tool_icon_iv)

        private val nameView: TextView = itemView.findViewById(R.id.item_tool_name_tv)

        private val desView: TextView = itemView.findViewById(R.id.item_des_tv)

        override fun bind(position: Int) {
            val entity = getItem(position)
            // The animation runs on every bind, including when a recycled row is rebound while
            // scrolling.
            itemView.scaleAnim()
            // Tool types 2 and 3 carry a remote icon, the rest use a bundled one
            if (entity.toolsType == 2 || entity.toolsType == 3) {
                // The remote image comes from entity.icon, and no placeholder is requested while
                // it loads.
                ImageLoadHelper.loadImageNoPlaceholder(
                    entity.icon,
                    iconView
                )
            } else {
                // The lookup is keyed by tid, not toolsType, so two tools of the same type can
                // show different bundled icons.
                iconView.setImageResource(getToolIcon(entity.tid))
            }
            nameView.text = entity.name
            desView.text = entity.des
        }

    }
}
