/*
 * Dialog listing preset names from a list the caller owns; tapping a row passes the matching
 * PresetInfo to the PresetControl. The list is kept by reference, and row positions index into it.
 * After the caller adds or removes presets, it calls changeAddStatus so the rows match the list
 * again.
 */
package com.sylato.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylato.bean.PresetInfo;
import com.wise.findcampro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预置位面板：列出预置位，点击一项转到该预置位
 */
public class PresetControlPanelDialog extends Dialog {
    private final PresetControl control;
    private final List<PresetInfo> presetList;
    private final ArrayAdapter<String> adapter;

    public PresetControlPanelDialog(Context context, PresetControl control, List<PresetInfo> presetList) {
        super(context, R.style.preset_dialog);
        this.control = control;
        this.presetList = presetList;
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null control leaves the rows tappable but without effect.
                if (PresetControlPanelDialog.this.control != null) {
                    PresetControlPanelDialog.this.control.goPreset(PresetControlPanelDialog.this.presetList.get(position));
                }
            }
        });
        setContentView(listView);
        changeAddStatus();
    }

    //预置位增减后刷新列表
    public void changeAddStatus() {
        // The adapter is emptied and refilled in list order, so row i names presetList element i
        // as of this rebuild.
        adapter.clear();
        for (PresetInfo preset : presetList) {
            adapter.add(preset.getPresetName());
        }
    }

    public interface PresetControl {
        void goPreset(PresetInfo preset);
    }
}
