/*
 * Previews a batch of picked videos and compresses them one after another with RxFFmpeg, using a
 * chosen scale and bitrate percentage. The videos arrive as intent extras, fill a horizontal list,
 * and the tapped item plays in a VideoView with a seek bar. The save button asks for storage
 * permission, locks the settings and compresses the video at compressIndex. The Listener callbacks
 * onSuccess and onFail record each result, then either start the next video or, once the success
 * and fail counts add up to the list size, show a summary. isCompress guards the back button, and
 * a main-looper handler polls the playback position every 50 ms.
 */
package com.syrivo.video.player.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.adapter.CompressVidAdapter
import com.syrivo.video.player.entity.event.RxFFmpegMediaInfo
import com.syrivo.video.player.util.MyRxFFmpegSubscriber
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.FileUtils
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.utils.MediaUtils
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import kotlinx.android.synthetic.main.activity_compress_vid.*
import org.jetbrains.anko.startActivity

class CompressVidActivity : AdActivity(), MyRxFFmpegSubscriber.Listener {
    private lateinit var adapter: CompressVidAdapter
    /**
     * Set only in init, from the intent; its order is the order in which videos are compressed.
     */
    lateinit var videos: ArrayList<MediaModel>
    private var myRxFFmpegSubscriber: MyRxFFmpegSubscriber? = null
    /**
     * Index of the video being compressed; only onSuccess and onFail advance it, so one
     * compression runs at a time.
     */
    var compressIndex = 0
    /**
     * True while the user drags the playback bar, so the polling handler doesn't move the thumb
     * under their finger.
     */
    var isDragSb = false
    /**
     * Counts finished videos; compressOver runs once successSize + failSize equals videos.size.
     */
    private var successSize = 0
    private var failSize = 0
    override fun getContentViewId(): Int = R.layout.activity_compress_vid

