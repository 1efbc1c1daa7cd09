/*
 * Lets the user draw or erase over an image, then saves the result and opens TPActivity with it.
 * init sets up the top bar, the image picker and the drawing tools, and loadImage shows either the
 * picked file or a default resource. The seek bar, colour row and pen/eraser buttons configure
 * paint_panel, and most edits set isEdit, which doOnBackPressed checks before leaving. save runs
 * from the top-bar button when connected, and also from connectSuccessful.
 */
package com.syrivo.video.player.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.adapter.FrameColorAdapter
import com.syrivo.video.player.util.ImageUtils
import com.syrivo.video.player.util.ThisUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase
import kotlinx.android.synthetic.main.activity_draw.*
import org.jetbrains.anko.startActivity

class DrawActivity : AdActivity() {

    /**
     * An empty string means no picture has been chosen yet, and loadImage then falls back to the
     * bundled default image.
     */
    private var imagePath = ""
    private var pickerMedia: ActivityResultLauncher<MediaPickerParameter>? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_draw
    }

    override fun init() {
        topBar.setTitle("画图")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        topBar.addRightImageButton(R.mipmap.ic_tp, R.id.top_bar_right_image)
            .setOnClickListener {
                // Without a connection nothing is saved; the toast and connect dialog are shown
                // instead, and connectSuccessful calls save when that callback fires.
                if (!App.getContext().isConnected) {
                    ToastUtils.showLong("请先连接设备")
                    showConnectDialog()
                    return@setOnClickListener
                }
                save()
            }

        pickerMedia = registerForActivityResult(
            MediaPickerContract()
        ) {
            // Only the first result is read; the request in ic_3's handler limits the picker to
            // one image.
            if (it.isPicker) {
                imagePath = it.data[0].path
                loadImage()
                isEdit = true
            }
        }

        // Runs while imagePath is still empty, so the default image shows until a pick replaces
        // it.
        loadImage()
        initGraffiti()
        ic_3.setOnClickListener {
            pickerMedia?.launch(MediaPickerParameter().image().max(1).requestCode(1))
        }
    }

    private fun loadImage() {
        Glide.with(mActivity)
            .asBitmap()
            .load(if (imagePath == "") R.mipmap.kb else imagePath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    image_edit.setImageBitmap(resource)
                    // Set after the bitmap so the zoom view fits the new image to the screen.
                    image_edit.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Set by a picked image, a width change or a tool switch; save clears it, and while it is set
     * doOnBackPressed asks for confirmation.
     */
    var isEdit = false
    private fun initGraffiti() {
        seek_bar_graffiti.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The width is applied only when the drag ends and goes to whichever tool is active,
            // offset by 10: progress 0 gives width 10, progress 5 gives 15.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (paint_panel.isEraser) {
                    paint_panel.setEraserWidth((seek_bar_graffiti.progress + 10).toFloat())
                } else {
                    paint_panel.setPaintWidth((seek_bar_graffiti.progress + 10).toFloat())
                }
                isEdit = true
            }
        })
        // Starts with the first colour of the same list the adapter shows, so the panel and the
        // colour row agree.
        paint_panel.setColor(ThisUtils.getColor()[0])
        val adapter = FrameColorAdapter(ThisUtils.getColor())
        adapter.setOnItemClickListener { _, _, position ->
            adapter.updateCheck(position)
            paint_panel.setColor(adapter.getItem(position))
        }
        rv_color.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_color.adapter = adapter
        (rv_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Pen is the starting tool; each handler's guard ignores taps on the tool that is already
        // active.
        ic_1.isSelected = true
        ic_1.setOnClickListener {
            if (ic_1.isSelected) return@setOnClickListener
            ic_1.isSelected = true
            ic_1.setImageResource(R.mipmap.ic_draw_icon_1)
            ic_2.isSelected = false
            ic_2.setImageResource(R.mipmap.ic_draw_icon_2_d)
            paint_panel.setEraser(false)

            // Undoes the +10 offset so the bar shows the pen's own width; a width of 30 sets
            // progress 20.
            seek_bar_graffiti.progress = paint_panel.paintWidth.toInt() - 10
            isEdit = true
        }
        ic_2.setOnClickListener {
            if (ic_2.isSelected) return@setOnClickListener
            ic_1.isSelected = false
            ic_1.setImageResource(R.mipmap.ic_draw_icon_1_d)
            ic_2.isSelected = true
            ic_2.setImageResource(R.mipmap.ic_draw_icon_2)
            paint_panel.setEraser(true)

            seek_bar_graffiti.progress = paint_panel.eraserWidth.toInt() - 10
            isEdit = true
        }
    }

    override fun connectSuccessful() {
        save()
    }

    private fun save() {
        showLoading("正在保存图片")
        // The view is captured on the UI thread; the JPEG write runs on a worker thread. Dialog,
        // navigation and flag updates go back through runOnUiThread.
        val bitmap = ImageUtils.getViewBitmap(fl_layout)
        Thread{
            val path = ImageUtils.saveBitmapJPG(mActivity, bitmap)
            runOnUiThread {
                hideLoading()
                // Keeps the text after the last slash: "/a/b/x.jpg" gives "x.jpg", and a path
                // without a slash stays whole.
                val name = path.substring(path.lastIndexOf("/") + 1)
                val mList = arrayListOf<MediaModel>()
                mList.add(
                    MediaModel().apply {
                        this.path = path
                        this.name = name
                    }
                )
                startActivity<TPActivity>("MODEL_LIST" to mList,"TYPE" to 1,"AUTO_PLAY" to 0)
                // Cleared only after the saved image is handed to TPActivity, so leaving
                // afterwards needs no confirmation.
                isEdit = false
            }
        }.start()
    }

    override fun doOnBackPressed() {
        // With unsaved changes the user must confirm; cancel keeps the activity open, and confirm
        // runs the normal back handling.
        if (isEdit) {
            QMUIDialog.MessageDialogBuilder(mActivity)
                .setMessage("编辑的图片还未保存,确认退出吗？")
                .addAction("取消") { dialog, index -> dialog.dismiss() }
                .addAction("确定") { dialog, index ->
                    dialog.dismiss()
                    super.doOnBackPressed()
                }
                .show()
        } else {
            super.doOnBackPressed()
        }
    }
}
