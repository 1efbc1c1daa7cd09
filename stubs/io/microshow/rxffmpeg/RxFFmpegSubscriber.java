// Replacement for RxFFmpeg's RxFFmpegSubscriber: only the members this app calls. Disposing it cancels the
// command (the ffmpeg process ends) and reports onCancel.
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;

import org.reactivestreams.Subscription;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<long[]>, Disposable {
    private volatile Subscription subscription;
    private volatile boolean disposed, done;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        if (disposed) s.cancel();
        else s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(long[] progress) {
        onProgress((int) progress[0], progress[1]);
    }

    @Override
    public void onError(Throwable t) {
        done = true;
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
        done = true;
        onFinish();
    }

    @Override
    public void dispose() {
        if (disposed) return;
        disposed = true;
        if (subscription != null) subscription.cancel();
        if (!done) onCancel();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
