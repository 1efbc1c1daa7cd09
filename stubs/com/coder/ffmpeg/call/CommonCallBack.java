// Replacement for the FFmpegCommand library's CommonCallBack: only the members this app calls.
package com.coder.ffmpeg.call;

public abstract class CommonCallBack {
    public abstract void onStart();

    public abstract void onComplete();

    public abstract void onCancel();

    public abstract void onError(int errorCode, String errorMsg);

    /** Progress 0-100 and the time written in microseconds. */
    public abstract void onProgress(int progress, long pts);
}
