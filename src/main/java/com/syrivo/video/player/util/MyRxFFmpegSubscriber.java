/*
 * Bridges RxFFmpeg callbacks to a Listener: the chained setters set the listener and output path
 * before the run, then every finish, progress and error callback checks alive and forwards only
 * while the activity is still held and not finishing.
 */
package com.syrivo.video.player.util;

import android.app.Activity;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.lang.ref.WeakReference;

/**
 * Passes an FFmpeg run's finish, progress and error on to a Listener together with the output path.
 * Nothing is passed on once the activity is gone.
 */
public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
    /**
     * Held weakly so a long FFmpeg run does not keep a closed activity in memory; alive treats a
     * cleared reference as gone.
     */
    private final WeakReference<Activity> activity;
    private Listener listener;
    private String outputPath;

    public MyRxFFmpegSubscriber(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public MyRxFFmpegSubscriber setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public MyRxFFmpegSubscriber setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    private boolean alive() {
        Activity a = activity.get();
        return listener != null && a != null && !a.isFinishing();
    }

    @Override
    public void onFinish() {
        if (alive()) listener.onSuccess(outputPath);
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        if (alive()) listener.onProgress(progress);
    }

    /**
     * Cancel is not forwarded, so the listener hears nothing of a cancelled run.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
        if (alive()) listener.onFail(message, outputPath);
    }

    public interface Listener {
        void onSuccess(String outputPath);

        void onProgress(int progress);

        void onFail(String errorMsg, String outputPath);
    }
}
