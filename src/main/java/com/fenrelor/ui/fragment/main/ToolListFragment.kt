/*
 * Shows one category's tools in a RecyclerView and routes a tapped tool to its screen. The list
 * arrives as a Serializable argument from newInstance, or later through updateData. initData reads
 * the list, builds ToolListAdapter and registers this fragment as the item click listener. A click
 * takes the item's tid and passes it to openTool. openTool records the id, logs an event and sends
 * the user to login if the tool requires it. It then dispatches on the id to a dedicated activity,
 * the game list or the tool's URL.
 */
package com.fenrelor.ui.fragment.main

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.album.AlbumPwdActivity
import com.fenrelor.ui.activity.chat.ChatGptActivity
import com.fenrelor.ui.activity.clock.FullScreenClockActivity
import com.fenrelor.ui.activity.compress.ImageCompressActivity
import com.fenrelor.ui.activity.convert.FormatConvertActivity
import com.fenrelor.ui.activity.daily.DailyListActivity
import com.fenrelor.ui.activity.device.DeviceInfoActivity
import com.fenrelor.ui.activity.game.GameListActivity
import com.fenrelor.ui.activity.identify.TextIdentifyActivity
import com.fenrelor.ui.activity.imgjoin.ImageJoinActivity
import com.fenrelor.ui.activity.location.LocationActivity
import com.fenrelor.ui.activity.num.NumConvertActivity
import com.fenrelor.ui.activity.photo.CertificatePhotoActivity
import com.fenrelor.ui.activity.qr.CreateQRActivity
import com.fenrelor.ui.activity.qr.ScanQRActivity
import com.fenrelor.ui.activity.sound.RecognizeMusicActivity
import com.fenrelor.ui.activity.torch.TorchActivity
import com.fenrelor.ui.activity.translate.TranslateActivity
import com.fenrelor.ui.activity.vibrate.VibrateActivity
import com.fenrelor.ui.activity.video.VideoExtractActivity
import com.fenrelor.ui.activity.video.VideoToAudioActivity
import com.fenrelor.ui.activity.video.VideoToGifActivity
import com.fenrelor.ui.activity.video.VideoToImgActivity
import com.fenrelor.ui.activity.wallpaper.HDWallPaperActivity
import com.fenrelor.ui.activity.webpage.WebScreenshotActivity
import com.fenrelor.ui.adapter.ToolListAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter.OnItemClickListener
import com.fenrelor.ui.fragment.BaseFragment
import app.db.repo.ToolListRepository
import app.db.repo.UserInfoManager
import com.fenrelor.ui.activity.login.LoginActivity
import app.picture.select.MediaScanner
import app.util.AppUtil
import app.util.KvStore
import java.io.Serializable

