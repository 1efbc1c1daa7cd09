/*
 * Plays a local video file in a looping VideoView with a draggable progress bar and elapsed and
 * total time labels. show() passes the file path as an intent extra, and init() checks that the
 * file exists before wiring the listeners. Once the video is prepared, the bar's range is set to
 * the duration and a main-thread handler starts polling. The handler reads the playback position
 * every 50 ms into the bar. isTrackingTouch is shared between the seek-bar listener and the
 * handler.
 */
package com.syrivo.video.player.activity.function

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import android.widget.Toast
import com.syrivo.video.player.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.quexin.pickmedialib.utils.MediaUtils
import kotlinx.android.synthetic.main.activity_preview_video.*
import org.jetbrains.anko.startActivity
import java.io.File

class PreviewVideoActivity : Activity() {

    companion object {

        /**
         * Extra key that show() writes and init() reads back.
         */
        private const val paramsPath = "paramsPath"

        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<PreviewVideoActivity>(paramsPath to path)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)
        init()
    }

    private fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener {
            finish()
        }

        val path = intent.getStringExtra(paramsPath)
        // A missing, empty or deleted path shows a toast and closes the screen. The return keeps
        // the player and listeners from being set up.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "视频错误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        video_view.setVideoPath(path)
        video_view.setOnPreparedListener {
            // Bar units are milliseconds, so progress feeds straight into seekTo and
            // currentPosition. For example, a 90,000 ms clip gives a max of 90000.
            sb_video_progress.max = it.duration
            tv_time_end.text = MediaUtils.updateTime2(it.duration)
            video_view.start()
            handler.start()
        }
        video_view.setOnCompletionListener {
            // Rewinds and restarts, so the video loops.
            video_view.seekTo(0)
            video_view.start()
        }
        sb_video_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_time_start.text = MediaUtils.updateTime2(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = false
                // Seeks once on release rather than on every drag step.
                video_view.seekTo(sb_video_progress.progress)
            }

        })

    }

    // Polls the playback position every 50 ms while the video is playing
    private val handler = object : Handler(Looper.getMainLooper()) {

        private val runnable = Runnable { start() }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Ends the 50 ms polling chain once playback stops.
            if (!video_view.isPlaying) return

            if (!isTrackingTouch) {
                sb_video_progress.progress = video_view.currentPosition
                tv_time_start.text = MediaUtils.updateTime2(sb_video_progress.progress)
            }
            postDelayed(runnable, 50)
        }

        fun start() {
            sendEmptyMessage(0)
        }

    }


    /**
     * True while the user drags, so polling does not move the thumb under their finger.
     */
    internal var isTrackingTouch = false

    override fun onResume() {
        super.onResume()
        // Restores the frame at the bar's last position.
        if (!video_view.isPlaying) video_view.seekTo(sb_video_progress.progress)
    }

    override fun onPause() {
        super.onPause()
        video_view.pause()
    }

}
