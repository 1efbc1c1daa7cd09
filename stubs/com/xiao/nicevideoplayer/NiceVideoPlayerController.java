// Replacement for the NiceVideoPlayer library: the base of the controllers laid over a NiceVideoPlayer.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    /**
     * playState: one of the NiceVideoPlayer.STATE_ values.
     */
    protected abstract void onPlayStateChanged(int playState);

    /**
     * Told when the player enters or leaves full screen.
     */
    protected void onFullScreenChanged(boolean fullScreen) {
    }
}
