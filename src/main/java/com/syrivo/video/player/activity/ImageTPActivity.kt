package com.syrivo.video.player.activity

/**
 * TPActivity for the images of "MODEL_LIST".
 */
class ImageTPActivity : TPActivity() {
    override val type: Int
        get() = 1
}
