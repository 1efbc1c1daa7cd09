/*
 * init fills the list and the buttons, then calls cast(0). Each later step goes through cast,
 * which updates index, the name, the counter and the picture, resets the play state and asks
 * ScreeningManager to play the item. The autoStep runnable is posted on iv_image and is always
 * removed before cast posts it again, so only one step is ever pending.
 */
package com.syrivo.video.player.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.quexin.pickmedialib.model.MediaModel
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.toupin.lib.screening.ScreeningManager
import kotlinx.android.synthetic.main.activity_tp.*

/**
 * Casts what it is given to the connected device. "TYPE" 1: the images of "MODEL_LIST", with
 * previous/next, and "AUTO_PLAY" 1 steps through them every few seconds; 2: the video of
 * "MODEL_LIST"; 3: the audio "MODEL". Video and audio can be paused and resumed. Callers check
 * for a connected device first.
 */
open class TPActivity : AdActivity() {
    private var list = ArrayList<MediaModel>()
    private var index = 0
    private var paused = false
    // Auto-stepping casts the next item. cast posts this only when a next item exists.
    private val autoStep = Runnable { cast(index + 1) }

    protected open val type: Int
        get() = intent.getIntExtra("TYPE", 1)

    override fun getContentViewId(): Int {
        return R.layout.activity_tp
    }

    override fun init() {
        topBar.setTitle(if (type == 1) "图片投屏" else if (type == 2) "视频投屏" else "音频投屏")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        if (type == 3) {
            // A missing "MODEL" leaves the list empty.
            intent.getParcelableExtra<MediaModel>("MODEL")?.let { list.add(it) }
        } else {
            // A missing extra gives an empty list instead of null.
            list = intent.getParcelableArrayListExtra("MODEL_LIST") ?: ArrayList()
        }
        tv_device.text = "正在投屏到：" + App.getContext().deviceInfo.name

        // For example, two or more images show previous and next. A single image, a video or an
        // audio item hides them.
        val stepping = if (type == 1 && list.size > 1) View.VISIBLE else View.GONE
        tv_previous.visibility = stepping
        tv_next.visibility = stepping
        tv_play.visibility = if (type == 1) View.GONE else View.VISIBLE
        // The bounds checks keep index within 0..list.size-1.
        tv_previous.setOnClickListener { if (index > 0) cast(index - 1) }
        tv_next.setOnClickListener { if (index < list.size - 1) cast(index + 1) }
        tv_play.setOnClickListener {
            // paused is reset to false by each cast, so the first tap after a new item always
            // pauses.
            if (paused) ScreeningManager.getInstance().resume() else ScreeningManager.getInstance().pause()
            paused = !paused
            tv_play.text = if (paused) "播放" else "暂停"
        }
        tv_stop.setOnClickListener {
            ScreeningManager.getInstance().stop()
            finish()
        }

        cast(0)
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun cast(position: Int) {
        index = position
        val model = list[position]
        tv_name.text = model.name
        // The counter is 1-based: position 0 of 3 shows "1/3".
        tv_index.text = "${position + 1}/${list.size}"
        if (type == 3) iv_image.setImageResource(R.drawable.icon_audio) else Glide.with(this).load(model.path).into(iv_image)
        paused = false
        tv_play.text = "暂停"
        // A failed play only shows a toast. The screen stays on this item.
        if (!ScreeningManager.getInstance().play(App.getContext().deviceInfo, model.path, type)) {
            ToastUtils.showLong("投屏失败：" + model.name)
        }
        // Clears any step still pending from an earlier cast, so a manual previous or next does
        // not leave two timers running.
        iv_image.removeCallbacks(autoStep)
        // With 3 images a step is posted at positions 0 and 1 but not at 2, so auto-play stops on
        // the last image.
        if (type == 1 && intent.getIntExtra("AUTO_PLAY", 0) == 1 && position < list.size - 1) {
            iv_image.postDelayed(autoStep, 3000)
        }
    }

    override fun onDestroy() {
        // Drops a pending step so that it cannot run after the screen is destroyed.
        iv_image?.removeCallbacks(autoStep)
        super.onDestroy()
    }
}
