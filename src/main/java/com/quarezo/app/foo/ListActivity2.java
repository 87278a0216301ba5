package com.quarezo.app.foo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The home screen: the items with their four slots and today's status (GridAdapter), the items
 * picked by a tap, and the actions: a new item or the last tapped one in the item editor, delete
 * on a long press, and the picked items handed to the alarm list.
 */
public class ListActivity2 extends BaseActivity2 implements AdapterView.OnItemLongClickListener {

    final ItemSelection selection = new ItemSelection();
    private GridAdapter adapter;
    private View openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        final ListClickListener listener = new ListClickListener(this);
        // One listener serves both adapter callbacks and the list's taps.
        adapter = new GridAdapter(this, listener, listener);
        final ListView list = (ListView) findViewById(R.id.home_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        list.setOnItemLongClickListener(this);
        findViewById(R.id.home_new).setOnClickListener(new ShareClickListener(this));
        openButton = findViewById(R.id.home_open);
        openButton.setOnClickListener(new ItemClickListener(this));
        findViewById(R.id.home_send).setOnClickListener(new OpenAlarmListListener(this));
        // Runs once the adapter and buttons exist.
        super.initialize(savedInstanceState);
        // The data source is set last, after every listener is attached.
        adapter.setDataSource(new ItemRepository(this, true), this);
    }

    GridAdapter getAdapter() {
        return adapter;
    }

    /**
     * Also reloads the list, on the UI thread since the licence check calls this from its own.
     * BaseActivity2 calls it on every resume, so the list is fresh after the item editor.
     */
    @Override
    public void refresh() {
        super.refresh();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** A tapped item, or a tapped slot's item, is picked or dropped, and is the one Open opens. */
    static void selectItem(final ListActivity2 host, Object item, final View view) {
        // A slot's tag is unwrapped to its item, so tapping a slot picks the whole item.
        if (item instanceof SlotTag) {
            item = ((SlotTag) item).item;
        }
        if (item instanceof ReportData) {
            view.setSelected(host.selection.toggle((ReportData) item));
            // The Open button's tag is set on both pick and drop, so Open uses the last tapped
            // item.
            host.openButton.setTag(item);
        }
    }

    /** Opens the item in the item editor, or a new item when it is null. */
    static void startAction(final ListActivity2 host, final ReportData item, final View view) {
        // view may be null, as when called from openItem.
        new OpenDetailTask(host, view).execute(item);
    }

    void openItem(final ReportData item) {
        startAction(this, item, null);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every adapter item to be a ReportData.
        new ConfirmDialogBuilder(this).showConfirm((ReportData) adapter.getItem(position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
