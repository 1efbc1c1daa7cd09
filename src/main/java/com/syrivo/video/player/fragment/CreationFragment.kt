/*
 * Builds the creation screen, where each tap either opens an activity directly or launches one
 * shared media picker. The picker launcher is registered before any click listener is set. Each
 * launch tags its request with a code, and the result callback uses that code to pick
 * ImageTPActivity, VideoTPActivity or SplicingActivity, passing the picked items as MODEL_LIST.
 * Image, video and audio casting first check App's connection flag and stop with a toast when no
 * device is connected. Stitching, drawing and web input skip that check.
 */
package com.syrivo.video.player.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.activity.AudioTPActivity
import com.syrivo.video.player.activity.DrawActivity
import com.syrivo.video.player.activity.ImageTPActivity
import com.syrivo.video.player.activity.SplicingActivity
import com.syrivo.video.player.activity.VideoTPActivity
import com.syrivo.video.player.activity.WebInputActivity
import com.syrivo.video.player.ad.AdFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import org.jetbrains.anko.support.v4.startActivity

//创作页面
class CreationFragment : AdFragment() {

    private var pickerMedia: ActivityResultLauncher<MediaPickerParameter>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_creation
    }

    override fun initKotlinWidget() {
        val tv1= requireView().findViewById<TextView>(R.id.tv_1)
        val params = tv1.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title below the status bar: the top margin becomes the status bar height plus
        // 20dp in pixels, e.g. a 24 px bar plus 60 px at density 3 gives 84 px.
        params.topMargin = QMUIDisplayHelper.getStatusBarHeight(mContext) + QMUIDisplayHelper.dp2px(mContext, 20)
        tv1.layoutParams = params

        pickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // Codes match the launches below: 1 is image casting, 2 is video casting and 3 is
                // stitching. Any other code, or a result that is not a pick, is ignored.
                when (result.requestCode) {
                    1 -> startActivity<ImageTPActivity>("MODEL_LIST" to result.data)
                    2 -> startActivity<VideoTPActivity>("MODEL_LIST" to result.data)
                    3 -> startActivity<SplicingActivity>("MODEL_LIST" to result.data)
                }
            }
        }
        //图片投屏
        requireView().findViewById<ImageView>(R.id.iv_image).setOnClickListener {
            // With no device connected, the user is asked to connect first and the picker is not
            // opened.
            if (!App.getContext().isConnected) {
                ToastUtils.showLong("请先连接设备")
                return@setOnClickListener
            }
            // Up to 20 images may be picked. If pickerMedia were still null, the ?. call would
            // skip the launch.
            pickerMedia?.launch(
                MediaPickerParameter()
                    .image()
                    .max(20)
                    .requestCode(1)
            )
        }
        //视频投屏
        requireView().findViewById<ImageView>(R.id.iv_video).setOnClickListener {
            if (!App.getContext().isConnected) {
                ToastUtils.showLong("请先连接设备")
                return@setOnClickListener
            }
            // Exactly one video at most, sent back under request code 2.
            pickerMedia?.launch(
                MediaPickerParameter()
                    .video()
                    .max(1)
                    .requestCode(2)
            )
        }
        //音频投屏
        requireView().findViewById<ImageView>(R.id.iv_audio).setOnClickListener {
            if (!App.getContext().isConnected) {
                ToastUtils.showLong("请先连接设备")
                return@setOnClickListener
            }
            // Audio casting opens its own screen directly, without the media picker.
            startActivity<AudioTPActivity>()
        }
        //图片拼接
        requireView().findViewById<ImageView>(R.id.iv_pj).setOnClickListener {
            // Stitching accepts 2 to 9 images and does not need a connected device.
            pickerMedia?.launch(
                MediaPickerParameter()
                    .image()
                    .max(9)
                    .min(2)
                    .requestCode(3)
            )
        }
        //创建画图
        requireView().findViewById<ImageView>(R.id.iv_ht).setOnClickListener {
            startActivity<DrawActivity>()
        }
        //网页投屏
        requireView().findViewById<ImageView>(R.id.iv_wy).setOnClickListener {
            startActivity<WebInputActivity>()
        }
    }
}
