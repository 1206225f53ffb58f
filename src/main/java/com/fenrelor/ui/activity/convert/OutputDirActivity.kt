/*
 * Shows the non-hidden subdirectories of the external-first root path and returns the one the user
 * taps. initDir lists and sorts them on an IO coroutine, replaces dirs, then notifies the adapter
 * on the main thread. DirAdapter reads dirs by position for binding, counting and clicks. A tap
 * sets the result and finishes the activity.
 */
package com.fenrelor.ui.activity.convert

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.blankj.utilcode.util.PathUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FilenameFilter

class OutputDirActivity : BaseToolActivity() {
    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.output_dir_title)
    }

    lateinit var adapter: DirAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_output_dir
    }

    override fun initAfterViews() {
        val fileListRv = findViewById<RecyclerView>(R.id.dir_rv)
        adapter = DirAdapter()
        fileListRv.adapter = adapter
        initDir()
    }

    private var dirs: ArrayList<File> = ArrayList()
    private fun initDir() {
        @Suppress("OPT_IN_IS_NOT_ENABLED")
        CoroutineScope(Dispatchers.IO).launch {
            // Listing, filtering and sorting run off the main thread because they touch the file
            // system.
            val file = File(PathUtils.getRootPathExternalFirst())
            val filter = DirNameFilter()
            // listFiles returns null when the root cannot be listed, which leaves an empty list
            // and an empty screen.
            val array = file.listFiles(filter)?.toCollection(ArrayList()) ?: ArrayList<File>()
            // File ordering compares path names, so entries come out alphabetical by path.
            array.sort()
            // The list is swapped as a whole, and the adapter is only told about it afterwards.
            dirs = array
            @Suppress("OPT_IN_IS_NOT_ENABLED")
            CoroutineScope(Dispatchers.Main).launch {
                // RecyclerView updates must happen on the main thread, hence the switch from IO.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Declared inner so it reads the activity's current dirs.
     */
    inner class DirAdapter : RecyclerView.Adapter<DirViewHolder>() {
        override fun onBindViewHolder(holder: DirViewHolder, position: Int) {
            holder.nameView.text = dirs[position].name
            // The click handler keeps the position it had at bind time.
            holder.itemView.setOnClickListener {
                onItemClick(this@OutputDirActivity, position, it)
            }
        }

        private fun onItemClick(activity: OutputDirActivity, position: Int, view: View) {
            val absolutePath = dirs[position].absolutePath
            val intent = Intent()
            intent.putExtra("dirPath", absolutePath)
            // The caller receives result code 1 with the absolute path under the "dirPath" key.
            activity.setResult(1, intent)
            activity.finish()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return DirViewHolder(inflater.inflate(R.layout.item_output_dir, parent, false))
        }

        /**
         * This stays 0 until the background listing has finished.
         */
        override fun getItemCount() = dirs.size

    }

    class DirViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_dir_name_tv)
    }

    // Accepts only directories whose names do not start with a dot
    class DirNameFilter : FilenameFilter {
        override fun accept(dir: File?, name: String?): Boolean {
            // For example, "Download" passes if it is a directory, while ".cache" and any plain
            // file are rejected.
            return dir != null && name != null && File(dir, name).isDirectory && !name.startsWith(".")
        }
    }

    companion object {}
}
