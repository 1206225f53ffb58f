/*
 * Builds the profile tab: a header showing the signed-in user or a sign-in prompt, a banner, and a
 * menu list whose taps open other screens. initData binds the views, fills the adapter from
 * createMenuList and then draws the header through updateUserInfo, which can be called again later
 * to redraw it. Header and banner clicks go through onClick, and menu taps go through onItemClick.
 * Both read login state from UserInfoManager at click time, so the screen they open follows the
 * current session rather than what the header last showed.
 */
package com.fenrelor.ui.fragment.main

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenrelor.R
import com.fenrelor.entities.MyEntity
import com.fenrelor.ui.activity.invite.InviteFriendActivity
import com.fenrelor.ui.activity.login.LoginActivity
import com.fenrelor.ui.activity.setting.ProfileActivity
import com.fenrelor.ui.activity.setting.SettingActivity
import com.fenrelor.ui.activity.setting.TeamInfoActivity
import com.fenrelor.ui.activity.vip.VipActivity
import com.fenrelor.ui.activity.wallet.WalletActivity
import com.fenrelor.ui.adapter.MyAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.fragment.BaseFragment

import app.db.repo.UserInfoManager
import app.db.repo.UserVipManager
import app.image.glide.ImageLoadHelper
import app.login.LoginDialogHelper
import app.share.WeChatShare
import app.util.AppUtil
import app.util.ToastUtil

import com.blankj.utilcode.util.ActivityUtils

/**
 * One instance listens to both the header views and the adapter rows, so every tap on this screen
 * is routed here.
 */
class MyFragment : BaseFragment(), View.OnClickListener, BaseAdapter.OnItemClickListener {
    private lateinit var mHeadRLayout: RelativeLayout
    private lateinit var mAvatarIV: ImageView
    private lateinit var mNameTV: TextView
    private lateinit var mAccountTV: TextView
    private lateinit var mAdapter: MyAdapter
    private lateinit var mRecyclerView: RecyclerView
    override fun getLayoutId(): Int = R.layout.fragment_my

    /**
     * The view lookups must come before updateUserInfo, because it writes to the lateinit fields
     * and would throw if they were not yet assigned.
     */
    override fun initData(view: View) {
        mHeadRLayout = view.findViewById(R.id.my_head_rl)
        mAvatarIV = view.findViewById(R.id.my_avatar_iv)
        mNameTV = view.findViewById(R.id.my_name_tv)
        mAccountTV = view.findViewById(R.id.my_account_tv)
        val bannerView = view.findViewById<ImageView>(R.id.my_banner_iv)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mHeadRLayout.setOnClickListener(this)
        bannerView.setOnClickListener(this)
        mAdapter = MyAdapter(createMenuList())
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.setAdapter(mAdapter)
        UserInfoManager.getCurrentUser()
        updateUserInfo()
    }

    /**
     * The row order here is the on-screen order. Each row's name is the localized title that
     * onItemClick compares against later, so a row and its branch must use the same string
     * resource.
     */
    fun createMenuList(): MutableList<MyEntity> {
        val datas = mutableListOf<MyEntity>()
        var title = getString(R.string.wallet)
        datas.add(MyEntity(R.mipmap.ic_my_wallet, title))
        title = getString(R.string.setting)
        datas.add(MyEntity(R.mipmap.ic_setting, title))
        title = getString(R.string.online_service)
        datas.add(MyEntity(R.mipmap.ic_my_service, title))
        title = getString(R.string.my_invite_friend)
        datas.add(MyEntity(R.mipmap.ic_my_invite, title))
        return datas
    }

    /**
     * Returns early when the fragment is not attached, since getString and getText need a context.
     * A logged-in user gets a VIP or non-VIP badge drawn to the right of the name plus the stored
     * avatar. A logged-out user gets no badge, prompt texts and the default avatar.
     */
    fun updateUserInfo() {
        if (!isAdded) {
            return
        }
        val isLogin = UserInfoManager.isLoggedIn()
        if (isLogin) {
            val icon = if (UserVipManager.isVip()) R.mipmap.ic_vip else R.mipmap.ic_my_vip_close
            mNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            mNameTV.text = UserInfoManager.getName()
            mAccountTV.text = getString(R.string.my_pipi_accoutn, UserInfoManager.getAccount())
            ImageLoadHelper.loadAvatar(UserInfoManager.getIcon(), mAvatarIV)
        } else {
            mNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            mNameTV.text = getText(R.string.my_login_register)
            mAccountTV.text = getString(R.string.my_open_more_fun)
            ImageLoadHelper.loadImageWithPlaceholder(R.mipmap.ic_default_avatar, mAvatarIV)
        }
    }

    /**
     * Does nothing when there is no host activity. Otherwise the header opens the profile or the
     * full login screen, while the banner opens the VIP screen or, for logged-out users, only a
     * login hint.
     */
    override fun onClick(v: View?) {
        val activity = activity ?: return
        when (v?.id) {
            R.id.my_head_rl -> {
                if (UserInfoManager.isLoggedIn()) {
                    ProfileActivity.start(activity)
                } else {
                    LoginActivity.launch(activity)
                }
            }
            R.id.my_banner_iv -> {
                if (UserInfoManager.isLoggedIn()) {
                    VipActivity.launch(activity)
                } else {
                    LoginDialogHelper.showLoginHint(activity)
                }
            }
        }
    }

    /**
     * Returns at once when AppUtil.isFastClick() is false. The tapped row is matched by its title
     * text rather than its index, so reordering createMenuList does not change what a row opens.
     */
    override fun onItemClick(view: View, position: Int) {
        if (!AppUtil.isFastClick()) {
            return
        }
        val activity = activity ?: return
        val data = mAdapter.items[position]
        when (data.name) {
            getString(R.string.wallet) -> {
                if (UserInfoManager.isLoggedIn()) {
                    WalletActivity.start(activity)
                } else {
                    LoginDialogHelper.showLoginHint(activity)
                }
            }
            getString(R.string.setting) -> {
                SettingActivity.start(activity)
            }
            getString(R.string.my_team_info) -> {
                TeamInfoActivity.start(activity)
            }
            getString(R.string.feedback) -> {
                val serviceNumber = AppUtil.getString2(R.string.service_we_chat)
                AppUtil.copyText(serviceNumber)
                ToastUtil.showToast(AppUtil.getString2(R.string.copy_success) + " 客服微信号：" + serviceNumber)
            }
            getString(R.string.online_service) -> {
                WeChatShare.openCustomerService()
            }
            // A logged-out user sees the hint and returns before the invite screen is started.
            // This branch starts the screen through ActivityUtils instead of passing the host
            // activity.
            getString(R.string.my_invite_friend) -> {
                if (!UserInfoManager.isLoggedIn()) {
                    LoginDialogHelper.showLoginHint(activity)
                    return
                }
                ActivityUtils.startActivity(InviteFriendActivity::class.java)
            }
        }
    }
}
