/*
 * Plays one video in a player with a title bar and two banner ads. Callers start it through
 * playVideo, which puts the title and video into intent extras. init reads them back, sets up the
 * player with its controller and starts playback. The player is paused with the activity and
 * released on destroy, and a back press leaves full screen before it closes the screen.
 */
package com.syrivo.video.player.activity

import android.content.Context
import android.view.View
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.xiao.nicevideoplayer.TxVideoPlayerController
import kotlinx.android.synthetic.main.activity_simple_play.*
import org.jetbrains.anko.startActivity

class SimplePlayer : AdActivity() {
    companion object {
        private const val paramsTitle = "title"
        private const val paramsVideo = "VIDEO"
        /**
         * A null context does nothing, and the extra keys match the ones init reads.
         */
        fun playVideo(context: Context?, title: String?, video: String?) {
            context?.let {
                it.startActivity<SimplePlayer>(
                    paramsTitle to title,
                    paramsVideo to video
                )
            }
        }
    }

    private lateinit var mPath: String
    private lateinit var title: String
    override fun getContentViewId(): Int {
        return R.layout.activity_simple_play
    }

    override fun init() {
        topBar.addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    finish()
                }
            })
        mPath = intent.getStringExtra(paramsVideo) ?: ""
        // Without a video there is nothing to play, so the activity closes before the player is
        // set up.
        if (mPath.isEmpty()) {
            finish()
            return
        }
        title = intent.getStringExtra(paramsTitle) ?: ""
        topBar.setTitle(title)
        video_player.setUp(mPath, null)
        val controller = TxVideoPlayerController(this)
        // The controller's title is blanked, so the title appears only in the top bar.
        controller.setTitle("")
        video_player.setController(controller)
        video_player.start()

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun onPause() {
        super.onPause()
        video_player.pause()
    }

    override fun onDestroy() {
        if (video_player != null) {
            video_player.release()
        }
        super.onDestroy()
    }

    override fun doOnBackPressed() {
        // Back first leaves full screen, and only a later press reaches the default back handling.
        if (video_player != null && video_player.isFullScreen) {
            video_player?.exitFullScreen()
        } else {
            super.doOnBackPressed()
        }
    }
}
