/*
 * Drives recording end to end on the Home tab under Robolectric. The Home record button opens the
 * record dialog, whose record button toggles between recording and pause. Ok stops the recording
 * and opens the file-name dialog, and saving writes the MP3 into the configured record folder and
 * lists it on Home. Time passes only on the main looper's fake clock, so idle() stands in for
 * seconds spent recording. The fixture grants the microphone permission before the main activity
 * starts, and each test reaches its views through the first fragment's view.
 */
package com.mivetia.oohla.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Home tab -> RecordDialog -> EditFileNameDialog -> the MP3 in the record folder and in the Home list. */
@RunWith(RobolectricTestRunner.class)
public class HomeRecordTest {

    private View home;

    @Before
    public void openHomeTab() {
        // Granted before the activity starts, so the permission is already held when the record
        // button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PublicActivity main = AppRunner.start(PublicActivity.class);
        home = main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Taps the Home record button and fails if it is disabled or hidden, which is what
     * checkedPerformClick does. It returns the latest dialog, which the test takes to be the
     * record dialog.
     */
    private Dialog openRecordDialog() {
        shadowOf((View) home.findViewById(R.id.bt_record)).checkedPerformClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        shadowOf((View) dialog.findViewById(id)).checkedPerformClick();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void recordPauseResumeAndSaveShowsTheMp3InTheHomeList() {
        Dialog record = openRecordDialog();
        click(record, R.id.buttonRecord);            // record
        idle(2000);
        click(record, R.id.buttonRecord);            // pause: the paused time does not count
        idle(5000);
        click(record, R.id.buttonRecord);            // resume
        idle(1100);
        // 2000 ms before the pause plus 1100 ms after the resume gives 3100 ms, shown as 00:03. If
        // the 5000 ms spent paused were counted, it would read 00:08.
        assertEquals("00:03", text(record.findViewById(R.id.textRecordTime)));
        // Ok is disabled while recording runs, so the next step pauses before pressing it.
        assertFalse(record.findViewById(R.id.buttonOk).isEnabled());
        click(record, R.id.buttonRecord);            // pause
        click(record, R.id.buttonOk);                // stop and ask for the name

        Dialog name = ShadowDialog.getLatestDialog();
        EditText edit = name.findViewById(R.id.editFileName);
        // The proposed name is cleared first so the saved file is named exactly take 1.
        edit.setText("");
        edit.append("take 1");
        click(name, R.id.buttonOk);
        idle(100);                                   // the converter calls back on the main thread

        com.mivetia.oohla.view.recording.Config config = com.mivetia.oohla.view.recording.Config.getInstance();
        assertEquals(".mp3", config.mSubFix);
        // The file name is the typed name plus the configured suffix, which the line above asserts
        // is .mp3.
        File saved = new File(config.mRecordDir, "take 1.mp3");
        assertTrue(saved.isFile());
        assertFalse(record.isShowing());

        ListView list = home.findViewById(R.id.lv_record);
        // populateItems lays out the ListView's rows so that getChildAt(0) returns a real row.
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("take 1", text(row.findViewById(R.id.textTitle)));
        // The row date is the file's last-modified time in yy-MM-dd form. The size is the byte
        // length followed by B, so a 2048-byte file shows 2048B.
        assertEquals(new SimpleDateFormat("yy-MM-dd").format(new Date(saved.lastModified())), text(row.findViewById(R.id.textRecordDate)));
        assertEquals(saved.length() + "B", text(row.findViewById(R.id.textFileSize)));
    }

    @Test
    public void thirtyMinutesStopTheRecordingAndAskForTheNameWithTheButtonsBackOn() {
        Dialog record = openRecordDialog();
        click(record, R.id.buttonRecord);
        // Thirty minutes in milliseconds plus a 500 ms margin, enough to pass the limit named in
        // the test.
        idle(30 * 60 * 1000 + 500);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editFileName) != null);
        assertTrue(record.findViewById(R.id.buttonRedo).isEnabled());
        assertTrue(record.findViewById(R.id.buttonOk).isEnabled());
    }

    @Test
    public void redoClearsTheTimeAndTheNameRefusesForbiddenCharacters() {
        Dialog record = openRecordDialog();
        click(record, R.id.buttonRecord);
        idle(1100);
        click(record, R.id.buttonRecord);
        // 1100 ms shows as 00:01, so the display drops the partial second.
        assertEquals("00:01", text(record.findViewById(R.id.textRecordTime)));
        click(record, R.id.buttonRedo);
        assertEquals("00:00", text(record.findViewById(R.id.textRecordTime)));
        assertFalse(record.findViewById(R.id.buttonOk).isEnabled());

        click(record, R.id.buttonRecord);
        idle(500);
        click(record, R.id.buttonRecord);
        click(record, R.id.buttonOk);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.editFileName);
        edit.setText("");
        edit.append("a/b:c*d?e\"f<g>h|i\\j");
        assertEquals("abcdefghij", edit.getText().toString());
    }
}
