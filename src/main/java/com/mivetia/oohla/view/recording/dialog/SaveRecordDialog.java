/*
 * Asks for a file name in an edit box limited by FileNameFilter and prefilled with the new_record
 * string plus a timestamp, then hands the text to saveFile when OK is pressed. Here saveFile only
 * closes the dialog, and subclasses override it to use the name. It works like EditFileNameDialog,
 * but it has no title and makes its own default name.
 */
package com.mivetia.oohla.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.recording.util.FileNameFilter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveRecordDialog extends Dialog {
    private EditText mEditFileName;

    public SaveRecordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same dialog_save_record layout as EditFileNameDialog but leaves its title view
        // untouched.
        setContentView(R.layout.dialog_save_record);

        findViewById(R.id.buttonOk).setOnClickListener(mOnClickListener);

        mEditFileName = (EditText) findViewById(R.id.editFileName);
        InputFilter[] filters = {new FileNameFilter()};
        mEditFileName.setFilters(filters);
        // onCreate runs on the first show, so the timestamp is from that first display, not from
        // construction. Showing the same instance again keeps the current text.
        mEditFileName.setText(genFileName());
        // Puts the cursor after the last character so typing appends to the name.
        mEditFileName.setSelection(mEditFileName.getText().length());
    }

    @Override
    protected void onStart() {
        super.onStart();

        updateWindowPragma();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void updateWindowPragma() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogWindowAnim);
    }

    /**
     * Only the OK button is wired to this listener. Other ids fall through the switch and are
     * ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonOk:
                    saveFile(mEditFileName.getText().toString());
                    break;
            }
        }
    };

    /**
     * Two-digit year, month, day, hour, minutes and seconds, the same pattern RecordDialog uses.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd-HH:mm:ss");

    private String genFileName() {
        return String.format("%s_%s", getContext().getString(R.string.new_record), sSimpleDateFormat.format(new Date()));
    }

    /**
     * Override point for acting on the entered name. Overrides must call super, or the dialog
     * stays open.
     */
    protected void saveFile(String text) {
        dismiss();
    }
}
