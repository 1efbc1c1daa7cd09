/*
 * Lets the user splice the picked images in a vertical or a horizontal layout, then save the
 * result and send it on. The image list comes in through the "MODEL_LIST" extra and is shared by
 * both fragments. Two tabs switch the ViewPager between those fragments. The top-bar button, or
 * connectSuccessful once a connection is made, calls save. save draws the current page's
 * llSplicing view to a JPG, writes that file into the first list entry and opens TPActivity.
 */
package com.syrivo.video.player.activity

import com.syrivo.video.player.base.BaseFragment
import com.blankj.utilcode.util.ToastUtils
import com.syrivo.video.player.App
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.adapter.FragmentAdapter
import com.syrivo.video.player.fragment.HorizontalFragment
import com.syrivo.video.player.fragment.VerticalFragment
import com.syrivo.video.player.util.ImageUtils
import com.quexin.pickmedialib.model.MediaModel
import kotlinx.android.synthetic.main.activity_splicing.*
import org.jetbrains.anko.startActivity

class SplicingActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_splicing
    }

    /**
     * Both fields are assigned in initPages; save reads the one that matches
     * view_pager.currentItem.
     */
    private lateinit var verticalFragment: VerticalFragment
    private lateinit var horizontalFragment: HorizontalFragment

    /**
     * save overwrites only entry 0 and forwards the whole list, so every later entry keeps its own
     * path and name.
     */
    private var modelList = ArrayList<MediaModel>()

    override fun init() {
        topBar.setTitle("拼接图片")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_tp, R.id.top_bar_right_image).setOnClickListener {
            // When there is no connection, the connect dialog is shown and connectSuccessful
            // retries save later.
            if (!App.getContext().isConnected) {
                ToastUtils.showLong("请先连接设备")
                showConnectDialog()
                return@setOnClickListener
            }
            save()
        }

        // A missing extra becomes an empty list, which the check below turns into finish().
        modelList = intent.getParcelableArrayListExtra("MODEL_LIST") ?: ArrayList()
        if (modelList.size == 0) {
            ToastUtils.showLong("请选择图片")
            finish()
            return
        }

        //设置初始选择的tab
        tv_vertical.isSelected = true

        //点击事件
        tv_vertical.setOnClickListener {
            // Tapping the selected tab does nothing. Index 0 is vertical and index 1 is
            // horizontal, which matches the order in which initPages adds the fragments.
            if (tv_vertical.isSelected) return@setOnClickListener
            tv_vertical.isSelected = true
            tv_horizontal.isSelected = false
            view_pager.currentItem = 0
        }
        tv_horizontal.setOnClickListener {
            if (tv_horizontal.isSelected) return@setOnClickListener
            tv_vertical.isSelected = false
            tv_horizontal.isSelected = true
            view_pager.currentItem = 1
        }
        //初始化ViewPager
        initPages()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    override fun connectSuccessful() {
        save()
    }

    /**
     * 保存图片
     */
    private fun save() {
        showLoading("正在保存图片")
        // The bitmap capture and the JPG write run on a worker thread; hiding the loader and
        // navigating are posted back with runOnUiThread.
        Thread(Runnable {
            val bitmap =
                ImageUtils.getViewBitmap(if (view_pager.currentItem == 0) verticalFragment.llSplicing else horizontalFragment.llSplicing)
            val path = ImageUtils.saveBitmapJPG(mActivity, bitmap)
            runOnUiThread {
                hideLoading()
                // A path of "/dir/a.jpg" gives the name "a.jpg".
                val name = path.substring(path.lastIndexOf("/") + 1)
                // Entry 0 always exists here, because init finishes when the list is empty.
                modelList[0].path = path
                modelList[0].name = name
                startActivity<TPActivity>(
                    "MODEL_LIST" to modelList,
                    "TYPE" to 1,
                    "AUTO_PLAY" to 0
                )
            }

        }).start()
    }

    private fun initPages() {
        //ViewPager的数据

        val fragments = ArrayList<BaseFragment>()
        verticalFragment = VerticalFragment(modelList)
        horizontalFragment = HorizontalFragment(modelList)
        fragments.add(verticalFragment)
        fragments.add(horizontalFragment)

        //设置数据
        view_pager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // With a limit of 2, both fragments stay created, so either llSplicing can be drawn
        // whichever tab is open.
        view_pager.offscreenPageLimit = fragments.size

    }

}
