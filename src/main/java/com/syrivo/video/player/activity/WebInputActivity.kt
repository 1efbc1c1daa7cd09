/*
 * Takes a web address typed into et_web and opens WebScreenshotActivity with it as the "url"
 * extra. Four shortcut buttons, compared against the View passed to onWebInputBtnClick, edit the
 * text and move the cursor to the end.
 */
package com.syrivo.video.player.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import kotlinx.android.synthetic.main.activity_web_input.*
import org.jetbrains.anko.startActivity

class WebInputActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_web_input
    }

    override fun init() {
        topBar.setTitle("网页截图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        tv_web_start.setOnClickListener {
            val web = et_web.text.toString()
            // Only emptiness is checked; the text is passed on exactly as typed.
            if (web.isEmpty()) {
                ToastUtils.showLong("请输入网址")
            } else {
                startActivity<WebScreenshotActivity>("url" to web)
            }
        }
    }

    fun onWebInputBtnClick(v: View) {
        if (v == ib_https) {
            val https = "https://" + et_web.text
            et_web.setText(https)
            et_web.setSelection(https.length)
        } else if (v == ib_http) {
            val http = "http://" + et_web.text
            et_web.setText(http)
            et_web.setSelection(http.length)
        } else if (v == ib_www) {
            val www = et_web.text.toString() + "www."
            et_web.setText(www)
            et_web.setSelection(www.length)
        } else if (v == ib_com) {
            val com = et_web.text.toString() + ".com"
            et_web.setText(com)
            et_web.setSelection(com.length)
        }
    }
}
