/*
 * Shows a fixed list of agreement and privacy entries, each of which opens a web page or the
 * privacy-permission screen, plus a log-out button that only logged-in users see. Logging out goes
 * through a confirmation dialog; on confirm it clears the stored user, posts EventBus flag 3 and
 * closes the screen.
 */
package com.fenrelor.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.UserInfoManager
import com.fenrelor.R
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.SettingEntity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.adapter.SettingAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity(), BaseAdapter.OnItemClickListener, View.OnClickListener {

	private lateinit var recyclerView: RecyclerView
	private lateinit var loginOutButton: Button

	private lateinit var adapter: SettingAdapter

	override fun getLayoutId(): Int {
		return R.layout.activity_setting
	}

	override fun getPageTitle(): String {
		return getString(R.string.setting)
	}

	override fun onItemClick(view: View, position: Int) {
		// Positions match buildSettingList. Positions 0, 2 and 3 open the same agreement page, 1
		// opens the privacy policy URL from resources, and 4 opens PrivacyPermissionActivity.
		when (position) {
			0, 2, 3 -> {
				WebViewActivity.start(this, "https://docs.example/doc/agreement")
			}
			1 -> WebViewActivity.start(this, getString(R.string.privacy_policy_url))
			4 -> PrivacyPermissionActivity.start(this)
			else -> {
			}
		}
	}

	override fun initAfterViews() {
		recyclerView = findViewById(R.id.setting_rv)
		loginOutButton = findViewById(R.id.login_out_btn)

		adapter = SettingAdapter(buildSettingList())
		adapter.setOnItemClickListener(this)
		recyclerView.adapter = adapter

		// The button keeps its layout visibility unless a user is logged in, and only then gets a
		// click listener, so onClick can only be reached while logged in.
		if (UserInfoManager.isLoggedIn()) {
			loginOutButton.visibility = View.VISIBLE
			loginOutButton.setOnClickListener(this)
		}
	}

	private fun buildSettingList(): List<SettingEntity> {
		val setting: MutableList<SettingEntity> = ArrayList<SettingEntity>()
		setting.add(SettingEntity(getString(R.string.setting_service_agreement)))
		setting.add(SettingEntity(getString(R.string.setting_privacy_policy)))
		setting.add(SettingEntity(getString(R.string.setting_shared_inventory)))
		setting.add(SettingEntity(getString(R.string.setting_person_inventory)))
		setting.add(SettingEntity(getString(R.string.setting_privacy_permission)))
		return setting
	}

	/**
	 * Nothing changes until the user confirms. Logout runs before the flag-3 event is posted, so
	 * subscribers already see the logged-out state, and then the activity finishes.
	 */
	override fun onClick(v: View) {
		HintDialog.create(this)
			.setMessageRes(R.string.setting_login_out_hint)
			.setConfirmListener { dialog ->
				UserInfoManager.logout()
				EventBus.getDefault().post(EventBusEntity(3))
				finish()
			}
			.showDialog()
	}

	companion object {
		fun start(context: Context) {
			context.startActivity(Intent(context, SettingActivity::class.java))
		}
	}
}
