/*
 * Reads a media file's bit rate and frame rate once, in the constructor, from the text that
 * RxFFmpegInvoke.getMediaInfo returns for the path. The text is split into ';'-separated key=value
 * entries, and only two keys are matched. For each match, the part of the value before its last
 * space is parsed as a float. A key that never appears leaves its field at the constructor
 * default, and the getters return whatever the constructor settled on.
 */
package com.syrivo.video.player.entity.event;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class RxFFmpegMediaInfo {
    private float bitRate;
    private float frameRate;
    private static final String BIT_RATE_TITLE = "videostream_codecpar_bit_rate";
    private static final String FRAME_RATE_TITLE = "videostream_r_frame_rate";

    private final String path;

    public RxFFmpegMediaInfo(String path) {
        // These defaults hold whenever the media info text lacks the matching key.
        bitRate = 400;  // 默认值
        frameRate = 50;

        this.path = path;

        // Runs synchronously inside the constructor, so building this object waits for the media
        // info query to return.
        String mediaInfo = RxFFmpegInvoke.getInstance().getMediaInfo(path);
        System.out.println(mediaInfo);

        String[] mediaInfos = mediaInfo.split(";");
        for (String info : mediaInfos) {
            // 取值中最后一个空格之前的数字部分
            String[] keyValue = info.split("=");
            // Entries with no '=' are skipped; if an entry has more than one '=', only the text
            // between the first and second counts as the value.
            if (keyValue.length > 1){
                if (keyValue[0].equals(BIT_RATE_TITLE)) {
                    // The value must contain a space: for "key=12.5 x" this keeps "12.5", but with
                    // no space lastIndexOf gives -1 and substring(0, -1) throws
                    // StringIndexOutOfBoundsException out of the constructor.
                    String bitrate_str = keyValue[1].substring(0, keyValue[1].lastIndexOf(" "));
                    bitRate = Float.parseFloat(bitrate_str);
                }

                // Tested independently of the bit rate key, so a key that repeats later in the
                // text overwrites the earlier value.
                if (keyValue[0].equals(FRAME_RATE_TITLE)) {
                    String frame_rate_str = keyValue[1].substring(0, keyValue[1].lastIndexOf(" "));
                    frameRate = Float.parseFloat(frame_rate_str);
                }
            }
        }
    }

    public String getPath() {
        return path;
    }

    public float getBitRate() {
        return bitRate;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void print() {
        System.out.println("RxFFmpegMediaInfo{" +
                "bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                '\'' +
                '}');
    }
}
