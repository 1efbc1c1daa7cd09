package com.syrivo.video.player.activity

/**
 * TPActivity for the video of "MODEL_LIST".
 */
class VideoTPActivity : TPActivity() {
    override val type: Int
        get() = 2
}
