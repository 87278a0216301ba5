package com.quarezo.bap.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quarezo.app.foo.Alarm;
import com.quarezo.app.foo.AlarmEditActivity;
import com.quarezo.app.foo.ItemEditorActivity;
import com.quarezo.app.foo.LayoutIds;
import com.quarezo.app.foo.PackedStringDecoder;
import com.quarezo.app.foo.AlarmListAdapter;

/**
 * The alarm list, opened from the home list with its selection. Each row's controls save at once;
 * a long press on a row opens the alarm editor.
 */
public class A_L_Act extends AlarmEditActivity implements AdapterView.OnItemLongClickListener {

    /** Packed key of the alarm extra that ItemEditorActivity reads. */
    private static final long[] ALARM_KEY = {-7077690832359540947L, -8910318331229860999L,
            4869238651296989250L, 8796526405369450664L};

    private AlarmListAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initialize(savedInstanceState);
        setContentView(LayoutIds.alarmList);
        final ListView list = (ListView) findViewById(android.R.id.list);
        adapter = new AlarmListAdapter(this, list);
        // Rows are loaded before setAdapter, so the list is filled on its first layout.
        adapter.refresh();
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(this);
        setupBanner();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // No header is added, so position indexes the adapter directly.
        final Alarm alarm = (Alarm) adapter.getItem(position);
        startActivity(new Intent(this, ItemEditorActivity.class)
                .putExtra(new PackedStringDecoder(ALARM_KEY).toString(), alarm));
        // True consumes the long press, so no ordinary item click follows it.
        return true;
    }

    /** The row's new ringtone is saved at once, like its toggles. */
    @Override
    protected void refreshRingtone() {
        // Saves the alarm held by AlarmEditActivity straight through the adapter's data source.
        adapter.dataSource.save(getAlarm());
    }

    /** Nothing here is started for a pick result. */
    @Override
    protected void onRingtoneError() {
    }

    /** Reloads the rows, for instance after the editor has saved or deleted an alarm. */
    @Override
    protected void updateViews() {
        // adapter is null until onCreate builds it, so an earlier call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
