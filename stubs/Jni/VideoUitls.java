// Replacement for the EpEditor library's VideoUitls: only the members this app calls, read with Debian's ffprobe.
package Jni;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoUitls {

    /** Length of the media in microseconds, 0 when ffprobe can't read it. */
    public static long getDuration(String path) {
        String out = probe("-show_entries", "format=duration", path).trim();
        try {
            return (long) (Double.parseDouble(out.substring(out.indexOf('=') + 1)) * 1_000_000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The stand-ins' helper: ffprobe's "key=value" lines for the given arguments, "" on failure. */
    public static String probe(String... args) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "default=nw=1"));
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (InputStream in = p.getInputStream()) {
                String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return p.waitFor() == 0 ? out : "";
            }
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }
}
