/*
 * Home fragment that lists saved recordings newest first and opens a recording dialog from a
 * button. onCreateView fills the Config singleton before anything reads its record directory. Both
 * the first load and the dialog's file-change callback go through loadRecordList, which rescans
 * the directory and hands a freshly sorted list to the adapter.
 */
package com.mivetia.oohla.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.recording.Config;
import com.mivetia.oohla.view.recording.adapter.RecordListAdapter;
import com.mivetia.oohla.view.recording.dialog.RecordDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页：录音入口和已保存的录音列表
 */
public class Homefragment extends Fragment {

    private RecordListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before loadRecordList below, which reads Config.getInstance().mRecordDir; each
        // call replaces the previous Config instance.
        Config.init(getActivity());

        mAdapter = new RecordListAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_record)).setAdapter(mAdapter);

        view.findViewById(R.id.bt_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anonymous subclass, so that when the dialog reports a changed file set the
                // list is rescanned and redrawn.
                new RecordDialog(getActivity()) {
                    @Override
                    protected void onFileListChange() {
                        loadRecordList();
                    }
                }.show();
            }
        });
        loadRecordList();
        return view;
    }

    /**
     * 读取录音目录下的文件，最新的在前
     */
    private void loadRecordList() {
        List<File> list = new ArrayList<>();
        File[] files = new File(Config.getInstance().mRecordDir).listFiles();
        // listFiles returns null when the directory does not exist yet or cannot be read; the list
        // then stays empty and the adapter gets an empty list.
        if (files != null) {
            list.addAll(Arrays.asList(files));
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are swapped to sort in descending order, so a file modified at
                // 2000 ms comes before one modified at 1000 ms.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        mAdapter.setRecordFileList(list);
    }
}