    override fun init() {
        topBar.setTitle("视频压缩")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        val vids = intent.getParcelableArrayListExtra<MediaModel>(paramsVids)
        // Finishing and returning here keeps the lateinit videos and adapter from being read
        // uninitialised.
        if (vids == null || vids.isEmpty()) {
            Toast.makeText(this, "视频错误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        videos = vids
        adapter = CompressVidAdapter(videos)
        // Tapping an item only changes the preview; it does not change which video is compressed
        // next.
        adapter.setOnItemClickListener { _, _, position ->
            showVideo(position)
        }
        recycler_compress_vid.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_compress_vid.adapter = adapter
        (recycler_compress_vid.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        initListener()
        showVideo(0)
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    /**
     * Loads the video into the preview and seeks to 100 ms so a frame shows. The seek bar uses
     * VideoView positions, so its max is the clip's duration.
     */
    private fun showVideo(position: Int) {
        if (video_view.isPlaying) {
            video_view.pause()
        }
        val video = videos[position]
        video_view.setVideoPath(video.path)
        video_view.seekTo(100)
        sb_video.progress = 0
        sb_video.max = video.duration.toInt()
        tv_video_time_end.text = video.durationTransform
        tv_compress_vid_info.text = "${video.width}x${video.height}  ${video.size}"
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // When playback ends, shows the play icon again and rewinds the preview to the 100 ms
        // frame.
        video_view.setOnCompletionListener { mediaPlayer ->
            ib_play.setImageResource(R.mipmap.ic_video_play)
            video_view.seekTo(100)
            sb_video.progress = 0
        }
        ib_play.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                ib_play.setImageResource(R.mipmap.ic_video_play)
            } else {
                video_view.start()
                ib_play.setImageResource(R.mipmap.ic_video_pause)
                // Starts the polling loop, which stops itself once the view is no longer playing.
                handler.start()
            }
        }
        sb_video.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_video_time_start.text = MediaUtils.updateTime2(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isDragSb = true
            }

            // The video only seeks when the finger lifts, not on each progress change while
            // dragging.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isDragSb = false
                video_view.seekTo(sb_video.progress)
            }
        })
        sb_pixel.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The slider is offset so that 0 means 10%; progress 40 gives 50% and pixel 0.5.
                val value = progress + 10
                pixel = value / 100f
                tv_pixel.text = "$value%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        sb_quality.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = progress + 10
                quality = value / 100f
                tv_quality.text = "$value%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        qib_save.setOnClickListener {
            MyPermissionsUtils.requestPermissionsTurn(
                    mActivity, "需要存储权限，用于图片，文件的获取和保存，实现功能", object : MyPermissionsUtils.HavePermissionListener {
                override fun noPermission() {
                    super.noPermission()
                }

                override fun havePermission() {
                    // Locks the settings for the batch, because compress reads pixel and quality
                    // again for every video.
                    sb_pixel.isEnabled = false
                    sb_pixel.alpha = 0.5f
                    sb_quality.isEnabled = false
                    sb_quality.alpha = 0.5f
                    qib_save.isEnabled = false
                    Toast.makeText(mContext, "开始压缩", Toast.LENGTH_SHORT).show()
                    isCompress = true
                    compress(videos[compressIndex].path)
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Defaults of 0.5 halve the width, height and bitrate until a slider is moved.
     */
    private var pixel = 0.5f
    private var quality = 0.5f
    fun compress(videoPath: String) {
        val mediaInfo = RxFFmpegMediaInfo(videoPath)
        mediaInfo.print()
        // A random file name in the app's video folder keeps outputs from overwriting each other.
        val outputPath = "${App.getContext().videoPath}/${FileUtils.getRandomFileName()}.mp4"
        val command = RxFFmpegCommandList()
        command.append("-i")
        command.append(videoPath)
        // With pixel 0.5, a 1920x1080 source becomes 960x540; with 0.33, 1920*0.33/2 = 316.8
        // truncates to 316, giving a width of 632.
        command.append("-vf")
        // Scale both sides by pixel, rounded down to even numbers
        command.append("scale=trunc(iw*$pixel/2)*2:trunc(ih*$pixel/2)*2")
        // The video bit rate is the source's (in kb/s) scaled by the quality setting.
        command.append("-b:v")
        // A 4000 kb/s source at quality 0.5 gives "2000k"; toInt drops any fraction.
        command.append("${(mediaInfo.bitRate * quality).toInt()}k")
        command.append(outputPath)
        // If building or starting the command throws, the error goes to onFail, so the batch still
        // moves on to the next video.
        try {
            myRxFFmpegSubscriber = MyRxFFmpegSubscriber(this)
                    .setListener(this).setOutputPath(outputPath)
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(command.build())
                    .safeSubscribe(myRxFFmpegSubscriber!!)
        } catch (e: Exception) {
            e.printStackTrace()
            onFail(e.message, outputPath)
        }
    }


    /**
     * Adds the output to the system media store and marks the item at 100 before deciding whether
     * to continue.
     */
    override fun onSuccess(outputPath: String) {
        MediaUtils.refreshSystemMedia(this, outputPath)
        adapter.setCompressPosition(compressIndex, 100)
        successSize++
        if (successSize + failSize == videos.size) {
            compressOver()
        } else {
            compressIndex++
            if (compressIndex < videos.size) {
                compress(videos[compressIndex].path)
            }
        }
    }

    /**
     * Non-positive values are ignored, keeping the item from looking reset; onFail uses -100 to
     * mark a failed item.
     */
    override fun onProgress(progress: Int) {
        if (progress > 0) {
            adapter.setCompressPosition(compressIndex, progress)
        }
    }

    /**
     * Deletes the partial output file before counting the failure and moving to the next video.
     */
    override fun onFail(errorMsg: String?, outputPath: String) {
        MediaUtils.deleteVideo(this, outputPath)
        adapter.setCompressPosition(compressIndex, -100)
        failSize++
        if (successSize + failSize == videos.size) {
            compressOver()
        } else {
            compressIndex++
            if (compressIndex < videos.size) {
                compress(videos[compressIndex].path)
            }
        }
    }

    private fun compressOver() {
        // Clearing the flag lets back exit without asking; the summary dialog can only be closed
        // with its button.
        isCompress = false
        QMUIDialog.MessageDialogBuilder(this)
                .setMessage("压缩结束，${successSize}个压缩成功，${failSize}压缩失败!")
                .addAction(
                        "确定"
                ) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show()
    }

    override fun onResume() {
        // Progress 0 means nothing was saved, so the preview shows the 100 ms frame; otherwise it
        // returns to the position saved in onPause.
        if (sb_video.progress == 0) {
            video_view.seekTo(100)
        } else {
            video_view.seekTo(sb_video.progress)
        }
        super.onResume()
    }

    override fun onPause() {
        if (video_view.isPlaying) {
            // Saves the playback position before pausing so that onResume can seek back to it.
            sb_video.progress = video_view.currentPosition
            video_view.pause()
            ib_play.setImageResource(R.mipmap.ic_video_play)
        }
        super.onPause()
    }

    /**
     * True from the permission grant until compressOver; doOnBackPressed reads it.
     */
    var isCompress = false
    override fun doOnBackPressed() {
        if (isCompress) {
            // Asks before leaving during a compression; confirming finishes the activity, and
            // onDestroy then disposes the running subscriber.
            QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("正在压缩视频，确定要退出吗？")
                    .addAction(
                            "取消", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            dialog?.dismiss()
                        }
                    }
                    )
                    .addAction(
                            "确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            dialog?.dismiss()
                            finish()
                        }
                    }
                    ).show()
        } else {
            super.doOnBackPressed()
        }
    }

    override fun onDestroy() {
        // Disposes the subscriber of the compression in progress when the activity is destroyed.
        myRxFFmpegSubscriber?.dispose()
        super.onDestroy()
    }

/**
 * Each message copies the playback position into the seek bar and reposts itself after 50 ms; once
 * playback stops it shows the play icon and stops reposting.
 */
private val handler = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (video_view.isPlaying) {
            if (!isDragSb) {
                sb_video.progress = video_view.currentPosition
            }
            postDelayed(runnable, 50)
        } else {
            ib_play.setImageResource(R.mipmap.ic_video_play)
        }
    }

    // The runnable calls start, which sends the message that handleMessage receives, closing the
    // loop.
    private val runnable = Runnable { this.start() }
    fun start() {
        sendEmptyMessage(0)
    }
}

    companion object {
        private const val paramsVids = "VIDS"
        /**
         * A null context is ignored; the list is passed under paramsVids, which init reads.
         */
        fun show(context: Context?, videos: ArrayList<MediaModel>) {
            if (context != null) {
                context.startActivity<CompressVidActivity>(paramsVids to videos)
            }
        }
    }
}
