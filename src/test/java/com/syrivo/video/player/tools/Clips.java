package com.syrivo.video.player.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Makes the tools' test clips with Debian's ffmpeg and reads their outputs back with ffprobe. */
final class Clips {
    private Clips() {
    }

    /** A 2 s testsrc clip of the given size with a sine sound track. */
    static String make(File dir, String name, String size) throws Exception {
        File out = new File(dir, name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=25:duration=2",
                "-f", "lavfi", "-i", "sine=duration=2", "-pix_fmt", "yuv420p", "-shortest", out.getPath());
        return out.getPath();
    }

    /** ffprobe's first line for the entries, e.g. "160x120" for stream=width,height. */
    static String probe(String path, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entries,
                "-of", "csv=p=0:s=x", path).trim().split("\n")[0].replaceAll("x+$", "");
    }

    static double seconds(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    /** Mean saturation of the first frame (0 for a grey picture). */
    static double saturation(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + path + ",signalstats",
                "-read_intervals", "%+#1", "-show_entries", "frame_tags=lavfi.signalstats.SATAVG", "-of", "csv=p=0")
                .trim().split("\n")[0]);
    }

    static String run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(Arrays.toString(cmd) + ": " + out);
        return out;
    }

    /** The files in the app's video folder. */
    static List<File> outputs(String videoDir) {
        File[] files = new File(videoDir).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
