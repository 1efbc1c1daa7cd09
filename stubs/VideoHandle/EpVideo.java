// Replacement for the EpEditor library's EpVideo: only the members this app calls.
package VideoHandle;

public class EpVideo {
    final String path;
    float clipStart, clipLength;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps length seconds from start; a length of 0 or less keeps the rest of the video. */
    public void clip(float start, float length) {
        clipStart = start;
        clipLength = length;
    }

    public void clip(int start, int length) {
        clip((float) start, (float) length);
    }
}
