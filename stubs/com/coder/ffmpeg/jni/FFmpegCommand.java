// Replacement for the FFmpegCommand library: only the members this app calls; runs Debian's ffmpeg.
package com.coder.ffmpeg.jni;

import VideoHandle.EpEditor;

import com.coder.ffmpeg.call.CommonCallBack;

import java.util.Arrays;

public class FFmpegCommand {

    /** Runs the ffmpeg arguments on the calling thread, reporting to the callback as it goes. */
    public static void runCmd(String[] cmd, CommonCallBack callBack) {
        callBack.onStart();
        String error = EpEditor.run(Arrays.asList(cmd), 0, (progress, time) -> callBack.onProgress((int) (progress * 100), time));
        if (error == null) callBack.onComplete();
        else callBack.onError(1, error);
    }
}
