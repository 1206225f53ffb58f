/*
 * Shows a team page. An empty TeamAdapter is attached first, then a single contactUs request fills
 * the banner text and the member list.
 */
package com.fenrelor.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.TeamInfoEntity
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.activity.base.BaseActivity

class TeamInfoActivity : BaseActivity() {

	private lateinit var bannerView: TextView
	private lateinit var adapter: TeamAdapter

	override fun getLayoutId(): Int {
		return R.layout.activity_team_info
	}

	override val titleResId: Int get() {
		return R.string.team_info_title
	}

	override fun initAfterViews() {
		bannerView = findViewById(R.id.team_banner_tv)
		val recyclerView = findViewById<RecyclerView>(R.id.team_rv)
		recyclerView.addItemDecoration(GridItemDecoration(2, 10, true))
		adapter = TeamAdapter(ArrayList())
		recyclerView.adapter = adapter

		// Loading starts only after the adapter is attached, so replaceItems in the callback has
		// an adapter to update.
		loadTeamInfo()
	}

	/**
	 * The loading dialog is dismissed on both outcomes. A null entity on success leaves the banner
	 * in its layout state and the list empty, while a failure only shows the returned message.
	 */
	private fun loadTeamInfo() {
		LoadingDialog.show(this)
		AppApi.instance.contactUs.subscribe(object : EntityCallback<TeamInfoEntity>() {
			override fun onSuccess(teamInfoEntity: TeamInfoEntity?) {
				LoadingDialog.dismissShowing()
				teamInfoEntity?.run {
					bannerView.visibility = View.VISIBLE
					bannerView.text = desc
					adapter.replaceItems(userList)
				}
			}

			override fun onFailure(code: Int, message: String?) {
				LoadingDialog.dismissShowing()
				ToastUtil.showToast(message)
			}
		})
	}

	companion object {
		fun start(context: Context) {
			context.startActivity(Intent(context, TeamInfoActivity::class.java))
		}
	}
}
