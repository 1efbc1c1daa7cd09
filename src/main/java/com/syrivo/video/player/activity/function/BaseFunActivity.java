/*
 * Shared base for media-editing screens. A subclass reads its inputs from intent extras through
 * the load methods and sets up its top bar with initTopBar, whose confirm button calls save. save
 * asks for storage permission and, once it is granted, calls the subclass's doSave. The listeners
 * built by onEditorListener and getOnEditorListener handle an editing result on the main thread:
 * they dismiss the progress dialog, then either publish the saved file or delete it. A single
 * progress dialog is shared through mProgressDialog, which is created on the first show and
 * dropped on dismiss.
 */
package com.syrivo.video.player.activity.function;

import VideoHandle.OnEditorListener;

import android.Manifest;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;
import android.widget.VideoView;

import com.syrivo.video.player.R;
import com.syrivo.video.player.activity.SimplePlayer;
import com.syrivo.video.player.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.utils.MediaUtils;
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils;

import java.util.ArrayList;

public abstract class BaseFunActivity extends AdActivity {
    /**
     * Intent extra keys read by the load methods; callers launching a subclass must store its
     * inputs under these names.
     */
    protected static final String VIDEO_PATH = "videoPath";
    protected static final String VIDEO_PATHS = "videoPaths";
    protected static final String IMAGE_PATHS = "imagePaths";
    protected String videoPath;
    protected ArrayList<String> videoPaths;
    protected ArrayList<String> imagePaths;
    protected ProgressDialog mProgressDialog;

    /**
     * Returns false and leaves videoPath unchanged when the extra is missing or an empty string.
     */
    protected boolean loadVideoPath() {
        String path = getIntent().getStringExtra(VIDEO_PATH);
        if (TextUtils.isEmpty(path)) return false;
        videoPath = path;
        return true;
    }

    /**
     * Listener for a job writing to savePath: on success the file is added to the media store,
     * played, and this screen closes; on failure the file at savePath is removed from the media
     * store and from disk. Callbacks are posted with runOnUiThread, so the dialog and navigation
     * run on the main thread whichever thread the editor reports from.
     */
    protected OnEditorListener onEditorListener(String savePath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    // The title is the text after the last slash, e.g. /sdcard/out/a.mp4 gives
                    // a.mp4; with no slash lastIndexOf returns -1, so the whole path becomes the
                    // title.
                    SimplePlayer.Companion.playVideo(mContext, savePath.substring(savePath.lastIndexOf("/") + 1), savePath);
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deleteImage(mContext, savePath);
                    FileUtils.deleteFile(savePath);
                });
            }

            @Override
            public void onProgress(float progress) {
                // Progress is only logged; no UI shows it.
                System.out.println("progress: " + progress);
            }
        };
    }

    protected void playVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        // Loops playback by seeking back to the start and restarting whenever the video ends.
        videoView.setOnCompletionListener(mediaPlayer -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    protected void initTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The confirm button goes through save, which checks storage permission before doSave
        // runs.
        topBar.addRightImageButton(R.mipmap.ic_complete, R.id.top_bar_right_image).setOnClickListener(v -> save());
    }

    /**
     * A null list and an empty list both count as missing and leave videoPaths as it was.
     */
    protected boolean loadVideoPaths() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(VIDEO_PATHS);
        if (paths == null || paths.isEmpty()) return false;
        videoPaths = paths;
        return true;
    }

    /**
     * Same rules as loadVideoPaths, applied to imagePaths.
     */
    protected boolean loadImagePaths() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        if (paths == null || paths.isEmpty()) return false;
        imagePaths = paths;
        return true;
    }

    protected void showProgressDialog() {
        showProgressDialog("处理中...");
    }

    /**
     * The message is only set when the dialog is created, so a second call with new text while the
     * dialog object still exists keeps the first text, e.g. showing A and then B still reads A.
     */
    protected void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            // Neither the back key nor a touch outside can close it; only progressDialogDismiss
            // does.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(msg);
        }
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    protected void progressDialogDismiss() {
        // The field is cleared only when the dialog was showing, which lets the next
        // showProgressDialog build a fresh dialog with its own message.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 视频处理结束监听
     */
    public interface SaveListener {
        void success();
        void failure();
    }
    /**
     * Variant whose success path shows a toast and finishes only when success is true; only the
     * first SaveListener is called, after the dialog is dismissed and the media store refreshed,
     * and before any finish.
     */
    protected OnEditorListener getOnEditorListener(final String savePath, boolean success, SaveListener... saveListeners) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");

                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    if (saveListeners!=null && saveListeners.length>0)saveListeners[0].success();
                    if (success){
                        Toast.makeText(mContext, "保存成功~", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    progressDialogDismiss();
                    MediaUtils.refreshSystemMedia(mContext,savePath);
                    MediaUtils.refreshSystemMedia(mContext,savePath);
                    // The output file is deleted after the media store refresh, then a toast asks
                    // the user to pick another video before the listener's failure runs.
                    FileUtils.delFile(savePath);
                    Toast.makeText(getApplicationContext(),"可能格式不支持或已处理过，请更换视频",Toast.LENGTH_SHORT).show();
                    if (saveListeners!=null && saveListeners.length>0)saveListeners[0].failure();
                });
            }

            @Override
            public void onProgress(float progress) {
                System.out.println("progress: " + progress);
            }
        };
    }

    protected void save(){
        // Asks for read and write external storage permission; doSave runs only from
        // havePermission.
        MyPermissionsUtils.requestPermissionsTurn(mActivity, "需要存储权限，用于图片，文件的获取和保存，实现功能", new MyPermissionsUtils.HavePermissionListener() {
            @Override
            public void havePermission() {
                doSave();
            }
            @Override
            public void noPermission() {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Performs the actual save; save calls it once storage permission is granted.
     */
    protected abstract void doSave();
}
