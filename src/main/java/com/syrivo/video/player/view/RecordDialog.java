/*
 * Runs one MediaRecorder per tap cycle: the button calls start while recorder is null and stop
 * otherwise, so a non-null recorder means recording is on. start creates the file and recorder and
 * starts the ticker; stop and onDismiss both go through release, which ends the ticker and frees
 * the recorder, but only stop keeps the file, registering it with the media store and posting the
 * event.
 */
package com.syrivo.video.player.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.quexin.pickmedialib.utils.MediaUtils;
import com.syrivo.video.player.App;
import com.syrivo.video.player.R;
import com.syrivo.video.player.entity.RecordEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom sheet that records from the microphone into App's "audio" folder. The first tap starts,
 * the second stops, posts a RecordEvent(path, name, "mm:ss") and closes. Closing the sheet while
 * recording throws the clip away.
 */
public class RecordDialog extends BottomPopupView {
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private TextView tvTime;
    private TextView tvRecord;
    /**
     * Redraws the elapsed time on tvTime and reposts itself each second; only release removes it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(format(SystemClock.elapsedRealtime() - startTime));
            tvTime.postDelayed(this, 1000);
        }
    };

    public RecordDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_record;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTime = findViewById(R.id.tv_time);
        tvRecord = findViewById(R.id.tv_record);
        tvRecord.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stop();
            }
        });
    }

    private void start() {
        File dir = new File(App.getContext().getRootDirectory() + "/audio");
        dir.mkdirs();
        // A fixed locale keeps the timestamp in ASCII digits whatever the device language, so
        // names stay in the yyyyMMdd_HHmmss shape.
        file = new File(dir, "录音" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            ToastUtils.showLong("录音失败");
            return;
        }
        // Timing starts only after start succeeded; ticker.run shows 00:00 at once and schedules
        // the next tick.
        startTime = SystemClock.elapsedRealtime();
        tvRecord.setText("停止录音");
        ticker.run();
    }

    private void stop() {
        // Measured before release so the stop itself is not counted; 2500 ms gives 00:02 because
        // format truncates to whole seconds.
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (!release()) {
            file.delete();
            ToastUtils.showLong("录音时间太短");
            dismiss();
            return;
        }
        MediaUtils.refreshSystemMedia(getContext(), file.getAbsolutePath());
        EventBus.getDefault().post(new RecordEvent(file.getAbsolutePath(), file.getName(), format(duration)));
        dismiss();
    }

    /**
     * Returns false when the recorder could not finish the clip (e.g. stopped at once).
     */
    private boolean release() {
        tvTime.removeCallbacks(ticker);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // Release and null happen even after a failed stop, so a later onDismiss finds recorder
        // null and leaves a saved file alone.
        recorder.release();
        recorder = null;
        return ok;
    }

    @Override
    protected void onDismiss() {
        // Only a recording still running reaches here with a recorder, so its unfinished file is
        // dropped.
        if (recorder != null) {
            release();
            file.delete();
        }
    }

    /**
     * Whole seconds split into minutes and seconds: 65000 ms gives 01:05; past 99 minutes the
     * minutes field simply widens.
     */
    private static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
