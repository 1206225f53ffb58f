/*
 * Shows a grid of games that is filled first from the locally stored list and then refreshed from
 * the network. initAfterViews builds the adapter and calls loadGames, which pushes any cached
 * entries into the adapter before requestGames asks the API. A successful reply replaces the
 * adapter contents and rewrites the stored list. A tapped item either launches the game through
 * GameHelper, recording its id in the shared selectedGameId, or opens its url in WebViewActivity.
 */
package com.fenrelor.ui.activity.game

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.GameListRepository
import app.game.download.GameHelper
import app.net.api.GameApi
import app.net.callback.EntityCallback
import app.util.LogUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.entities.GameListEntity
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.GameListAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.blankj.utilcode.util.ObjectUtils

/**
 * 游戏列表
 */
class GameListActivity : BaseToolActivity(), BaseAdapter.OnItemClickListener {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: GameListAdapter

    companion object GameListLauncher {
        fun start(context: Context, toolId: Int) {
            val intent = Intent(context, GameListActivity::class.java)
            intent.putExtra("toolId", toolId)
            context.startActivity(intent)
        }

        /**
         * Lives in the companion object, so it is shared by all instances and outlives this
         * activity; it stays empty until a game with gameType 1 is tapped.
         */
        var selectedGameId: String = ""
    }

    override fun getPageTitle(): String {
        return getString(R.string.game_list_title)
    }

    override val isFitsSystemWindows: Boolean get() {
        return false
    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override fun initAfterViews() {
        mRecyclerView = findViewById(R.id.recycler_view)
        mainLayout?.setBackgroundResource(R.color.transparent_color)
        mRightLLayout.setBackgroundResource(0)
        setStatusBarHeight(mainLayout)

        mRecyclerView.addItemDecoration(GridItemDecoration(2, 15, true))

        mAdapter = GameListAdapter(ArrayList())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        loadGames()
    }

    /**
     * Cached entries are shown first so the grid is not blank while the request runs; a null or
     * empty cache leaves the adapter on the empty list it was created with.
     */
    private fun loadGames() {
        GameListRepository.loadAll()?.let { list ->
            if (ObjectUtils.isNotEmpty(list)) {
                mAdapter.replaceItems(list)
            }
        }

        requestGames()
    }

    private fun requestGames() {
        GameApi.instance.getGameList().subscribe(object : EntityCallback<List<GameListEntity>>() {
            override fun onSuccess(result: List<GameListEntity>?) {
                result?.let { list ->
                    mAdapter.replaceItems(list)
                    GameListRepository.updateList(list)
                }
            }

            // Any cached list stays on screen; a null message means nothing is shown to the user.
            override fun onFailure(code: Int, message: String?) {
                message?.let {
                    ToastUtil.showToast(it)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_list
    }

    override fun onItemClick(item: View?, position: Int) {
        val game = mAdapter.getItem(position)
        LogUtil.logInfo("GameListActivity", game.toString())

        // Only type 1 is launched through GameHelper; every other value falls back to opening the
        // item's url in a web page.
        if (game.gameType == 1) {
            selectedGameId = game.gid
            GameHelper.launchGame(game.gid)
        } else {
            WebViewActivity.start(this, game.url)
        }
    }
}
