/*
 * Base for the photo tool screens. It shows the subtitle with the shared remaining-count text held
 * in CertificatePhotoActivity, and opens a BuyBeanDialog for the current toolId when the subtitle
 * is tapped. The screen registers with EventBus in initView and unregisters in onDestroy, so it
 * receives events only while it exists.
 */
package com.fenrelor.ui.activity.photo

import android.view.View
import androidx.viewbinding.ViewBinding
import app.media.show
import com.fenrelor.R
import com.fenrelor.dialog.BuyBeanDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.ui.activity.base.BaseToolBindingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 照片工具基类
 *
 */
abstract class BasePhotoActivity<T : ViewBinding> : BaseToolBindingActivity<T>() {

    override val titleResId: Int get() {
        return R.string.photo_title
    }

    /**
     * 购买按钮
     */
    protected open fun onBuyClick(view: View) {
        BuyBeanDialog.newInstance(this)
            .setToolId(toolId)
            .showDialog()
    }

    override fun initView() {
        super.initView()
        mSubTitle.show()
        mSubTitle.text = CertificatePhotoActivity.remainCountDesc
        mSubTitle.setOnClickListener(this::onBuyClick)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Only flag 7 is handled: it re-reads the shared description,
     * which CertificatePhotoActivity.onToolInfoLoaded updates just before posting that flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPageUpdateRemainFreeCount(eventBus: EventBusEntity) {
        //7：剩余次数已更新
        if (eventBus.flag == 7) {
            mSubTitle.text = CertificatePhotoActivity.remainCountDesc
        }
    }
}
