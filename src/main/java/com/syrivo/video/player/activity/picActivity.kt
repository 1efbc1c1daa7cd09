/*
 * Lists the image files of one asset folder in a two-column grid and saves a tapped image to local
 * storage once the storage permission is granted. The folder and the title both come from the
 * "type" extra, which defaults to 1, and the adapter and the click handler share the same sorted
 * names list, so a position always indexes the same file.
 */
package com.syrivo.video.player.activity

import android.Manifest
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.util.AssetsUtils
import kotlinx.android.synthetic.main.activity_pic.*
import org.jetbrains.anko.startActivity

/**
 * Shows picture set "type" (1 to 5), the images in the asset folder pic<type>/. Tapping one saves
 * it to the album.
 */
class picActivity : AdActivity() {
    companion object {
        fun showpic(context: Context, type: Int) {
            // The number picks the asset folder, for example 3 opens pic3/.
            context.startActivity<picActivity>("type" to type)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_pic
    }

    override fun init() {
        val folder = "pic" + intent.getIntExtra("type", 1)
        topBar.setTitle("图集" + intent.getIntExtra("type", 1))
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // Sorting by name fixes the grid order. A folder that gives no list yields an empty grid.
        val names = assets.list(folder)?.sorted()?.toMutableList() ?: ArrayList()
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pic, names) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // Each bind decodes the bitmap from assets again, using the path
                // "<folder>/<name>".
                holder.getView<ImageView>(R.id.iv_item).setImageBitmap(AssetsUtils.getImage(mContext, "$folder/$item"))
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            MyPermissionsUtils.requestPermissionsTurn(mActivity, "需要存储权限，用于图片的保存", object : MyPermissionsUtils.HavePermissionListener {
                override fun havePermission() {
                    // The saved name joins the folder and the file, for example pic3/a.jpg is
                    // saved as pic3_a.jpg, so equal names in different sets do not overwrite each
                    // other.
                    AssetsUtils.saveAssetsImg2Local("$folder/${names[position]}", "${folder}_${names[position]}")
                    ToastUtils.showLong("已保存到相册")
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Two columns.
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.adapter = adapter
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }
}
