/*
 * Lets the user shrink a video's resolution by a percentage chosen on a seek bar, while the source
 * video plays in a loop-free preview. The seek bar listener keeps the scale factor in pixel, and
 * doSave reads it to build an ffmpeg-style scale filter for EpEditor.execCmd, writing a new file
 * into the app's video folder. The onPause and onResume pair stores and restores the playback
 * position in msec so the preview resumes where it stopped.
 */
package com.syrivo.video.player.activity.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context
import android.widget.SeekBar

import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.quexin.pickmedialib.FileUtils

import kotlinx.android.synthetic.main.activity_fun_compress.*

import org.jetbrains.anko.startActivity

class CompressActivity : BaseFunActivity() {

    /**
     * Scale factor applied to both width and height; stays 0.5 until the seek bar first reports a
     * change.
     */
    private var pixel = 0.5f
    /**
     * Playback position in milliseconds saved by onPause and used by onResume to seek back.
     */
    private var msec = 0

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {

            context.startActivity<CompressActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId() = R.layout.activity_fun_compress

    override fun init() {
        initTopBar(topBar, "视频压缩")
        if (loadVideoPath()) {
            sb_pixel.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    //progress 0~SeekBar.getMax()
                    pixel = (progress + 10) / 100f
                    tv_pixel.text = (progress + 10).toString() + "%"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
            playVideo(video_view, videoPath)
            showSecondPageAd_TwoBanner(
                bannerView,
                bannerView2
            )
        }
    }

    override fun doSave() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showProgressDialog(
            "处理中..."
        )

        val videoDir = App.getContext().videoPath
        val randomFileName = FileUtils.getRandomFileName()
        // The output keeps the source's extension, taken from the last dot onward.
        val end = this.videoPath.substring(this.videoPath.lastIndexOf("."))
        val outPath = "$videoDir/video_$randomFileName$end"

        EpEditor.execCmd(
            arrayOf("-i", this.videoPath, "-vf", "scale=trunc(iw*${pixel}/2)*2:trunc(ih*${pixel}/2)*2", outPath),
            VideoUitls.getDuration(this.videoPath),
            onEditorListener(outPath)
        )

    }


    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // The position is saved before pausing and before super.onPause so onResume can seek
            // back to it.
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }
}
