// Replacement for the NiceVideoPlayer library: only the members this app calls. A FrameLayout that plays
// one url through MediaPlayer on a TextureView under a controller; full screen moves its content into
// the activity's content view, in landscape.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;
    /**
     * Not a state the player stays in: told to the controller once the video size is known.
     */
    public static final int STATE_VIDEO_SIZE_KNOWN = 8;

    private final FrameLayout container;
    private NiceVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private String url;
    private int state = STATE_IDLE;
    private int videoWidth;
    private int videoHeight;
    private boolean fullScreen;
    private int normalOrientation;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * headers are not sent: every caller passes null.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setUpStart(String url) {
        setUp(url, null);
        start();
    }

    public void setController(NiceVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * When idle opens the url and plays it once prepared; otherwise the same as restart().
     */
    public void start() {
        // When the player is not idle, this stub goes on through restart(). The library's start()
        // in that case only logs a message and leaves the player as it is.
        if (state != STATE_IDLE) {
            restart();
            return;
        }
        textureView = new TextureView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Fit the video's aspect ratio inside the container.
                int w = getMeasuredWidth();
                int h = getMeasuredHeight();
                if (videoWidth > 0 && videoHeight > 0) {
                    if ((long) w * videoHeight > (long) h * videoWidth) w = h * videoWidth / videoHeight;
                    else h = w * videoHeight / videoWidth;
                    setMeasuredDimension(w, h);
                }
            }
        };
        textureView.setSurfaceTextureListener(this);
        container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Playback goes only through the platform MediaPlayer and never asks for audio focus. The
        // library can also play through IjkPlayer, and it requests audio focus before it opens the
        // url.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            textureView.requestLayout();
            if (controller != null && width > 0 && height > 0) controller.onPlayStateChanged(STATE_VIDEO_SIZE_KNOWN);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (state == STATE_PLAYING) setState(STATE_BUFFERING_PLAYING);
                if (state == STATE_PAUSED) setState(STATE_BUFFERING_PAUSED);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (state == STATE_BUFFERING_PLAYING) setState(STATE_PLAYING);
                if (state == STATE_BUFFERING_PAUSED) setState(STATE_PAUSED);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    /**
     * Plays on after a pause, from the start after completion; after an error opens the url anew.
     */
    public void restart() {
        if (state == STATE_ERROR || mediaPlayer == null) {
            releasePlayer();
            start();
        } else if (state == STATE_PAUSED || state == STATE_COMPLETED || state == STATE_PREPARED) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(int ms) {
        if (isPrepared()) mediaPlayer.seekTo(ms);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        Activity activity = activity();
        if (fullScreen || activity == null) return;
        normalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(container);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        if (controller != null) controller.onFullScreenChanged(true);
    }

    /**
     * Back into the layout; false when it wasn't in full screen.
     */
    public boolean exitFullScreen() {
        Activity activity = activity();
        if (!fullScreen || activity == null) return false;
        activity.setRequestedOrientation(normalOrientation);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        if (controller != null) controller.onFullScreenChanged(false);
        return true;
    }

    /**
     * Releases the MediaPlayer and the video surface; the player is idle again.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        videoWidth = 0;
        videoHeight = 0;
        setState(STATE_IDLE);
    }

    /**
     * Leaves full screen and releases the player.
     */
    public void release() {
        exitFullScreen();
        releasePlayer();
    }

    private boolean isPrepared() {
        return mediaPlayer != null && state >= STATE_PREPARED && state <= STATE_COMPLETED;
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.onPlayStateChanged(state);
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        } else {
            // Moved (full screen): keep drawing into the same texture.
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
