/*
 * Lists recorded audio files, one row per File, showing duration, name without its suffix,
 * last-modified date and size. setRecordFileList copies the given files into the adapter's own
 * list and asks the list view to redraw. On every bind a shared-preference flag picks which of two
 * row buttons is visible. Clicks on either button go to the one listener set through
 * setOnSubViewClickListener, with the row's file and the pressed view.
 */
package com.mivetia.oohla.view.recording.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;
import com.mivetia.oohla.utils.MediaUtil;
import com.mivetia.oohla.view.recording.util.FileUtil;
import com.mivetia.oohla.view.recording.util.SizeUtil;
import com.mivetia.oohla.view.recording.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
    /**
     * The adapter's own list. setRecordFileList clears it and then copies the caller's items in,
     * so later changes to the caller's list don't show until it is passed in again.
     */
    List<File> mRecordFileList = new ArrayList<>();

    /**
     * Two-digit year, month and day separated by hyphens. The formatter is static, so every
     * adapter instance shares it.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");

    private Context context;

    public RecordListAdapter(Context context) {
        this.context = context;
    }

    public void setRecordFileList(List<File> list) {
        mRecordFileList.clear();
        mRecordFileList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRecordFileList.size();
    }

    @Override
    public File getItem(int position) {
        return mRecordFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike AumbleListAdapter, no holder is kept, so every bind looks up each child view
        // again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_record, parent, false);
        }
        initRecordItemView(convertView, getItem(position));
        return convertView;
    }

    /**
     * Every field is set on each bind, recycled rows included, so no value from a previous file is
     * left behind. The duration is read from the file through MediaUtil on every bind.
     */
    private void initRecordItemView(View view, final File file) {
        ((TextView) view.findViewById(R.id.textDuration)).setText(TimeUtil.msToString(MediaUtil.getDuration(file.getAbsolutePath())));
        ((TextView) view.findViewById(R.id.textTitle)).setText(FileUtil.eraseSubFix(file.getName()));
        ((TextView) view.findViewById(R.id.textRecordDate)).setText(sSimpleDateFormat.format(new Date(file.lastModified())));
        ((TextView) view.findViewById(R.id.textFileSize)).setText(SizeUtil.getSizeString(file.length()));


        final View buttonMore = view.findViewById(R.id.buttonMore);
        final View buttonSelected = view.findViewById(R.id.buttonSelected);

        // The flag is read again on each bind. Only the exact value "openloadRecord" shows the
        // select button, and a missing key (default "") shows the more button. A change in the
        // flag shows only after rows are bound again, for example after notifyDataSetChanged.
        String openloadRecord = SharedPreferencesUtil.getString(context, "openloadRecord", "");
        if (openloadRecord.equals("openloadRecord")) {
            buttonMore.setVisibility(View.GONE);
            buttonSelected.setVisibility(View.VISIBLE);
        } else {
            buttonMore.setVisibility(View.VISIBLE);
            buttonSelected.setVisibility(View.GONE);
        }

        // Both listeners are set again on every bind and capture this bind's file, so a recycled
        // view always reports the file it now shows. The listener field is read at click time, so
        // one set later still takes effect. While it is null, clicks do nothing.
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSubViewClickListener != null) {
                    mOnSubViewClickListener.onSubButtonClick(file, buttonMore);
                }
            }
        });
        buttonSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSubViewClickListener != null) {
                    mOnSubViewClickListener.onSubButtonClick(file, buttonSelected);
                }
            }
        });
    }


    private OnSubViewClickListener mOnSubViewClickListener;

    public void setOnSubViewClickListener(OnSubViewClickListener listener) {
        this.mOnSubViewClickListener = listener;
    }

    /**
     * Receives the clicked row's file and the button view that was pressed. Comparing the view
     * tells which of the two buttons was used.
     */
    public interface OnSubViewClickListener {
        void onSubButtonClick(File file, View v);
    }

}
