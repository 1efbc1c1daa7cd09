// Replacement for RxFFmpeg's RxFFmpegInvoke: only the members this app calls. Commands run in Debian's ffmpeg
// (through EpEditor.run), media info comes from ffprobe.
package io.microshow.rxffmpeg;

import Jni.VideoUitls;
import VideoHandle.EpEditor;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.CancellationException;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Emits {progress 0-100, time written in microseconds} on the main thread, then completes or fails. */
    public Flowable<long[]> runCommandRxJava(String[] command) {
        return Flowable.<long[]>create(emitter -> {
            String error;
            try {
                error = EpEditor.run(Arrays.asList(command), 0, (progress, time) -> {
                    if (emitter.isCancelled()) throw new CancellationException();
                    emitter.onNext(new long[]{(long) (progress * 100), time});
                });
            } catch (CancellationException e) {
                return;
            }
            if (error == null) emitter.onComplete();
            else emitter.tryOnError(new Exception(error));
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** "key=value unit;" entries of the first video stream: bit rate in kb/s and frame rate in fps. */
    public String getMediaInfo(String path) {
        StringBuilder info = new StringBuilder();
        for (String line : VideoUitls.probe("-select_streams", "v:0", "-show_entries", "stream=bit_rate,r_frame_rate", path).split("\n")) {
            String[] kv = line.trim().split("=");
            try {
                if (kv[0].equals("bit_rate"))
                    info.append("videostream_codecpar_bit_rate=" + Long.parseLong(kv[1]) / 1000 + " kb/s;");
                if (kv[0].equals("r_frame_rate")) {
                    String[] f = kv[1].split("/");
                    info.append("videostream_r_frame_rate=" + Double.parseDouble(f[0]) / Double.parseDouble(f[1]) + " fps;");
                }
            } catch (RuntimeException ignored) {
                // N/A values are left out
            }
        }
        return info.toString();
    }
}
