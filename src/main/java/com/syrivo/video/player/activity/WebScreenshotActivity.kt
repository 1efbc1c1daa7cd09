/*
 * Loads the address from the "url" extra into a WebView and turns the whole page into an image.
 * The top-bar button, or connectSuccessful once a connection is made, calls save. save draws the
 * page's Picture into a bitmap, writes it as a JPG and opens TPActivity with a one-item MediaModel
 * list. Whole-document drawing is enabled before the layout is set so the capture covers more than
 * the visible part. A back press goes to the WebView first.
 */
package com.syrivo.video.player.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.webkit.WebView
import com.blankj.utilcode.util.ToastUtils
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.util.ImageUtils
import com.quexin.pickmedialib.model.MediaModel
import kotlinx.android.synthetic.main.activity_web_screenshot.*
import org.jetbrains.anko.startActivity

class WebScreenshotActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_web_screenshot
    }

    /**
     * This must run before any WebView is created, which is why it happens before the content view
     * is set.
     */
    override fun setContentViewBefore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
    }

    override fun init() {
        topBar.setTitle("网页截图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        val url = intent.getStringExtra("url")
        // A null or empty address closes the screen before the save button is added.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        wv_web_screenshot.loadUrl(url)

        topBar.addRightImageButton(R.mipmap.ic_tp, R.id.top_bar_right_image)
            .setOnClickListener {
                if (!App.getContext().isConnected) {
                    ToastUtils.showLong("请先连接设备")
                    showConnectDialog()
                    return@setOnClickListener
                }
                save()
            }

    }

    override fun connectSuccessful() {
        save()
    }

    private fun save() {
        showLoading("正在截图")
        // The capture, the JPG write and the navigation all run later on the main thread, through
        // the top bar's message queue.
        topBar.post {
            val picture = wv_web_screenshot.capturePicture()
            // ARGB_8888 takes 4 bytes per pixel, so a 1080×10000 page needs about 43 MB.
            val bitmap = Bitmap.createBitmap(
                picture!!.width,
                picture.height,
                Bitmap.Config.ARGB_8888
            )
            picture.draw(Canvas(bitmap))
            val path = ImageUtils.saveBitmapJPG(mActivity, bitmap)
            // A path of "/dir/b.jpg" gives the name "b.jpg".
            val name = path.substring(path.lastIndexOf("/") + 1)
            val list = ArrayList<MediaModel>()
            list.add(MediaModel().apply {
                this.path = path
                this.name = name
            })
            startActivity<TPActivity>(
                "MODEL_LIST" to list,
                "TYPE" to 1,
                "AUTO_PLAY" to 0
            )
            // The loader is hidden only after TPActivity has been requested.
            hideLoading()
        }
    }

    override fun doOnBackPressed() {
        // When onBack() returns true, the press is consumed and the activity stays open.
        if (wv_web_screenshot.onBack()) {
            return
        }
        super.doOnBackPressed()
    }
}
