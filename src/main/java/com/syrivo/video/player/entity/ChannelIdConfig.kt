/*
 * Maps the build's channel string resource to a numeric channel id through a fixed lookup table.
 */
package com.syrivo.video.player.entity

import com.syrivo.video.player.App
import com.syrivo.video.player.R

object ChannelIdConfig {
    private val values = hashMapOf("huawei" to 8, "vivo" to 9, "xiaomi" to 11, "oppo" to 12, "tecent" to 13, "wandoujia" to 14, "three" to 15, "baidu" to 16,"honor" to 21, "meizu" to 17)

    @JvmStatic
    fun getValue(): Int? = values[App.getContext().getString(R.string.channel)]
}
