/*
 * Shows a list of audio files for casting: the list is loaded through MediaUtils, and each row can
 * be deleted, renamed or sent to TPActivity. The add button asks for record and storage
 * permissions, then opens a RecordDialog popup. A RecordEvent handled by doEventMessage on the
 * main thread puts the new recording at the top of the list. The adapter is built in initAdapter,
 * and later calls rely on it existing.
 */
package com.syrivo.video.player.activity

import android.Manifest
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.syrivo.video.player.R
import com.syrivo.video.player.ad.AdActivity
import com.syrivo.video.player.entity.RecordEvent
import com.syrivo.video.player.view.RecordDialog
import com.syrivo.video.player.view.RenameDialog
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.utils.MediaUtils
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils
import kotlinx.android.synthetic.main.activity_audio_tp.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class AudioTPActivity : AdActivity() {

    /**
     * Assigned only in initAdapter; the load callback and doEventMessage would throw if they
     * touched it first.
     */
    private lateinit var listAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>

    override fun getContentViewId(): Int {
        return R.layout.activity_audio_tp
    }

    override fun init() {

        topBar.setTitle("音频投屏")
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // Must run before loadAudioJava, whose callback writes into listAdapter.
        initAdapter()

        // setNewInstance replaces whatever the list held with the loaded audio.
        MediaUtils.loadAudioJava(mActivity) { list ->
            listAdapter.setNewInstance(list)

        }

        iv_add.setOnClickListener {
            // The recording popup opens only through havePermission, after both RECORD_AUDIO and
            // WRITE_EXTERNAL_STORAGE are requested.
            MyPermissionsUtils.requestPermissionsTurn(mActivity, "需要存储权限，用于图片，文件的获取和保存，实现功能", object : MyPermissionsUtils.HavePermissionListener{
                override fun havePermission() {
                    val dialog = RecordDialog(mContext)
                    // The popup is destroyed on dismiss, so each tap creates a new RecordDialog;
                    // dragging cannot close it.
                    XPopup.Builder(mContext).isDestroyOnDismiss(true)
                            .enableDrag(false)
                            .asCustom(dialog).show()
                }

            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initAdapter() {

        // convert runs on every bind, so the click listeners are set again each time and hold that
        // row's current item.
        listAdapter = object : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_audio) {
            override fun convert(holder: BaseViewHolder, item : MediaModel) {
                holder.setText(R.id.tv_name, item.name)
                holder.setText(R.id.tv_time, item.durationTransform)
                holder.getView<ImageView>(R.id.iv_delete).setOnClickListener {
                    // The position is read when the click happens, not when the row is bound, so
                    // rows shifted by an insert at index 0 still remove or update the right item. A
                    // row already being removed has no position.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) removeAt(holder.adapterPosition)
                }
                holder.getView<ImageView>(R.id.iv_tp).setOnClickListener {
                    tp(item)
                }
                holder.getView<ImageView>(R.id.iv_rename).setOnClickListener {
                    // Rename keeps the original file extension
                    val name = item.name.substringBeforeLast(".")
                    // The text after the last dot is the type, so "my.song.mp3" renamed to "x"
                    // becomes "x.mp3".
                    val type = item.name.substringAfterLast(".")
                    val dialog = RenameDialog(mActivity, name, object : RenameDialog.OnClickBottomListener{
                        override fun onPositiveClick(newname: String) {
                            // The extension is added back to the typed name, so entering "x" for
                            // "song.mp3" stores "x.mp3" in the same row.
                            item.name = "$newname.$type"
                            setData(holder.adapterPosition, item)
                        }

                    })
                    dialog.show()
                }

            }

        }
        recycler_view.adapter = listAdapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.setHasFixedSize(true)
    }

    /**
     * Builds a MediaModel from the event's name, path and duration, inserts it at index 0 and
     * scrolls there so the new recording is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: RecordEvent) {
        val model = MediaModel()
        model.name = event.name
        model.path = event.path
        model.durationTransform = event.duration

        listAdapter.addData(0, model)
        recycler_view.scrollToPosition(0)
    }

    fun tp(model: MediaModel) {
        // Opens TPActivity with the model under "MODEL" and the integer 3 under "TYPE".
        startActivity<TPActivity>(Pair("MODEL", model), Pair("TYPE", 3))
    }
}
