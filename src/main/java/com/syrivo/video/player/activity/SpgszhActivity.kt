/*
 * Converts a batch of picked videos to the format chosen in a popup list, one file at a time with
 * FFmpeg. Opening takes the video list from the launching intent, shows its count and immediately
 * shows the format popup anchored to the format label. Pressing convert first shows a video ad.
 * When the ad closes, storage permission is requested, and on grant change() starts the first
 * file. Each completion callback advances the shared counter onCompletenum and either starts the
 * next file or, after the last one, reports the save path.
 */
package com.syrivo.video.player.activity

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.coder.ffmpeg.call.CommonCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import com.coder.ffmpeg.utils.FFmpegUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.utils.MediaUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Collections

class SpgszhActivity : AdActivity() {

    private var mNormalPopup: QMUIPopup? = null
    /**
     * Serves as both the index of the next file for change() and the count of files already
     * finished.
     */
    var onCompletenum = 0
    var list: ArrayList<MediaModel> = ArrayList()
    val listItems =
        arrayOf("MP4", "M4V", "MOV", "MKV", "MPEG", "AVI", "FLV")

    var name = FileUtils.getRandomFileName()
    var nametype = "MP4"

    companion object {

        fun show(context: Context?, data: List<MediaModel>) {
            context?.startActivity<SpgszhActivity>(
                "paths" to data,
            )
        }
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("格式转换")

        // The launching intent must carry the "paths" extra as show() supplies it; a missing extra
        // makes this non-null cast throw.
        list = intent.getParcelableArrayListExtra<MediaModel>("paths") as ArrayList<MediaModel>

        initListener()

        findViewById<QMUIAlphaTextView>(R.id.qib_audionum).text =
            "已选择" + list.size + "个视频"

        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2))
    }

    private fun initListener() {
        //视频列表
        findViewById<QMUIAlphaTextView>(R.id.qib_audionum).setOnClickListener {
        }

        //转换
        findViewById<TextView>(R.id.qib_zh).setOnClickListener {
            // Conversion itself starts in adCloseCallBack, after this ad closes, not here.
            showVideoAd()
        }

        //转换格式
        findViewById<QMUIAlphaTextView>(R.id.qib_gs).setOnClickListener {
            mNormalPopup?.show(findViewById<QMUIAlphaTextView>(R.id.qib_gs))
        }

        val itemList = ArrayList<String>()
        Collections.addAll(itemList, *listItems)
        val adapter = ArrayAdapter(
            mActivity,
            R.layout.simple_list_item, itemList
        )
        // The chosen entry becomes the label text, which change() later uses as the output file
        // extension.
        val listener =
            AdapterView.OnItemClickListener { parent, v, position, id ->
                findViewById<QMUIAlphaTextView>(R.id.qib_gs).text =
                    listItems[position]

                mNormalPopup?.dismiss()
            }
        // Built once with a width of 97dp and a height of 300dp, and shown right away by the
        // trailing show() call, so the popup appears when the screen opens.
        mNormalPopup = QMUIPopups.listPopup(
            mActivity,
            QMUIDisplayHelper.dp2px(mActivity, 97),
            QMUIDisplayHelper.dp2px(mActivity, 300),
            adapter,
            listener
        )
            .animStyle(QMUINormalPopup.ANIM_GROW_FROM_CENTER)
            .preferredDirection(QMUINormalPopup.DIRECTION_TOP)
            .shadow(true)
            .offsetYIfTop(QMUIDisplayHelper.dp2px(mActivity, 15))
            .skinManager(QMUISkinManager.defaultInstance(mActivity))
            .onDismiss(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                }
            }).show(findViewById<QMUIAlphaTextView>(R.id.qib_gs))
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting to the top bar's queue runs the permission request on a later main-thread pass.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            // The loading dialog is shown only when every requested permission was
                            // granted, yet conversion runs after any grant.
                            showLoadingC("转码中...")
                        }
                        // Resetting makes each new batch start again from the first file.
                        onCompletenum = 0
                        change()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    }
                })

        }

    }

    /**
     * Converts only the file at index onCompletenum; the completion callback calls this again for
     * the following file.
     */
    internal fun change() {
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd - HH:mm") //时间格式化

        val time = simpleDateFormat.format(System.currentTimeMillis()) //格式化当前时间

        // The output extension is read from the label's current text, which the format popup sets;
        // each file gets its own random name.
        val targetPath =
            App.getContext().videoPath + "/转换_" + FileUtils.getRandomFileName() + "." + findViewById<QMUIAlphaTextView>(R.id.qib_gs)
                .text
        // FFmpeg runs inside a coroutine, and the callback moves its UI work to the main thread
        // with runOnUiThread.
        GlobalScope.launch {
            FFmpegCommand.runCmd(
                FFmpegUtils.transformVideo(
                    list[onCompletenum].path,
                    targetPath
                ), callback("视频转码完成", targetPath))

            Log.d("Tag", "targetPath=$targetPath")
        }
    }

    /**
     * Each callback captures the target path of its own file, so the final report uses the last
     * file's path.
     */
    private fun callback(msg: String, targetPath: String) = object : CommonCallBack() {
        override fun onStart() {
            Log.d("FFmpegCmd", "onStart")
        }

        // With three files, completions raise the counter to 1 and 2, and each time change()
        // starts the next file; the third completion makes it 3, equal to the list size, which
        // ends the batch.
        override fun onComplete() {
            Log.d("FFmpegCmd", "onComplete")
            onCompletenum++
            runOnUiThread {
                if (onCompletenum == list.size) {
                    // Only the last converted file is announced to the media scanner and shown as
                    // the save path.
                    MediaUtils.refreshSystemMedia(mActivity, targetPath)
                    ToastUtils.showShort("转换成功")
                    hideLoading()

                    findViewById<TextView>(R.id.tv_savepath).text =
                        "保存地址：" + targetPath

                    // Tapping the save path copies it to the clipboard.
                    findViewById<TextView>(R.id.tv_savepath).setOnClickListener {
                        if (!TextUtils.isEmpty(targetPath)) {
                            App.getContext().copyText(targetPath)
                            Toast.makeText(mActivity, "复制成功！", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    change()
                }
            }
        }

        override fun onCancel() {
            Log.d("FFmpegCmd", "Cancel")
        }

        // The counter is raised but change() is not called, so no further files are started after
        // a failure.
        override fun onError(errorCode: Int, errorMsg: String?) {
            runOnUiThread {
                ToastUtils.showShort("格式不支持或该视频已经是所转格式")
                hideLoading()
                onCompletenum++
            }
            Log.d("FFmpegCmd", "onError")
        }

        override fun onProgress(progress: Int, pts: Long) {

        }
    }

    override fun getContentViewId() = R.layout.activity_spgszh
}
