package com.quarezo.app.foo;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * An item (entry) stored by ItemTable: its title, picture, default amount and the reminders that
 * link it to the alarm slots.
 */
public class ReportData extends Record {

    /**
     * Keeps serialized items readable while the class changes in compatible ways.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private Date date;
    private int version;
    private String label;
    private String filePath;
    private int quality;
    private String source;
    private int width;
    private int pageCount;
    private int size;
    private boolean enabled;
    /** The item's reminders, set by DatabaseHelper.fetchEntry. */
    private List<Reminder> entries;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The picture file, or null when the item has none. */
    public File getFile() {
        // A new File on each call; null only when no path is set.
        return filePath == null ? null : new File(filePath);
    }

    /** The thumbnail of the picture, kept in the application's cache directory. */
    public File getCacheFile(Context context) {
        // Call only when a file path is set, since getFile returns null otherwise. Two items whose
        // pictures share a file name share one cache file.
        return new File(context.getCacheDir(), getFile().getName());
    }

    public void indexEntries(List<Reminder> entries) {
        // Keeps the list passed in, not a copy, so later changes to it show through getEntries.
        this.entries = entries;
    }

    /** The reminders fetchEntry(id, true) indexed; null for an entry read without them. */
    public List<Reminder> getEntries() {
        // Null until indexEntries is called, for example for an entry fetched without its
        // reminders.
        return entries;
    }

    /** The value entered on the intake screen; null until one is set. */
    public Object getValue() {
        return getPayload();
    }

    public void setValue(String name, int value) {
        setAttribute(name, value);
    }
}