class ToolListFragment : BaseFragment(), OnItemClickListener {
    private lateinit var mAdapter: ToolListAdapter
    private lateinit var mRecyclerView: RecyclerView
    /**
     * When updateData runs before the view is built, the list set here takes priority over the one
     * in the arguments.
     */
    private var toolList: List<ToolListEntity>? = null
    /**
     * RecommendFragment assigns this right after newInstance and matches it against category
     * sortIds to find the page to refresh.
     */
    var sortId = 0
    override fun onItemClick(itemView: View, position: Int) {
        val activity = this.activity
        if (activity != null) {
            val toolListEntity = mAdapter.getItem(position) as ToolListEntity
            openTool(activity, toolListEntity.tid)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tool_list
    }

    override fun initData(view: View) {
        if (toolList == null) {
            val arguments = this.arguments
            if (arguments != null) {
                toolList =
                    arguments.getSerializable(ARG_TOOL_LIST) as MutableList<ToolListEntity>
            }
        }
        mRecyclerView = view.findViewById(R.id.tool_recycler_view)
        // Needs a list from either updateData or the arguments; if neither supplied one, the !!
        // throws.
        mAdapter = ToolListAdapter(toolList!!)
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.setAdapter(mAdapter)
    }

    fun updateData(dataList: List<ToolListEntity>) {
        toolList = dataList
        // When the fragment is not added, the list is only stored here for initData to use.
        if (isAdded) {
            mAdapter.replaceItems(dataList)
        }
    }

    companion object {
        private const val ARG_TOOL_LIST = "toolList"
        fun newInstance(toolList: List<ToolListEntity>): ToolListFragment {
            val fragment = ToolListFragment()
            val args = Bundle()
            // The cast needs the runtime list to be Serializable, as the ArrayList built in
            // RecommendFragment is.
            args.putSerializable(ARG_TOOL_LIST, toolList as Serializable)
            fragment.arguments = args
            return fragment
        }

        /**
         * The id is written to KvStore before any check, so it is recorded even when the user is
         * sent to login instead.
         */
        fun openTool(activity: Activity, toolId: Int) {
            KvStore.put("toolId", toolId)
            val toolEntity: ToolListEntity? =
                ToolListRepository.findByTid(toolId)
            if (toolEntity != null) {
                // Type 1 tools log clsName plus "-show"; for example, a clsName of "Foo" logs
                // "Foo-show". Every other type logs the tool name.
                if (toolEntity.toolsType == 1) {
                    AppUtil.onEventKey(toolEntity.clsName + "-show")
                } else {
                    AppUtil.onEventKey(toolEntity.name)
                }
                // A logged-out user opening a tool with needLogin 1 goes to the login screen, and
                // openTool returns. A tid that is not in the repository skips both the event and
                // the login check.
                if (toolEntity.needLogin == 1) {
                    if (!UserInfoManager.isLoggedIn()) {
                        LoginActivity.launch(activity)
                        return
                    }
                }
            }
            // Each fixed id opens its own activity and returns. Ids 8 and 9 reach the same screens
            // as 1001 and 1002, and toolId is passed along.
            when (toolId) {
                8 -> {
                    ScanQRActivity.start(activity, toolId)
                    return
                }

                9 -> {
                    CreateQRActivity.launch(activity, toolId)
                    return
                }

                // Falls through to the game list below
                10 -> {}

                1001 -> {
                    ScanQRActivity.start(activity, toolId)
                    return
                }

                1002 -> {
                    CreateQRActivity.launch(activity, toolId)
                    return
                }

                // Id 10 also reaches GameListActivity after the when, with its own id passed
                // along.
                1003 -> {
                    GameListActivity.start(activity, toolId)
                    return
                }

                1004 -> {
                    HDWallPaperActivity.start(activity)
                    return
                }

                1005 -> {
                    DailyListActivity.start(activity)
                    return
                }

                1006 -> {
                    VideoToGifActivity.start(activity)
                    return
                }

                1007 -> {
                    VideoToImgActivity.start(activity)
                    return
                }

                1008 -> {
                    VideoExtractActivity.start(activity)
                    return
                }

                1009 -> {
                    VideoToAudioActivity.start(activity)
                    return
                }

                1010 -> {
                    FullScreenClockActivity.start(activity)
                    return
                }

                1011 -> {
                    RecognizeMusicActivity.start(activity)
                    return
                }

                1012 -> {
                    FormatConvertActivity.start(activity)
                    return
                }

                1013 -> {
                    NumConvertActivity.start(activity)
                    return
                }

                1014 -> {
                    ImageJoinActivity.start(activity)
                    return
                }

                1015 -> {
                    WebScreenshotActivity.start(activity)
                    return
                }

                1016 -> {
                    TextIdentifyActivity.start(activity)
                    return
                }

                1017 -> {
                    TranslateActivity.start(activity)
                    return
                }

                1018 -> {
                    TorchActivity.start(activity)
                    return
                }

                1019 -> {
                    DeviceInfoActivity.start(activity)
                    return
                }

                1020 -> {
                    VibrateActivity.launch(activity)
                    return
                }

                1021 -> {
                    LocationActivity.start(activity)
                    return
                }

                1022 -> {
                    ImageCompressActivity.start(activity)
                    return
                }

                1023 -> {
                    AlbumPwdActivity.start(activity)
                    return
                }

                1024 -> {
                    CertificatePhotoActivity.start(activity)
                    return
                }

                1025 -> {
                    ChatGptActivity.start(activity)
                    return
                }

                else -> {
                    // Unknown ids open the tool's URL, depending on its tools type
                    if (toolEntity != null && !TextUtils.isEmpty(toolEntity.toolsWebUrl)) {
                        // Type 2 opens the URL in WebViewActivity with ENTER_FLAG_ALT, and type 3
                        // hands the URL to MediaScanner.scan. Any other type, a missing entity or
                        // an empty URL does nothing.
                        if (toolEntity.toolsType == 2) {
                            WebViewActivity.startWithFlag(
                                activity,
                                WebViewActivity.ENTER_FLAG_ALT,
                                toolEntity.toolsWebUrl
                            )
                        } else if (toolEntity.toolsType == 3) {
                            MediaScanner.scan(activity, toolEntity.toolsWebUrl)
                        }
                    }
                    // Returning here keeps unknown ids away from the game list below.
                    return
                }
            }
            // Only id 10 reaches this line, because every other branch returns.
            GameListActivity.start(activity, toolId)
        }
    }
}
