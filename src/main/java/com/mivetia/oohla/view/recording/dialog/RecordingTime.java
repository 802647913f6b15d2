/*
 * Tracks elapsed recording time across pauses and resumes using elapsedRealtime, which keeps
 * counting through device sleep and ignores wall-clock changes.
 */
package com.mivetia.oohla.view.recording.dialog;

import android.os.SystemClock;

/**
 * 录音计时：累计各段录音的时长，暂停期间不计时
 */
public class RecordingTime {
    private boolean mRecording = false;
    // 本段开始录音的时间
    private long mStartTime;
    // 之前各段累计的时长
    private long mRecordTime;

    public boolean isRecording() {
        return mRecording;
    }

    public void start() {
        // Clears the earlier segments, then resume starts a new one. If recording is already
        // running, resume keeps the old start time.
        mRecordTime = 0;
        resume();
    }

    public void pause() {
        if (mRecording) {
            // Folds the running segment into the total. For example, a segment started at 1000 and
            // paused at 4000 adds 3000.
            mRecordTime += SystemClock.elapsedRealtime() - mStartTime;
            mRecording = false;
        }
    }

    public void resume() {
        if (!mRecording) {
            mStartTime = SystemClock.elapsedRealtime();
            mRecording = true;
        }
    }

    public void stop() {
        pause();
    }

    public void reset() {
        mRecording = false;
        mRecordTime = 0;
    }

    /**
     * @return 已录音时长（毫秒）
     */
    public long getRecordTime() {
        // While recording, the live segment is added to the total. For example, a total of 3000,
        // resumed at 10000 and read at 12000, gives 5000.
        return mRecording ? mRecordTime + SystemClock.elapsedRealtime() - mStartTime : mRecordTime;
    }
}
