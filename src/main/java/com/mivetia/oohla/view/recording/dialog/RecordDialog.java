/*
 * Records microphone audio into a temporary AAC file in the cache directory and shows the elapsed
 * time and an amplitude wave while recording. On OK it asks for a name, converts the recording to
 * MP3 and copies it into the configured record directory. The record button toggles between start
 * or resume and pause. From API 24, pause and resume keep one file. On older versions a pause
 * stops recording, and the next press starts a new file. mMediaRecorder, mRecordingFile and
 * mRecordingTime are changed together by every action, and onStop resets all three. Subclasses
 * override onFileListChange to learn when a save has finished.
 */
package com.mivetia.oohla.view.recording.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.recording.Config;
import com.mivetia.oohla.view.recording.util.FileUtil;
import com.mivetia.oohla.view.recording.util.TimeUtil;
import com.mivetia.oohla.view.recording.widget.SoundWaveView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordDialog extends Dialog {
    private static final String TAG = RecordDialog.class.getSimpleName();


    /**
     * isRecording() and the elapsed time come from this object, not from the MediaRecorder.
     */
    private RecordingTime mRecordingTime = new RecordingTime();

    /**
     * Non-null while recording, and also while paused on API 24 and up. Null otherwise.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * Null until a recording starts. It is set back to null on start failure, on redo, or when
     * stop() finds no audio, and OK is enabled only while it is non-null.
     */
    private File mRecordingFile = null;

    /**
     * Created once and reused on later OK presses until resetRecord drops it, so its prefilled
     * name stays the one generated at creation.
     */
    private EditFileNameDialog mSaveRecordDialog;

    private View mRecordView;

    private SoundWaveView soundWaveView;
    private TextView mTextViewRecordTime;

    private Handler mHandler = new Handler();


    public RecordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_custom_layout);

        mRecordView = findViewById(R.id.buttonRecord);
        soundWaveView = (SoundWaveView) findViewById(R.id.soundWaveView);
        mTextViewRecordTime = ((TextView) findViewById(R.id.textRecordTime));
        findViewById(R.id.buttonRedo).setOnClickListener(mOnClickListener);
        findViewById(R.id.buttonRecord).setOnClickListener(mOnClickListener);
        findViewById(R.id.buttonOk).setOnClickListener(mOnClickListener);
        findViewById(R.id.buttonClose).setOnClickListener(mOnClickListener);
    }


    @Override
    protected void onStart() {
        super.onStart();

        refreshState();

        updateWindowPragma();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closing the dialog by any route discards an unsaved recording and releases the
        // microphone.
        resetRecord();
    }

    private void updateWindowPragma() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonRedo:
                    resetRecord();
                    break;
                case R.id.buttonRecord:
                    triggerRecord();
                    break;
                case R.id.buttonOk:
                    saveRecord();
                    break;
                case R.id.buttonClose:
                    dismiss();
                    break;
            }
        }
    };

    private boolean isRecording() {
        return mRecordingTime.isRecording();
    }

    /**
     * Any exception from startRecord discards the recorder and the file, so the next press starts
     * from scratch and OK stays disabled.
     */
    private void triggerRecord() {
        if (isRecording()) {
            pauseRecord();
        } else {
            try {
                startRecord();
            } catch (Exception e) {
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
                mRecordingFile = null;
                Toast.makeText(getContext(), R.string.record_fail, Toast.LENGTH_SHORT).show();
            }
        }
        refreshState();
    }

    /**
     * While recording, the dialog can't be cancelled and Redo, Close and OK are disabled, so the
     * user must pause first. OK also needs a recorded file.
     */
    private void refreshState() {
        mRecordView.setSelected(isRecording());
        setCancelable(!isRecording());
        findViewById(R.id.buttonRedo).setEnabled(!isRecording());
        findViewById(R.id.buttonClose).setEnabled(!isRecording());
        findViewById(R.id.buttonOk).setEnabled(!isRecording() && mRecordingFile != null);

        if (isRecording()) {
            // Starts the polling loop. The runnable keeps itself going while recording.
            mHandler.post(mRefreshRunnable);
        } else {
            mHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    private void startRecord() throws IOException {
        Log.i(TAG, "startRecord");
        // A recorder that still exists is a paused one. From API 24 it resumes into the same file.
        // Otherwise the reference and the time are dropped and the code below builds a new
        // recorder.
        if (mMediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaRecorder.resume();
                mRecordingTime.resume();
            } else {
                mMediaRecorder = null;
                mRecordingTime.reset();
            }
        }

        // MediaRecorder requires this order: source, then output format, then encoder and its
        // parameters, then output file, then prepare() before start().
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            // 设置MediaRecorder的音频源为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置MediaRecorder录制的音频格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 设置MediaRecorder录制音频的编码为aac

            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Mono, 44100 Hz, 192000 bit/s.
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(192000);
            // 创建一个临时文件，用来存放录音内容
            mRecordingFile = genAudioFile();
            // 设置录制好的音频文件保存路径
            mMediaRecorder.setOutputFile(mRecordingFile.getPath());
            mMediaRecorder.prepare();
            // 开始录制
            mMediaRecorder.start();
            // The timer starts only after start() returns, so a failed start leaves it stopped.
            mRecordingTime.start();
        }
    }

    /**
     * Below API 24 a pause is a full stop, so the next record press replaces mRecordingFile with a
     * new file.
     */
    private void pauseRecord() {
        Log.i(TAG, "pauseRecord");
        if (mMediaRecorder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mMediaRecorder.pause();
                mRecordingTime.pause();
            } else {
                stopRecord();
            }
        }
    }

    /**
     * The recorder is released and set to null even when stop() throws, so later calls do nothing.
     */
    private void stopRecord() {
        Log.i(TAG, "stopRecord");
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no audio was captured yet; the file is then unusable
                mRecordingFile = null;
            }
            mMediaRecorder.release();
            mRecordingTime.stop();
            mMediaRecorder = null;
        }
    }

    /**
     * Stops first so the recorder is released before the file and time are cleared. refresh() then
     * redraws the time label as reset, skipping the wave because the recorder is null.
     * refreshState() re-enables the buttons.
     */
    private void resetRecord() {
        stopRecord();
        mRecordingFile = null;
        mRecordingTime.reset();
        mSaveRecordDialog = null;
        refresh();
        refreshState();
    }

    /**
     * Stopping first finishes the file, including a paused recording on API 24 and up. If stop()
     * found no audio, the file is null and no naming dialog appears.
     */
    private void saveRecord() {
        stopRecord();
        if (mRecordingFile != null) {
            if (mSaveRecordDialog == null) {
                // The override closes the naming dialog through super, then starts the conversion
                // with the entered name.
                mSaveRecordDialog = new EditFileNameDialog(getContext(), getContext().getString(R.string.input_title), genFileName()) {
                    @Override
                    protected void saveFile(String text) {
                        super.saveFile(text);
                        saveRecordFileTo(text);
                    }
                };
            }
            mSaveRecordDialog.show();
        }
    }

    /**
     * Two-digit year, month, day, then hour, minutes and seconds, so names differ from one second
     * to the next.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd-HH:mm:ss");

    private String genFileName() {
        return String.format("%s_%s", getContext().getString(R.string.new_record), sSimpleDateFormat.format(new Date()));
    }

    /**
     * The file is captured now so the callbacks use this recording even if state changes
     * meanwhile. The target is record directory plus entered name plus the configured suffix. The
     * progress dialog can't be cancelled until a callback dismisses it. Every outcome calls
     * onFileListChange, and only a successful copy closes this dialog, which runs onStop and
     * resets the recording.
     */
    private void saveRecordFileTo(String text) {
        final File recordingFile = mRecordingFile;
        File dir = new File(Config.getInstance().mRecordDir);
        dir.mkdirs();
        final File fileTo = new File(dir, text + Config.getInstance().mSubFix);
        final Dialog progressDialog = new AlertDialog.Builder(getContext()).setMessage(R.string.saving).setCancelable(false).create();
        progressDialog.show();
        AndroidAudioConverter.with(getContext())
                .setFile(recordingFile)
                .setFormat(AudioFormat.MP3)
                .setCallback(new IConvertCallback() {
                    @Override
                    public void onSuccess(File convertedFile) {
                        if (FileUtil.copyFile(convertedFile.getAbsolutePath(), fileTo.getAbsolutePath())) {
                            onFileListChange();
                            dismiss();
                        } else {
                            onFileListChange();
                            Toast.makeText(getContext(), getContext().getText(R.string.save_record_fail), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Exception error) {
                        onFileListChange();
                        Toast.makeText(getContext(), getContext().getText(R.string.save_record_fail), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }).convert();
    }

    /**
     * Creates a uniquely named "record…" .aac file in the app cache, marked for deletion when the
     * JVM exits.
     */
    private File genAudioFile() throws IOException {
        File tempFile = File.createTempFile("record", ".aac", getContext().getCacheDir());
        tempFile.deleteOnExit();
        return tempFile;
    }


    /**
     * Runs about every 200 ms while recording. When isRecording() turns false, it doesn't repost
     * and the loop ends.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Removing pending callbacks before reposting keeps only one refresh loop running; it
            // ends once recording has stopped.
            mHandler.removeCallbacks(mRefreshRunnable);
            if (isRecording()) {
                mHandler.postDelayed(mRefreshRunnable, 200);
            }
        }
    };

    /**
     * getMaxAmplitude returns the peak since the previous call, so each wave value covers one
     * polling interval. With 200 ms polling, the auto-save fires at most about 200 ms after the
     * limit. Because saveRecord nulls the recorder, later calls skip this block and the naming
     * dialog is opened only once.
     */
    private void refresh() {
        if (mMediaRecorder != null) {
            int maxAmplitude = mMediaRecorder.getMaxAmplitude();
            soundWaveView.pushValue(maxAmplitude);
            // stop and save once the recording reaches 30 minutes
            if (mRecordingTime.getRecordTime() >= 1800000L) {
                saveRecord();
                refreshState();
            }
        }

        mTextViewRecordTime.setText(TimeUtil.msToString(mRecordingTime.getRecordTime()));
    }

    /**
     * Empty hook called after every save attempt, whether it succeeded or failed.
     */
    protected void onFileListChange() {
    }

}
