/*
 * Lets the user pick images, videos or audio files from device storage in a four-column grid and
 * returns the picked items to the caller. The picker parameters and any already-selected items
 * arrive as intent extras, and the adapter is built from them before storage permission is
 * requested. Once permission is granted, loadData hands the media list for the chosen type to the
 * adapter, and isEmpty switches between the grid and the empty view. The adapter's listener
 * reports limit hits and selection changes back to the top bar. nextStep checks the count against
 * min before returning the selection with result code 4096.
 */
package com.syrivo.video.player.activity

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.adapter.PickerMediaAdapter
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.utils.MediaUtils
import kotlinx.android.synthetic.main.activity_picker_media.*
import java.io.Serializable
import java.util.ArrayList

class PickerMediaActivity : AdActivity() {


    private lateinit var title: String
    private lateinit var pickerMediaParameter: MediaPickerParameter
    private lateinit var adapter: PickerMediaAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_media
    }

    override fun init() {
        topBar.addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    finish()
                }
            })
        topBar.addRightTextButton(
            "确定",
            R.id.top_bar_right_text
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                nextStep()
            }
        })
        // A missing extra falls back to a default MediaPickerParameter, so type, max and min can
        // always be read below.
        pickerMediaParameter = intent.getParcelableExtra("MediaPickerOptions")
            ?: MediaPickerParameter()

        // Type 1 means images, 2 videos, and any other value audio; loadData uses the same
        // mapping, so the label and the loaded media stay in step.
        title = when (pickerMediaParameter.type) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }

        // Only the image type shows a running count; for example, max 9 starts the title at (0/9).
        topBar.setTitle(if (pickerMediaParameter.type == 1) "选择$title(0/${pickerMediaParameter.max})" else "选择$title")
        val selectedData =
            intent.getParcelableArrayListExtra<MediaModel>("MediaPickerData")
        // Previously selected items are handed to the adapter only when the extra holds at least
        // one item.
        if (selectedData.isNullOrEmpty()) {
            adapter =
                PickerMediaAdapter(ArrayList(), pickerMediaParameter.max)
        } else {
            adapter =
                PickerMediaAdapter(
                    ArrayList(),
                    pickerMediaParameter.max,
                    selectedData
                )
        }
        adapter.setListener(object : PickerMediaAdapter.Listener {
            override fun maxPickerPrompt() {
                val unit = if (pickerMediaParameter.type == 1) {
                    "张"
                } else {
                    "个"
                }
                showNormalTip(topBar, "最多${pickerMediaParameter.max}$unit$title")
            }

            // Keeps the count in the title in step with the selection, again only for images.
            override fun itemChange(selectedSize: Int) {
                if (pickerMediaParameter.type == 1) {
                    topBar.setTitle("选择图片(${selectedSize}/${pickerMediaParameter.max})")
                }
            }

        })
        recycler_picker_media.layoutManager = GridLayoutManager(this, 4)
        recycler_picker_media.adapter = adapter
        (recycler_picker_media.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {

                    // A partial grant counts as a refusal, because data loads only when every
                    // requested permission was given.
                    if (all) {
                        loadData()
                    } else {
                        noPermission()// 没有获取到存储权限
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    noPermission()// 没有获取到存储权限

                }
            })

    }

    private fun noPermission() {
        // The button opens the system permission page for MANAGE_EXTERNAL_STORAGE, and
        // turnSystemPermissionBack checks that same permission before loading.
        empty_picker_media.show(
            false,
            "未授予访问存储权限，无法访问本地$title！",
            "",
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    XXPermissions.startPermissionActivity(
                        this@PickerMediaActivity,
                        arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    )
                }

            })
    }

    /**
     * If the permission is now held, the empty view shows a loading message until the loader's
     * callback reaches isEmpty.
     */
    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            empty_picker_media.show(true, "正在加载...", null, null, null)
            loadData()
        }
    }

    private fun loadData() {
        when (pickerMediaParameter.type) {
            1 -> {
                load_pic()
            }
            2 -> {
                load_video()
            }
            else -> {
                load_audio()
            }
        }
    }

    /**
     * Each loader replaces the adapter's whole list with the result and then refreshes the empty
     * state.
     */
    private fun load_pic() {
        MediaUtils.loadImageJava(this) {
            adapter.setNewInstance(it)
            isEmpty()
        }
    }

    private fun load_video() {
        MediaUtils.loadVideoJava(this) {
            adapter.setNewInstance(it)
            isEmpty()
        }
    }

    private fun load_audio() {
        MediaUtils.loadAudioJava(this) {
            adapter.setNewInstance(it)
            isEmpty()
        }
    }

    /**
     * The grid is made visible only here, once items exist; with no items, a no-data message is
     * shown instead.
     */
    private fun isEmpty() {
        if (adapter.itemCount > 0) {
            empty_picker_media.hide()
            recycler_picker_media.visibility = View.VISIBLE
        } else {
            empty_picker_media.show(false, "暂无$title", null, null, null)
        }
    }

    /**
     * The empty check runs before the minimum check, so picking nothing gives the generic prompt.
     * For example, with min 3 and 2 picked, the minimum tip is shown and the screen stays open.
     */
    private fun nextStep() {
        val checkMedias = adapter.checkModels
        if (checkMedias.isEmpty()) {
            showNormalTip(topBar, "请选择$title")
            return
        }
        val size = checkMedias.size
        if (size < pickerMediaParameter.min) {
            val unit = if (pickerMediaParameter.type == 1) {
                "张"
            } else {
                "个"
            }
            showNormalTip(topBar, "最少${pickerMediaParameter.min}$unit$title")
            return
        }
        val intent = Intent()
        // The selection goes back under the same key the options came in on, cast to Serializable.
        intent.putExtra("MediaPickerOptions", checkMedias as Serializable)
        setResult(4096, intent)
        finish()
    }


}
