/*
 * Casting tools screen where each button first shows a video ad, and the chosen action runs only
 * after the ad closes. A tap records the action in clickPos (1 connect, 2 image, 3 video) and
 * calls showVideoAd. fragmentAdClose then reads clickPos, either opening the connect dialog or
 * launching the media picker, and resets it to -1. Image and video taps need a connected device
 * before the ad is shown. The picker is registered in onAttach, and its result opens
 * ImageTPActivity or VideoTPActivity with the picked items as MODEL_LIST.
 */
package com.syrivo.video.player.fragment

import android.content.Context
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.ToastUtils
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.activity.ImageTPActivity
import com.syrivo.video.player.activity.VideoTPActivity
import com.syrivo.video.player.ad.AdFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import org.jetbrains.anko.support.v4.startActivity

//投影页面
class TpFragment : AdFragment() {

    private var pickerMedia: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * -1 means no pending action, so an ad close that none of these buttons started does nothing
     * here.
     */
    private var clickPos = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_tp
    }


    override fun initKotlinWidget() {

        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("投屏工具")

        showFeedAd(requireView().findViewById<FrameLayout>(R.id.fl_feed))
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_connect).setOnClickListener {
            clickPos = 1
            showVideoAd()
        }

        //图片投屏
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_image).setOnClickListener {
            // Without a connection the tap ends here, so neither the ad nor the picker appears.
            if (!App.getContext().isConnected) {
                ToastUtils.showLong("请先连接设备")
                return@setOnClickListener
            }
            clickPos = 2
            showVideoAd()
        }
        //视频投屏
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_video).setOnClickListener {
            if (!App.getContext().isConnected) {
                ToastUtils.showLong("请先连接设备")
                return@setOnClickListener
            }
            clickPos = 3
            showVideoAd()
        }
    }

    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Posting to the button's queue makes the dispatch run on a later pass of the UI thread,
        // after the ad-close callback returns.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_connect).post {
            if (clickPos != -1) {
                when (clickPos) {
                    // The picker request codes differ from clickPos: clickPos 3 sends code 2 and
                    // clickPos 2 sends code 1, which are the codes the onAttach callback checks.
                    3 -> pickerMedia?.launch(
                        MediaPickerParameter()
                            .video()
                            .max(1)
                            .requestCode(2)
                    )
                    2 -> pickerMedia?.launch(
                        MediaPickerParameter()
                            .image()
                            .max(20)
                            .requestCode(1)
                    )
                    // Connecting runs no picker; it only opens the host activity's device dialog.
                    1 -> mActivity.showConnectDialog()
                }
                // Cleared after dispatch, so a later ad close does not repeat the same action.
                clickPos = -1
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered when the fragment attaches, early enough in the lifecycle for
        // the taps in initKotlinWidget to use it.
        pickerMedia = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                when (result.requestCode) {
                    1 -> startActivity<ImageTPActivity>("MODEL_LIST" to result.data)
                    2 -> startActivity<VideoTPActivity>("MODEL_LIST" to result.data)
                }
            }
        }
    }


}
