/*
 * Shows the video with a horizontal list of filters, and on save runs ffmpeg through EpEditor with
 * the filter of the checked entry. Tapping an entry only moves the check mark, and doSave reads it
 * through baseCheckPosition. The result goes into App's video folder under a random name, and
 * onEditorListener is given the output path. onPause and onResume share msec so the preview
 * resumes where it stopped.
 */
package com.syrivo.video.player.activity.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.marvhong.videoeffect.helper.MagicFilterType
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.adapter.FilterAdapter
import com.syrivo.video.player.entity.FilterModel
import com.quexin.pickmedialib.FileUtils

import kotlinx.android.synthetic.main.activity_fun_filter.*

import org.jetbrains.anko.startActivity

/**
 * Applies the filter chosen in the list to the whole video.
 */
class FilterActivity : BaseFunActivity() {

    private lateinit var adapter: FilterAdapter
    /**
     * The playback position in milliseconds saved by onPause. It is 0 until the first pause.
     */
    private var msec = 0

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<FilterActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId() = R.layout.activity_fun_filter

    override fun init() {
        initTopBar(topBar, "视频滤镜")
        if (loadVideoPath()) {
            adapter = FilterAdapter(FilterModel.getVideoModel())
            // Only the check position changes here. Nothing is rendered until save.
            adapter.setOnItemClickListener { _, _, position -> adapter.updateCheckPosition(position) }
            recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            recycler_filter.adapter = adapter
            playVideo(video_view, videoPath)
            showSecondPageAd_TwoBanner(bannerView, bannerView2)
        }
    }

    override fun doSave() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showProgressDialog("处理中...")
        // baseCheckPosition is an index into adapter.data, so it must stay within the filter list.
        val filter = ffmpegFilter(adapter.data[adapter.baseCheckPosition].type)
        val outPath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"

        // The input duration is passed for progress reporting. -pix_fmt yuv420p pins the output
        // pixel format, which RGB filters such as lutrgb would otherwise change.
        EpEditor.execCmd(
            arrayOf("-i", videoPath, "-vf", filter, "-pix_fmt", "yuv420p", outPath),
            VideoUitls.getDuration(videoPath),
            onEditorListener(outPath)
        )
    }

    /**
     * The ffmpeg filter standing for each effect. NONE passes the picture through unchanged.
     */
    private fun ffmpegFilter(type: MagicFilterType?) = when (type) {
        // negate turns each channel value v into 255 - v.
        MagicFilterType.INVERT -> "negate"
        MagicFilterType.SEPIA -> "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"
        MagicFilterType.BLACKANDWHITE -> "hue=s=0,eq=contrast=2"
        MagicFilterType.TEMPERATURE -> "colorbalance=rs=.3:gs=.05:bs=-.3"
        MagicFilterType.OVERLAY -> "curves=preset=strong_contrast"
        MagicFilterType.BARRELBLUR -> "boxblur=4"
        // Each channel is cut to four levels: for example 200 gives trunc(3.125)*64 = 192, so only
        // 0, 64, 128 and 192 remain.
        MagicFilterType.POSTERIZE -> "lutrgb=r=trunc(val/64)*64:g=trunc(val/64)*64:b=trunc(val/64)*64"
        MagicFilterType.CONTRAST -> "eq=contrast=1.6"
        MagicFilterType.GAMMA -> "eq=gamma=1.6"
        MagicFilterType.HUE -> "hue=h=90"
        MagicFilterType.CROSSPROCESS -> "curves=preset=cross_process"
        // All three output channels use the same weights of r, g and b, so they come out equal and
        // the picture is grey.
        MagicFilterType.GRAYSCALE -> "colorchannelmixer=.3:.59:.11:0:.3:.59:.11:0:.3:.59:.11"
        // Each channel becomes 0 below 128 and 255 from 128 up: for example 100 gives 0 and 130
        // gives 255.
        MagicFilterType.CGACOLORSPACE -> "lutrgb=r=trunc(val/128)*255:g=trunc(val/128)*255:b=trunc(val/128)*255"
        else -> "null"
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            // Restores the position saved by onPause, which is 0 on the first resume.
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // The position is saved only if the video was playing, so a paused preview keeps the
            // earlier value.
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }
}
