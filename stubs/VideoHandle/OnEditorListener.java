// Replacement for the EpEditor library's listener: only the members this app calls.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** Share done, 0 to 1. */
    void onProgress(float progress);
}
