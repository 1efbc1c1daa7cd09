/*
 * Lists the device's text, Word, PowerPoint, PDF and Excel files and lets the user filter them by
 * type. The list adapter first shows the documents held in ThisUtils from an earlier scan. Once
 * storage permission is granted, loadData walks the storage tree on a background thread. The
 * results are then moved into mDocumentList and that shared cache on the UI thread. The title tabs
 * rebuild the visible list from mDocumentList by extension, and tapping a row or its cast icon
 * only shows a toast with the file path.
 */
package com.syrivo.video.player.activity

import android.Manifest
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.adapter.BaseCheckPositionAdapter
import com.syrivo.video.player.util.ThisUtils
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils
import java.io.File
import java.util.Locale
import kotlinx.android.synthetic.main.activity_file_tp.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FileTPActivity : AdActivity() {

    /**
     * Assigned in initAdapter, which init calls before requesting permission, so it exists before
     * the loadData callback can use it.
     */
    private lateinit var listAdapter: BaseQuickAdapter<File, BaseViewHolder>
    /**
     * Unfiltered scan results; every tab filter reads from this list, and tab 0 hands it to the
     * adapter directly.
     */
    val mDocumentList: ArrayList<File> = ArrayList()
    // The background scan fills this list; the UI thread copies it into mDocumentList when done.
    private val mScanList: ArrayList<File> = ArrayList()
    /**
     * Lowercase extensions without the dot, compared against the lowercased suffix of each scanned
     * file name.
     */
    private val mSuffixList = arrayListOf("txt", "doc", "docx", "ppt", "pptx", "pdf", "xls", "xlsx")

    override fun getContentViewId(): Int {
        return R.layout.activity_file_tp
    }


    override fun init() {
        topBar.setTitle("文件投屏")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        initAdapter()
        // The scan starts only from havePermission; if permission is refused, the list keeps
        // whatever the shared cache held.
        MyPermissionsUtils.requestPermissionsTurn(mActivity,
                "需要存储权限，用于图片，文件的获取和保存，实现功能",
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun noPermission() {
                        super.noPermission()
                    }

                    override fun havePermission() {
                        loadData()
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initAdapter() {
        val list = ArrayList<String>()
        list.add("全部")
        list.add("DOC")
        list.add("PDF")
        list.add("PPT")
        list.add("TXT")
        list.add("XLS")
        // Tab order matters: the click handler maps positions 1 to 5 to DOC, PDF, PPT, TXT and XLS
        // in exactly this sequence.
        val titleAdapter = object : BaseCheckPositionAdapter<String, BaseViewHolder>(R.layout.item_file_title, list) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                tvTitle.text = item
                // Highlights only the tab whose position equals the adapter's stored check
                // position.
                tvTitle.isSelected = baseCheckPosition == holder.adapterPosition
            }
        }
        // Filtering runs only when updateCheckPosition returns true for the tapped position.
        titleAdapter.setOnItemClickListener { _, _, position ->
            if (titleAdapter.updateCheckPosition(position)) {
                when (position) {
                    0 -> listAdapter.setNewInstance(mDocumentList)
                    else -> {
                        val newList = ArrayList<File>()
                        // Tab 1 keeps "a.doc" and "b.DOCX" but drops "c.pdf", since getFileType
                        // lowercases the suffix before comparing.
                        mDocumentList.forEach { file ->
                            when (position) {
                                1 -> if (getFileType(file) == "doc" || getFileType(file) == "docx") newList.add(file)
                                2 -> if (getFileType(file) == "pdf") newList.add(file)
                                3 -> if (getFileType(file) == "ppt" || getFileType(file) == "pptx") newList.add(file)
                                4 -> if (getFileType(file) == "txt") newList.add(file)
                                5 -> if (getFileType(file) == "xls" || getFileType(file) == "xlsx") newList.add(file)
                            }
                        }
                        listAdapter.setNewInstance(newList)
                    }
                }
            }
        }
        recycler_view_title.adapter = titleAdapter
        recycler_view_title.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        recycler_view_title.setHasFixedSize(true)


        // Starts from the shared cached list, so results of an earlier scan appear at once while
        // the new scan runs.
        listAdapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file, ThisUtils.getDocumentList()) {
            override fun convert(holder: BaseViewHolder, file: File) {
                // Picks the icon by extension; any other suffix falls back to the DOC icon.
                val icon =
                        if (getFileType(file) == "doc" || getFileType(file) == "docx") R.mipmap.ic_file_icon_1
                        else if (getFileType(file) == "pdf") R.mipmap.ic_file_icon_2
                        else if (getFileType(file) == "ppt" || getFileType(file) == "pptx") R.mipmap.ic_file_icon_3
                        else if (getFileType(file) == "txt") R.mipmap.ic_file_icon_4
                        else if (getFileType(file) == "xls" || getFileType(file) == "xlsx") R.mipmap.ic_file_icon_5
                        else R.mipmap.ic_file_icon_1

                holder.setImageResource(R.id.iv_1, icon)

                holder.setText(R.id.tv_name, file.name)
                holder.setText(R.id.tv_size, FileUtils.getSize(file))

                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                    // Reads the position at click time, because rows shift after earlier
                    // deletions; a row already being removed has no position.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) removeAt(holder.adapterPosition)
                }
                holder.getView<ImageView>(R.id.iv_tp).setOnClickListener {
                    preview(file)
                }
            }
        }

        // A tap on the row does the same as the cast icon.
        listAdapter.setOnItemClickListener { _, _, position ->
            val file = listAdapter.getItem(position)
            preview(file)
        }
        recycler_view.adapter = listAdapter
        recycler_view.layoutManager = LinearLayoutManager(mActivity)
        recycler_view.setHasFixedSize(true)
    }

    fun preview(file: File) {
        ToastUtils.showLong("文件暂时无法投屏" + file.absolutePath)
    }

    private fun loadData() {
        // The loading dialog appears only when there are no earlier results to show meanwhile.
        if (ThisUtils.getDocumentList().isEmpty()) {
            showLoading("正在查找文件")
        }
        doAsync {
            getDocument(App.getContext().rootDirectory)
            uiThread {
                // Runs after the scan finishes, so every scanned file is added together. The
                // shared cache is then refilled from mDocumentList before the adapter is given it.
                mDocumentList.addAll(mScanList)
                ThisUtils.getDocumentList().clear()
                ThisUtils.getDocumentList().addAll(mDocumentList)
                listAdapter.setNewInstance(mDocumentList)
                hideLoading()
            }
        }
    }


    /**
     * Walks the tree depth-first and appends every matching file to mScanList. Names starting
     * with "." are skipped, and their subfolders are never entered. It runs on the background
     * thread, so the list reaches the adapter only in the uiThread block of loadData.
     */
    fun getDocument(dir: File) {
        // listFiles returns null for a folder that cannot be read, and such a folder is skipped.
        dir.listFiles()?.forEach { file ->
            if (!file.name.startsWith(".")) {
                if (file.isDirectory) {
                    getDocument(file)
                } else {
                    // A dot at index 0 or no dot gives no suffix, so files like "README" are never
                    // collected.
                    if (file.name.lastIndexOf(".") > 0) {
                        val suffix = file.name.substring(file.name.lastIndexOf(".") + 1)
                                .lowercase(Locale.getDefault())
                        if (mSuffixList.contains(suffix)) {
                            mScanList.add(file)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the lowercased text after the last dot, e.g. "Notes.Final.PDF" gives "pdf". It
     * returns "" for "README" or a name whose only dot is the first character.
     */
    fun getFileType(file: File): String {
        var type = ""
        if (file.name.lastIndexOf(".") > 0) {
            type = file.name.substring(file.name.lastIndexOf(".") + 1)
                    .lowercase(Locale.getDefault())
        }
        return type
    }

}
