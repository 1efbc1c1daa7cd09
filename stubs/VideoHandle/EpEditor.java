// Replacement for the EpEditor library: only the members this app calls. The work is done by Debian's
// ffmpeg (/usr/bin/ffmpeg) on a background thread, so outputs are real files.
package VideoHandle;

import Jni.VideoUitls;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static class OutputOption {
        final String outPath;
        int width, height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /** Runs the ffmpeg arguments (output last); duration in microseconds. */
    public static void execCmd(String[] cmd, long duration, OnEditorListener listener) {
        start(Arrays.asList(cmd), duration, listener);
    }

    /** Writes the video's clip (the whole video without one) to the output path. */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        if (video.clipStart > 0) args.addAll(Arrays.asList("-ss", String.valueOf(video.clipStart)));
        if (video.clipLength > 0) args.addAll(Arrays.asList("-t", String.valueOf(video.clipLength)));
        args.addAll(Arrays.asList("-i", video.path, option.outPath));
        long duration = video.clipLength > 0 ? (long) (video.clipLength * 1_000_000) : 0;
        start(args, duration, listener);
    }

    /**
     * Joins the videos one after another, each fitted (letterboxed) into the option's width x height at
     * 30 fps (concat stalls on mixed frame rates); sound is kept when every video has some.
     */
    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        int w = option.width / 2 * 2, h = option.height / 2 * 2;
        boolean audio = true;
        long duration = 0;
        List<String> args = new ArrayList<>();
        for (EpVideo video : videos) {
            args.addAll(Arrays.asList("-i", video.path));
            duration += VideoUitls.getDuration(video.path);
            audio &= VideoUitls.probe("-show_entries", "stream=codec_type", video.path).contains("codec_type=audio");
        }
        StringBuilder graph = new StringBuilder(), inputs = new StringBuilder();
        for (int i = 0; i < videos.size(); i++) {
            graph.append(String.format("[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:-1:-1,setsar=1,fps=30[v%d];",
                    i, w, h, w, h, i));
            inputs.append("[v").append(i).append(']').append(audio ? "[" + i + ":a]" : "");
        }
        graph.append(inputs).append("concat=n=").append(videos.size()).append(":v=1:a=").append(audio ? 1 : 0).append("[v]");
        if (audio) graph.append("[a]");
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
        if (audio) args.addAll(Arrays.asList("-map", "[a]"));
        args.add(option.outPath);
        start(args, duration, listener);
    }

    private static void start(List<String> args, long duration, OnEditorListener listener) {
        new Thread(() -> {
            if (run(args, duration, (progress, time) -> listener.onProgress(progress)) == null) listener.onSuccess();
            else listener.onFailure();
        }).start();
    }

    /**
     * The stand-ins' runner: ffmpeg -y with the arguments, the output path last. Progress gets the share
     * done (0 to 1) and the time written in microseconds, measured against durationUs (read from the
     * first input when 0). Blocks; returns null on success (exit 0 and a non-empty output), else a
     * message.
     */
    public static String run(List<String> args, long durationUs, BiConsumer<Float, Long> progress) {
        int in = args.indexOf("-i");
        if (durationUs <= 0 && in >= 0 && in + 1 < args.size()) durationUs = VideoUitls.getDuration(args.get(in + 1));
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        cmd.addAll(args);
        Process p = null;
        try {
            p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            StringBuilder line = new StringBuilder();
            String last = "";
            for (int c; (c = err.read()) != -1; ) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = TIME.matcher(line);
                if (m.find() && durationUs > 0) {
                    long t = (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1_000_000);
                    progress.accept(Math.min(1f, t / (float) durationUs), t);
                }
                if (line.length() > 0) last = line.toString();
                line.setLength(0);
            }
            int code = p.waitFor();
            if (code != 0) return "ffmpeg exit " + code + ": " + last;
            return new File(args.get(args.size() - 1)).length() > 0 ? null : "no output";
        } catch (IOException | InterruptedException e) {
            return e.toString();
        } finally {
            if (p != null) p.destroy();
        }
    }
}
