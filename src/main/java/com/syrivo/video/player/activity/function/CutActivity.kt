/*
 * Trims a video to a time range picked on a two-thumb range bar, with a live preview. When the
 * VideoView reports it is prepared, playback restarts from the saved position, and on the first
 * preparation only the range bar is set up to span the video's duration in milliseconds. Range
 * changes update the thumb labels and the trim-length text and store whole-second start and end
 * values, which doSave passes to EpVideo.clip before EpEditor.exec writes the result. onPause and
 * onResume save and restore the preview position as in the compress screen.
 */
package com.syrivo.video.player.activity.function

import VideoHandle.EpEditor
import VideoHandle.EpVideo

import android.content.Context

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.utils.MediaUtils

import kotlinx.android.synthetic.main.activity_fun_cut.*

import org.jetbrains.anko.startActivity

class CutActivity : BaseFunActivity() {

    /**
     * Trim bounds in whole seconds, set only by the range listener; both are 0 until the bar
     * reports a change.
     */
    private var start: Int = 0
    private var end: Int = 0
    private var msec = 0
    /**
     * Guards the one-time range bar setup, since the prepared listener can fire again when the
     * video is reloaded.
     */
    private var isPrepared = false

    companion object {
        @JvmStatic
        fun show(context: Context?, path: String) {
            if (context == null) return

            context.startActivity<CutActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId() = R.layout.activity_fun_cut

    override fun init() {
        initTopBar(topBar, "视频编辑")
        if (loadVideoPath()) {
            initView()
            showSecondPageAd_TwoBanner(
                bannerView,
                bannerView2
            )
        }
    }

    private fun initView() {
        video_view.setOnPreparedListener {
            // This part runs on every preparation, so playback resumes from msec each time, before
            // the one-time guard below.
            if (!video_view.isPlaying) {
                video_view.seekTo(msec)
                video_view.start()
            }

            if (isPrepared) return@setOnPreparedListener

            sb_range_time.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    sb_range_time.leftSeekBar.setIndicatorText(
                        MediaUtils.updateTime2(leftValue.toLong())
                    )
                    sb_range_time.rightSeekBar.setIndicatorText(
                        MediaUtils.updateTime2(rightValue.toLong())
                    )

                    // The bar works in milliseconds; dividing by 1000 and truncating drops the
                    // fraction, so 2500 and 9800 become 2 and 9.
                    start = (leftValue / 1000).toInt()
                    end = (rightValue / 1000).toInt()

                    tv_video_cutter_time.text = MediaUtils.formatTimeUnit2(
                        "裁剪时长：", rightValue.toLong(),
                        leftValue.toLong()
                    )
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                }

            })
            // The bar spans the whole video in milliseconds, taken from the MediaPlayer passed to
            // the listener.
            sb_range_time.setRange(0f, it.duration.toFloat(), 1000f)
            // Both thumbs start at the ends, selecting the full video.
            sb_range_time.setProgress(0f, it.duration.toFloat())

            isPrepared = true
        }
        playVideo(video_view, videoPath)
    }

    override fun doSave() {
        showProgressDialog(
            "处理中..."
        )

        val videoDir = App.getContext().videoPath
        val randomFileName = FileUtils.getRandomFileName()
        val fileType = this.videoPath.substring(this.videoPath.lastIndexOf("."))
        val outPath = "$videoDir/video_$randomFileName$fileType"

        val video = EpVideo(this.videoPath)
        // clip takes a start and a length, so the end is turned into a duration; with start 2 and
        // end 9 this keeps 7 seconds from the 2-second mark.
        video.clip(start.toFloat(), (end - start).toFloat())
        EpEditor.exec(video, EpEditor.OutputOption(outPath), onEditorListener(outPath))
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
            // Saved before pausing so both onResume and the prepared listener can seek back to it.
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }
}
