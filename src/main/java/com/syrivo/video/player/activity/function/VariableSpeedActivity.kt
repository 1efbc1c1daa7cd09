/*
 * Previews the video and on save runs ffmpeg through EpEditor with setpts and atempo set to the
 * chosen factor, writing into App's video folder under a random name. The expected output length
 * goes to EpEditor for progress. msec carries the preview position from onPause to onResume.
 */
package com.syrivo.video.player.activity.function

import Jni.VideoUitls

import VideoHandle.EpEditor

import android.content.Context

import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.quexin.pickmedialib.FileUtils

import kotlinx.android.synthetic.main.activity_fun_speed.*

import org.jetbrains.anko.startActivity

/**
 * Plays the video faster or slower: 0.5x, 1.5x or 2x, picture and sound together.
 */
class VariableSpeedActivity : BaseFunActivity() {

    /**
     * The preview position in milliseconds kept across pause and resume. It starts at 0.
     */
    private var msec = 0

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<VariableSpeedActivity>("videoPath" to path)
        }
    }

    override fun getContentViewId() = R.layout.activity_fun_speed

    override fun init() {
        initTopBar(topBar, "视频变速")
        if (loadVideoPath()) {
            playVideo(video_view, videoPath)
            showSecondPageAd_TwoBanner(bannerView, bannerView2)
        }
    }

    override fun doSave() {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        showProgressDialog("处理中...")
        // When neither rb_speed_05 nor rb_speed_2 is checked, including when nothing is checked,
        // the speed is 1.5. For example, a 60000 ms video at 2x reports 30000 ms to EpEditor.
        val speed = when (rg_speed.checkedRadioButtonId) {
            R.id.rb_speed_05 -> 0.5f
            R.id.rb_speed_2 -> 2f
            else -> 1.5f
        }
        val outPath = App.getContext().videoPath + "/video_" + FileUtils.getRandomFileName() + ".mp4"

        // setpts rescales the picture's timestamps and atempo the sound (0.5 to 100 times); a video
        // without sound ignores -af. The output lasts duration / speed.
        EpEditor.execCmd(
            arrayOf("-i", videoPath, "-vf", "setpts=PTS/$speed", "-af", "atempo=$speed", outPath),
            (VideoUitls.getDuration(videoPath) / speed).toLong(),
            onEditorListener(outPath)
        )
    }

    override fun onResume() {
        super.onResume()
        if (!video_view.isPlaying) {
            // Resumes from the position saved in onPause.
            video_view.seekTo(msec)
            video_view.start()
        }
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            msec = video_view.currentPosition
            video_view.pause()
        }
        super.onPause()
    }
}
