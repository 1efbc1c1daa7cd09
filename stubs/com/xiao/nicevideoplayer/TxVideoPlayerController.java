// Replacement for the NiceVideoPlayer library: its standard controller (title, play/pause, position,
// seek bar, length, full screen), built in code; only what this app calls.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final TextView title;
    private final ImageView playPause;
    private final TextView position;
    private final SeekBar seekBar;
    private final TextView length;
    private final TextView fullScreen;
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 500);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        title = text("");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        playPause = new ImageView(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        position = text(time(0));
        seekBar = new SeekBar(context);
        length = text(time(0));
        fullScreen = text("全屏");
        bar.addView(playPause);
        bar.addView(position);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(length);
        bar.addView(fullScreen);
        // The title and the bar stay on screen the whole time here. The library's controller hides
        // them after some seconds of playback and shows them again on a tap.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playPause.setOnClickListener(v -> {
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else {
                mNiceVideoPlayer.restart();
            }
        });
        fullScreen.setOnClickListener(v -> {
            if (!mNiceVideoPlayer.exitFullScreen()) mNiceVideoPlayer.enterFullScreen();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) position.setText(time(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mNiceVideoPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        boolean playing = playState == NiceVideoPlayer.STATE_PLAYING
                || playState == NiceVideoPlayer.STATE_BUFFERING_PLAYING;
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdate);
        if (playing) post(progressUpdate);
        if (playState == NiceVideoPlayer.STATE_ERROR) title.setText("视频无法播放");
    }

    @Override
    protected void onFullScreenChanged(boolean full) {
        fullScreen.setText(full ? "退出全屏" : "全屏");
    }

    private void updateProgress() {
        int duration = mNiceVideoPlayer.getDuration();
        int current = mNiceVideoPlayer.getCurrentPosition();
        seekBar.setMax(duration);
        if (!seekBar.isPressed()) {
            seekBar.setProgress(current);
            position.setText(time(current));
        }
        length.setText(time(duration));
    }

    private TextView text(String s) {
        TextView view = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setText(s);
        return view;
    }

    private static String time(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
