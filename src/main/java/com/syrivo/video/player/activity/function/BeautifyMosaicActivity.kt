/*
 * Plays the video whose path arrives in the intent and lets the user drag a crop window over it,
 * then blurs that region with FFmpeg's delogo filter into a new file. Confirming asks for storage
 * permission and then shows a video ad; the export starts only from adCloseCallBack. doMosaic
 * scales the crop edges from view coordinates to video pixels, builds the command and keeps the
 * subscriber in a field so onDestroy can dispose it.
 */
package com.syrivo.video.player.activity.function

import android.Manifest
import android.content.Context
import android.graphics.Bitmap

import com.edmodo.cropper.cropwindow.edge.Edge
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.utils.MediaUtils
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NoneVideoPlayerController

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import kotlinx.android.synthetic.main.activity_beautify_mosaic.*
import org.jetbrains.anko.startActivity

class BeautifyMosaicActivity : AdActivity() {

    companion object {

        /**
         * A null context makes this a no-op; the path travels as the PATH extra.
         */
        fun show(context: Context?, path: String) {
            context?.startActivity<BeautifyMosaicActivity>(
                paramsPath to path
            )
        }

        private const val paramsPath = "PATH"
    }

    private lateinit var mPath: String

    override fun init() {
        // A missing or empty path ends the activity before any view is set up.
        mPath = intent.getStringExtra(paramsPath) ?: ""
        if (mPath.isEmpty()) {
            finish()
            return
        }

        topBar.setTitle("视频马赛克")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // noPermission does nothing, so without storage permission the button has no effect.
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image).setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(
                mActivity,
                "需要存储权限，用于图片，文件的获取和保存，实现功能",
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun noPermission() {}

                    override fun havePermission() {
                        showVideoAd()
                    }

                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // The controller is attached before setUpStart so that the state callbacks below can reach
        // the crop view.
        video_player.setController(getPlayerController())
        video_player.setUpStart(mPath)
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage("拖动框到需要加马赛克的区域，确定即可！")
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun getPlayerController(): NoneVideoPlayerController {
        return object : NoneVideoPlayerController(this) {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // Loop the video
                    NiceVideoPlayer.STATE_COMPLETED -> {
                        video_player.restart()
                    }
                    // Fit the crop area to the video's aspect ratio
                    NiceVideoPlayer.STATE_VIDEO_SIZE_KNOWN -> {
                        val layoutParams = crop_view.layoutParams
                        val videoRatio = video_player.videoWidth.toFloat() / video_player.videoHeight
                        val layoutRatio = crop_view.width.toFloat() / crop_view.height
                        // Example: a 1920x1080 video has a ratio of 1.78, and a 1080x1500 view has
                        // 0.72. The video ratio is larger, so the width stays 1080 and the height
                        // becomes 1080/1.78 = 607.
                        if (videoRatio > layoutRatio) {
                            layoutParams.width = crop_view.width
                            layoutParams.height = (crop_view.width / videoRatio).toInt()
                        } else {
                            layoutParams.width = (crop_view.height * videoRatio).toInt()
                            layoutParams.height = crop_view.height
                        }
                        crop_view.layoutParams = layoutParams
                        // The crop view gets a blank image exactly the size of the fitted layout,
                        // so its window is drawn over that area only.
                        crop_view.setImageBitmap(Bitmap.createBitmap(layoutParams.width, layoutParams.height, Bitmap.Config.ARGB_8888))
                    }
                }
            }
        }
    }

    override fun adCloseCallBack() {
        // Posting to topBar runs doMosaic on the main thread after the ad callback returns.
        topBar.post { doMosaic() }
    }

    private fun doMosaic() {
        // Playback is paused so the video does not keep running behind the loading indicator.
        if (video_player.isPlaying || video_player.isBufferingPlaying) {
            video_player.pause()
        }
        showLoading("")
        // Map the crop window from view coordinates to video pixels
        val x = (Edge.LEFT.coordinate * video_player.videoWidth / crop_view.width).toInt()
        val y = (Edge.TOP.coordinate * video_player.videoHeight / crop_view.height).toInt()
        // Example: LEFT=100 and RIGHT=600 on a 1080-wide view of a 1920-wide video give x=177, a
        // right edge of 1066, and w=1066-177-1=888.
        val w = (Edge.RIGHT.coordinate * video_player.videoWidth / crop_view.width).toInt() - x - 1
        val h = (Edge.BOTTOM.coordinate * video_player.videoHeight / crop_view.height).toInt() - y - 1
        // The source extension, taken from the last dot, is reused so the output keeps the same
        // container type.
        val savePath = App.getContext().videoPath + "/" + FileUtils.getRandomFileName() + mPath.substring(mPath.lastIndexOf("."))
        val builder = RxFFmpegCommandList().apply {
            append("-i")
            append(mPath)
            append("-filter_complex")
            // With show=0, delogo fills the rectangle from its surrounding pixels and draws no
            // outline around it.
            append("delogo=x=$x:y=$y:w=$w:h=$h:show=0")
            append(savePath)
        }
        // The subscriber is stored in the field so the running job can be disposed when the
        // activity is destroyed.
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                println("mosaic-onFinish")
                hideLoading()
                // The new file is registered with the media store, and the player is released
                // before the preview opens and this screen closes.
                MediaUtils.refreshSystemMedia(mContext, savePath)
                video_player?.releasePlayer()
                PreviewVideoActivity.show(mActivity, savePath)
                showToast("已保存")
                finish()
            }

            override fun onCancel() {
                println("mosaic-onCancel")
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                println("mosaic-onProgress: $progress")
            }

            // On failure the activity stays open, so the user can move the window and try again.
            override fun onError(message: String) {
                println("mosaic-onError")
                hideLoading()
                showErrorTip(topBar, "导出失败，可能视频被处理过或格式支持")
            }
        }
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(builder.build())
            .safeSubscribe(mRxFFmpegSubscriber!!)
    }

    /**
     * This stays null until the first export starts.
     */
    private var mRxFFmpegSubscriber: RxFFmpegSubscriber? = null

    override fun onPause() {
        super.onPause()
        video_player.pause()
    }

    override fun onDestroy() {
        video_player?.release()
        // Disposing stops FFmpeg callbacks from reaching views that have already been destroyed.
        mRxFFmpegSubscriber?.dispose()
        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_beautify_mosaic
    }
}
