/*
 * Builds the tab pages of the wallpaper screens for one of three modes and keeps at most one
 * wallpaper checked across them. loadTabs picks fixed pages or categories fetched from the
 * repository and passes fragments and titles to the view together. selectFragment makes a page
 * current and registers this presenter as its check listener, so checkbox changes arrive in
 * onItemChecked.
 */
package app.presenter

import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.constant.WallpaperCheckStatus
import app.net.callback.EntityCallback
import app.net.api.WallpaperRepository
import app.util.AppUtil
import app.util.LogUtil
import app.wallpaper.callback.TabView
import com.fenrelor.R
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.WallpaperCategoryEntity
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.adapter.WallPaperAdapter
import com.fenrelor.ui.fragment.wallPaper.BaseWallPaperFragment
import com.fenrelor.ui.fragment.wallPaper.CenterPersonFragment
import com.fenrelor.ui.fragment.wallPaper.CheckWallpaperFragment
import com.fenrelor.ui.fragment.wallPaper.HDWallpaperFragment

/**
 * 壁纸分类的presenter 显示壁纸分类的顶部和下部的列表页
 * binding 1 壁纸主页
 */
class WallpaperCategoryPresenter(activity: FragmentActivity, view: TabView, val type: Int) :
    BasePresenter<TabView>(activity, view), WallPaperAdapter.OnItemCheckListener {
    /**
     * Filled by loadTabs or, for type 1, by the category response; it stays uninitialized for
     * other types or until that response arrives.
     */
    private lateinit var mFragmentList: MutableList<Fragment>
    private var currentFragment: BaseWallPaperFragment? = null
    /**
     * The checkbox and wallpaper currently checked, both null when nothing is checked.
     */
    private var checkedBox: CheckBox? = null
    private var checkedEntity: WallpaperEntity? = null

    fun loadTabs() {
        // Type 2 gives the two personal tabs, type 1 fetches categories asynchronously, type 3
        // gives one tab per check status, and any other type builds nothing.
        if (type == 2) {
            val list = arrayListOf(
                AppUtil.getString2(R.string.wallPaper_my_collect),
                AppUtil.getString2(R.string.wallPaper_my_upload),
            )
            mFragmentList = mutableListOf()
            for (i in list.indices) {
                // Each page gets its tab index as a string argument, so the collect tab receives
                // "0" and the upload tab "1".
                val fragment: Fragment = BaseWallPaperFragment.newInstance(
                    CenterPersonFragment(), i.toString()
                )
                mFragmentList.add(fragment)
            }
            view.setTabs(mFragmentList, list)
        } else if (type == 1) {
            requestCategories()
        } else if (type == 3) {
            val list = arrayListOf(
                WallpaperCheckStatus.MACHINE.status,
                WallpaperCheckStatus.PERSON.status,
                WallpaperCheckStatus.PASS.status,
                WallpaperCheckStatus.NO_PASS.status,
                WallpaperCheckStatus.DELETE.status,
                WallpaperCheckStatus.ANNUL.status
            )
            mFragmentList = mutableListOf()
            for (i in list.indices) {
                val fragment: Fragment = BaseWallPaperFragment.newInstance(
                    CheckWallpaperFragment(), i.toString()
                )
                mFragmentList.add(fragment)
            }
            view.setTabs(mFragmentList, list)
        }
    }

    fun onEventBus(entity: EventBusEntity) {
        // The isInitialized check skips events arriving before any tabs exist, such as before the
        // type 1 category request returns.
        if (entity.flag == 4 && ::mFragmentList.isInitialized) {
            for (fragment in mFragmentList) {
                if (fragment is BaseWallPaperFragment) {
                    fragment.refreshList()
                }
            }
        }
    }

    /**
     * 请求壁纸的分类
     */
    private fun requestCategories() {
        WallpaperRepository.getInstance().getWallpaperCategories()
            .subscribe(object : EntityCallback<List<WallpaperCategoryEntity>>() {
                override fun onSuccess(result: List<WallpaperCategoryEntity>?) {
                    // A null result adds no tabs and leaves the fragment list unset.
                    if (result!=null){
                        addCategoryTabs(result)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LogUtil.logInfo(tag, "获取壁纸分类失败 $msg")
                }
            })
    }

    /**
     * 添加HD壁纸 并显示分类
     *
     * @param categories 壁纸分类
     */
    private fun addCategoryTabs(categories: List<WallpaperCategoryEntity>) {
        val tabName: ArrayList<String> = ArrayList()
        // A new list replaces any previous one, so the view receives a full set matching the tab
        // names by position.
        mFragmentList = ArrayList()
        val size = categories.size
        for (i in 0 until size) {
            val imageList = categories[i]
            tabName.add(imageList.className)
            val fragment: Fragment =
                BaseWallPaperFragment.newInstance(HDWallpaperFragment(), imageList.classId)
            mFragmentList.add(fragment)
        }
        view.setTabs(mFragmentList, tabName)
    }

    /**
     * 选中指定的fragment
     * @param position 指定的索引(fragment)
     * @param isEdit 是否进入编辑状态
     */
    fun selectFragment(position: Int, isEdit: Boolean) {
        // Needs the fragment list to be built and position to lie inside it, otherwise the
        // lateinit access or the index throws.
        currentFragment =
            mFragmentList[position] as BaseWallPaperFragment?
        currentFragment?.setEditable(isEdit)
        currentFragment?.listener = this
    }

    override fun onItemChecked(entity: WallpaperEntity, checkBox: CheckBox) {
        // Keeps a single selection: with box A stored and box B newly checked, A is unchecked and
        // B becomes the stored box with its entity.
        if (checkedBox != null) {
            if (checkedBox != checkBox && checkBox.isChecked) {
                checkedBox?.setChecked(false)
            }
        }
        if (checkBox.isChecked) {
            checkedBox = checkBox
            checkedEntity = entity
        } else {
            checkedBox = null
            checkedEntity = null
        }
        // The view is told whether the box just changed ends up checked.
        view.setTabsEnabled(checkBox.isChecked)
    }

}
