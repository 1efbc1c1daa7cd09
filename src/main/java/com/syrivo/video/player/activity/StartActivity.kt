/*
 * Opens LauncherActivity. PrivacyDialog.showPrivacy returns whether it showed a dialog. If it did,
 * accepting opens LauncherActivity and declining just closes. If it did not, LauncherActivity
 * opens at once.
 */
package com.syrivo.video.player.activity

import com.syrivo.video.player.R
import com.syrivo.video.player.base.BaseActivity
import com.syrivo.video.player.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_start
    }

    override fun init() {
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                // Declining closes this screen without opening LauncherActivity.
                override fun onNegtiveClick() {
                    finish()
                }
            })) {
            // privacy dialog not shown, go straight on
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
