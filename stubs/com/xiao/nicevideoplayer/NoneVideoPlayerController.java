// Replacement for the NiceVideoPlayer library: a controller with no buttons, for callers that only want
// the play-state changes.
package com.xiao.nicevideoplayer;

import android.content.Context;

public class NoneVideoPlayerController extends NiceVideoPlayerController {

    public NoneVideoPlayerController(Context context) {
        super(context);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
    }
}
