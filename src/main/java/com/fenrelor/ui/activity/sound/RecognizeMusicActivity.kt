/*
 * Runs a music recognition screen whose work is driven by a presenter that receives this activity
 * both as its context and as its view callback. User clicks go to the presenter. The presenter
 * calls back into setCount, setPlayMode, setSelectedIndex, showSurplusCount and showResults to
 * switch panels, update texts and fill the result list. The visibility of the in-progress panel is
 * the shared state that decides whether back stops recognition or closes the screen.
 * initAfterViews must bind the views before anything reads the lateinit fields.
 */
package com.fenrelor.ui.activity.sound

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenrelor.R
import com.fenrelor.entities.RecognizeMusicEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.RecognizeMusicAdapter

import app.wallpaper.callback.MusicRecognizeView
import app.presenter.RecognizeMusicPresenter
import app.util.AppUtil

class RecognizeMusicActivity : BaseToolActivity(), MusicRecognizeView {

    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context,RecognizeMusicActivity::class.java))
        }
    }

    private lateinit var mStartContainerRLayout: RelativeLayout
    private lateinit var mSurplusCountTV: TextView
    private lateinit var mGetCountBtn: Button
    private lateinit var mStartBtn: Button

    private lateinit var mRecognizeIngContainerRLayout: RelativeLayout
    private lateinit var mRecognizeIngTV:TextView

    private lateinit var mRecyclerView:RecyclerView

    private lateinit var mPresenter: RecognizeMusicPresenter

    private lateinit var mAdapter:RecognizeMusicAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_recognize_music
    }

    /**
     * The list is made visible before its items are replaced, so results also appear when the list
     * was hidden earlier.
     */
    override fun showResults(dataList: MutableList<RecognizeMusicEntity>) {
        setVisibility(View.VISIBLE)
        mAdapter.replaceItems(dataList)
    }

    /**
     * bindViews must come first because initAdapter reads mRecyclerView. The presenter is created
     * before the listeners are registered, so no click can reach an uninitialized mPresenter.
     */
    override fun initAfterViews() {
        bindViews()
        initAdapter()
        mPresenter = RecognizeMusicPresenter(this, this)
        mGetCountBtn.setOnClickListener(this)
        mStartBtn.setOnClickListener(this)
        backImageView?.setOnClickListener(this)
    }

    override fun setCount(visibility: Int) {
        mStartContainerRLayout.visibility = visibility
    }

    private fun bindViews(){
        mStartContainerRLayout=findViewById(R.id.recognize_start_container_rl)
        mSurplusCountTV=findViewById(R.id.recognize_surplus_count_tv)
        mGetCountBtn=findViewById(R.id.recognize_get_count_btn)
        mStartBtn=findViewById(R.id.recognize_start_btn)

        mRecognizeIngContainerRLayout=findViewById(R.id.recognize_ing_container_rl)
        mRecognizeIngTV=findViewById(R.id.recognize_ing_tv)

        mRecyclerView=findViewById(R.id.recognize_rv)
    }

    private fun initAdapter(){
        // The adapter starts empty and only gets data through showResults.
        mAdapter=RecognizeMusicAdapter(mutableListOf())
        mRecyclerView.adapter=mAdapter
    }

    override fun setSelectedIndex(index: Int) {
        mRecognizeIngTV.text=getString(R.string.recognize_music_ing,index)
    }

    override fun showSurplusCount(count: Int) {
        mSurplusCountTV.text=getString(R.string.recognize_music_count,count)
    }

    /**
     * The back icon stops a running recognition instead of leaving the screen. A second press,
     * once the presenter has hidden the in-progress panel, finishes the activity.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.page_back_iv -> {
                if (mRecognizeIngContainerRLayout.visibility == View.VISIBLE) {
                    mPresenter.stopRecognize()
                } else {
                    finish()
                }
            }
            R.id.recognize_get_count_btn->{
                mPresenter.showPopup(this)
            }
            R.id.recognize_start_btn->{
                mPresenter.startRecognize(this)
            }
        }
    }

    /**
     * super runs first, and then the presenter is told the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    /**
     * 识别进行中时拦截返回键并停止识别
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRecognizeIngContainerRLayout.visibility == View.VISIBLE) {
                mPresenter.stopRecognize()
                // super is skipped here, so the default back handling never starts and the screen
                // stays open while recognition stops.
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setPlayMode(visibility: Int) {
        mRecognizeIngContainerRLayout.visibility=visibility
    }

    override fun setVisibility(visibility: Int) {
        mRecyclerView.visibility=visibility
    }

    override fun getPageTitle(): String? {
        return AppUtil.instance.getString2(R.string.recognize_music_title)
    }

    override val isBackButtonHidden: Boolean get() {
        return true
    }
}
