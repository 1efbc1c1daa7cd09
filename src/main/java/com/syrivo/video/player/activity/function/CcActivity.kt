package com.syrivo.video.player.activity.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.Toast

import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.quexin.pickmedialib.FileUtils

import kotlinx.android.synthetic.main.activity_fun_cc.*

import org.jetbrains.anko.startActivity

/**
 * Crops the video to the rectangle chosen on its first frame.
 */
class CcActivity : BaseFunActivity() {

    private lateinit var frame: Bitmap
    private var videoWidth = 0
    private var videoHeight = 0

    companion object {
        @JvmStatic
        fun start(context: Context, path: String) {
            context.startActivity<CcActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId() = R.layout.activity_fun_cc

    override fun init() {
        initTopBar(topBar, "视频裁剪")
        if (loadVideoPath() && loadFrame()) {
            crop_view.setImageBitmap(frame)
            showSecondPageAd_TwoBanner(bannerView, bannerView2)
        } else {
            Toast.makeText(this, "视频错误！", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Reads the picture size (turned when the video is rotated, as ffmpeg turns it) and the first
     * frame; without a decoded frame a blank one of that size stands in, so the crop window still spans
     * the whole picture.
     */
    private fun loadFrame(): Boolean {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPath)
            val w = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            val h = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val turned = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()?.rem(180) == 90
            videoWidth = if (turned) h else w
            videoHeight = if (turned) w else h
            if (videoWidth <= 0 || videoHeight <= 0) return false
            frame = mmr.frameAtTime ?: Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888)
            return true
        } catch (e: Exception) {
            return false
        } finally {
            mmr.release()
        }
    }

    override fun doSave() {
        showProgressDialog("处理中...")
        // The crop window, in frame pixels, is mapped to video pixels in proportion (as
        // BeautifyMosaicActivity maps its window); width and height are rounded down to even numbers
        // for the encoder.
        val rect = crop_view.actualCropRect
        val x = (rect.left * videoWidth / frame.width).toInt()
        val y = (rect.top * videoHeight / frame.height).toInt()
        val w = (rect.width() * videoWidth / frame.width).toInt() / 2 * 2
        val h = (rect.height() * videoHeight / frame.height).toInt() / 2 * 2
        val outPath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"

        EpEditor.execCmd(
            arrayOf("-i", videoPath, "-vf", "crop=$w:$h:$x:$y", outPath),
            VideoUitls.getDuration(videoPath),
            onEditorListener(outPath)
        )
    }
}
