/*
 * Shows a title and an edit box prefilled with a given name, limited by FileNameFilter, and hands
 * the edited text to saveFile when OK is pressed. Here saveFile only closes the dialog. Subclasses
 * override it to use the name and call super to dismiss, as RecordDialog does.
 */
package com.mivetia.oohla.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.recording.util.FileNameFilter;

public class EditFileNameDialog extends Dialog {
    private String mTitle;

    private EditText mEditFileName;
    private String mName;

    public EditFileNameDialog(Context context, String title, String name) {
        super(context);
        mTitle = title;
        mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_save_record);

        findViewById(R.id.buttonOk).setOnClickListener(mOnClickListener);

        ((TextView) findViewById(R.id.textTitle)).setText(mTitle);

        // The filter is installed before setText, and TextView runs set text through its filters,
        // so the prefilled name is filtered too, not just what is typed.
        mEditFileName = (EditText) findViewById(R.id.editFileName);
        InputFilter[] filters = {new FileNameFilter()};
        mEditFileName.setFilters(filters);
        mEditFileName.setText(mName);
        Log.i("genFileName", mName);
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
        // Clears the default window background so that only what the layout draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.DialogWindowAnim);
    }

    /**
     * Only the OK button is wired to this listener. Any other id falls through the switch and is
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
     * Override point for acting on the entered name. Overrides must call super, or the dialog
     * stays open.
     */
    protected void saveFile(String text) {
        dismiss();
    }
}
