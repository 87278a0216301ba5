/*
 * Maps names the code uses to layout resource ids; some names differ from their layouts, such as
 * itemEditor for alarm_editor and splashDialog for date_dialog.
 */
package com.quarezo.app.foo;

public final class LayoutIds {
    public static int splash = R.layout.splash;
    public static int itemEditor = R.layout.alarm_editor;
    public static int listRow = R.layout.alarm_row;
    public static int alarmList = R.layout.alarm_list;
    public static int photoPreview = R.layout.photo_preview;
    public static int splashDialog = R.layout.date_dialog;
    public static int chart = R.layout.chart;
    public static int ticketInfo = R.layout.ticket_info;
    public static int infoLayout = R.layout.info_layout;
}
