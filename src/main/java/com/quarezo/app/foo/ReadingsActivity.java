/*
 * Editor screen that loads one item in the background, shows it, and lets the user change the
 * title, weekday flags, dates and photo before saving. onCreate wires the listeners and starts
 * LoadEntryTask with the intent extras and the root view. showItemPanel and finishLoading take in
 * the loaded item. The two date buttons carry their Date as a view tag, and save reads those tags
 * back. A camera result is handed to bitmapUpdater and posted on the handler.
 */
package com.quarezo.app.foo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Item editor: title, photo, the days and dates of the item's reminder; saves or deletes the item
 * through the session and returns RESULT_OK to the list.
 */
public class ReadingsActivity extends BaseActivity implements PreviewListener {
    /**
     * Request code of the camera intent, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 2;

    DatabaseHelper database;
    PhotoPreview photoPreview;
    /**
     * Set just before LoadEntryTask starts and cleared by finishLoading.
     */
    boolean pending;
    ReportData item;
    private Reminder reminder;
    private final BitmapUpdater bitmapUpdater = new BitmapUpdater(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
        setContentView(R.layout.readings);
        photoPreview = (PhotoPreview) findViewById(R.id.readings_photo);
        findViewById(R.id.readings_start).setOnClickListener(new DatePickerClickListener(this, R.string.readings_start));
        findViewById(R.id.readings_end).setOnClickListener(new DatePickerClickListener(this, R.string.readings_end));
        findViewById(R.id.readings_delete).setOnClickListener(new DeleteClickListener(this));
        pending = true;
        new LoadEntryTask(this, findViewById(R.id.readings_root)).execute(getIntent().getExtras());
    }

    /**
     * Shows the loaded item; its first reminder gives the days and the dates.
     */
    static void showItemPanel(final ReadingsActivity host, final View view, final ReportData item) {
        // The item is stored on the host first, because save, showChart and prepareArgs all read
        // it.
        host.item = item;
        ((TextView) view.findViewById(R.id.readings_title)).setText(item.getTitle());
        view.findViewById(R.id.readings_delete).setTag(item);
        final List<Reminder> reminders = item.getEntries();
        // Only the first reminder is edited. A null or empty list leaves reminder null, so the
        // days and date buttons keep their layout state and save skips the reminder.
        host.reminder = reminders == null || reminders.isEmpty() ? null : reminders.get(0);
        if (host.reminder != null) {
            ((MenuView) view.findViewById(R.id.readings_days)).setSectors(host.reminder.getActiveFlags());
            showDate((Button) view.findViewById(R.id.readings_start), host.reminder.getLastAccess());
            showDate((Button) view.findViewById(R.id.readings_end), host.reminder.getExpiresAt());
        }
        host.photoPreview.showImage(host, item);
    }

    private static void showDate(final Button button, final Date date) {
        // The tag is set even to null, so save writes null back for that date. The button text
        // only changes when there is a date.
        button.setTag(date);
        if (date != null) {
            button.setText(DateFormat.getDateInstance().format(date));
        }
    }

    /**
     * Save and chart work on the loaded item, so they wait for it.
     */
    void finishLoading() {
        pending = false;
        // Both stay disabled when loading gave no item, since save and showChart use item without
        // checking it.
        findViewById(R.id.readings_save).setEnabled(item != null);
        findViewById(R.id.readings_chart).setEnabled(item != null);
    }

    /**
     * A photo button: the camera app takes the picture.
     */
    @Override
    public void onAction() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output location, the camera app returns a small Bitmap under the data extra.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            bitmapUpdater.bitmap = (Bitmap) data.getParcelableExtra("data");
            // Posting runs the update in a later pass of the main thread's loop.
            handler.post(bitmapUpdater);
        }
    }

    /** The item's photo file, for ThumbnailRunnable. */
    Object prepareArgs() {
        // Null while no item is loaded or when the item has no photo file.
        return item == null ? null : item.getFile();
    }

    /** The file and its type when the file exists, else null. */
    Object[] loadThumbnail(final Object file) {
        // A missing file or an argument that is not a File gives null. Otherwise the type is
        // always image/jpeg.
        return file instanceof File && ((File) file).exists() ? new Object[] {file, "image/jpeg"} : null;
    }

    /**
     * Needs a loaded item; finishLoading enables the chart button only then.
     */
    public void showChart(final View view) {
        // The id extra under the hidden key ChartActivity reads.
        startActivity(new Intent(this, ChartActivity.class).putExtra(new EncodedString(new long[] {
                9010557543291290116L, -2859951558379431544L, 8091588933822530483L,
                1334139825819552421L}).toString(), item.getId()));
    }

    /**
     * Save button: the edited fields and a new photo go to the item and its reminder, which the
     * session stores.
     */
    public void save(final View view) {
        // The title is always copied; the reminder fields only when the item has a reminder.
        item.setTitle(((TextView) findViewById(R.id.readings_title)).getText().toString());
        if (reminder != null) {
            // Flags are cleared before the menu's sectors are added, so weekdays the user turned
            // off are removed too.
            reminder.clearFlags();
            reminder.addFlags(((MenuView) findViewById(R.id.readings_days)).getSectors());
            // The dates come from the button tags that showDate set.
            reminder.setLastAccess((Date) findViewById(R.id.readings_start).getTag());
            reminder.setExpiresAt((Date) findViewById(R.id.readings_end).getTag());
        }
        // Null means no new photo, and the file path is left unchanged.
        final byte[] jpeg = photoPreview.getJpegData();
        if (jpeg != null) {
            // An existing photo file is overwritten. Otherwise a new file in the app's files
            // directory is named after the current time in milliseconds plus .jpg.
            final File file = item.getFile() != null ? item.getFile()
                    : new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
                // The path is set only after the write succeeds. On IOException the item keeps its
                // old path and saving goes on.
                item.setFilePath(file.getPath());
            } catch (IOException e) {
                TrackingApplication.LOG.error("photo not saved: " + file, e);
            }
        }
        // Item and reminder are written in one transaction. If an insert throws, endTransaction in
        // finally runs without the success mark, so the writes are rolled back.
        database.beginTransaction();
        try {
            database.insertEntry(item);
            if (reminder != null) {
                database.insertItem(reminder);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getViewId() {
        return R.id.banner;
    }

    @Override
    protected String getScreenName() {
        // Uses the runtime class name, so a subclass reports its own screen name.
        return getClass().getSimpleName();
    }
}
