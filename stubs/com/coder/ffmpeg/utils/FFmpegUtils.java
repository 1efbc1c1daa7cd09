// Replacement for the FFmpegCommand library's FFmpegUtils: only the members this app calls.
package com.coder.ffmpeg.utils;

public class FFmpegUtils {

    /** Converts a video; ffmpeg picks the container and codecs from the target's extension. */
    public static String[] transformVideo(String srcFile, String targetFile) {
        return new String[]{"-i", srcFile, targetFile};
    }
}
