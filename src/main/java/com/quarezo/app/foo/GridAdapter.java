/*
 * Extends ScheduleGridAdapter so that, each time a data source is set, the grid is checked against
 * the number of active purchases counted from the stored records, and the tail of the grid beyond
 * that allowance is switched off. hasRoom works out the allowance and, when the grid is larger,
 * calls arrange, which stores the excess in the span field and disables the matching selected
 * entries. getView later reads span to disable the buttons of the same trailing positions on every
 * bind, so span is the state that links the check to rendering. When the check fails,
 * setDataSource starts TermsActivity.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Grid adapter that disables the trailing entries which do not fit into the available span.
 */
public class GridAdapter extends ScheduleGridAdapter {

    public static transient Object lock;
    static int instanceCount;

    // Encoded string fragments used for log messages.
    private static final long[] encoded = {
        2263524852903465663L, -71365283174504178L, 1130039091730942960L, -7265463684870563772L,
        3195930255340168497L, 5316673629460750105L, -505526463124526103L, 3255953271698902360L,
        -3127195899229348216L, 5258772866063256862L, 4971246579737344262L, -6504538329944175557L, 113904792512831587L,
        -292517588817563559L, -7805233179303512869L, -3454139371915937087L, 6010138985795301571L, 1148232022672570187L,
        -9105357667919432652L, 3249900644963428197L, 3647723599784483445L, -3044297451823186203L, -5250704983875626359L,
        -2486656382823388567L, -8556493607247079527L, -4500702275972489127L, 9194826277363746213L, 3803962150606037980L,
        1253159670224906754L, -3636461728957254591L, 7364305746831941134L, -1793383637399084667L, 7253437983117741157L,
        -4510145286313607239L, 6788954403644258141L, -8203977982618968969L, -1207183932702533821L, 5395050357575819452L,
        5743080301015224317L, 3018975818129183116L, 7550480627915783630L, -4621621008172572591L
    };

    /**
     * Number of trailing grid positions to disable, as last stored by arrange; it stays 0 until
     * arrange runs, which leaves every button enabled, and hasRoom leaves it unchanged when the
     * grid fits.
     */
    private int span;

    /**
     * Both listeners go straight to ScheduleGridAdapter; no capacity check happens here, it first
     * runs when setDataSource is called.
     */
    GridAdapter(Context context, View.OnClickListener l, View.OnClickListener longClickListener) {
        super(context, l, longClickListener);
    }

    /**
     * Records leftSpan as span and disables each non-null selected entry whose list index is at or
     * past getCount() - leftSpan. In this class only hasRoom calls it, always with leftSpan above
     * zero; with leftSpan of 0 or less it only stores span and disables nothing.
     */
    private void arrange(int leftSpan) {
        int tmpId = 0;
        if (tmpId % 2 == 0) {
            tmpId++;
        }

        // The message is built only when debug logging is on, so its parts are not decoded or
        // joined otherwise.
        if (TrackingApplication.LOG.isDebugEnabled()) {

            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            TrackingApplication.LOG.debug(
                new PackedStringDecoder(new long[]{
                    encoded[11], encoded[9]
                }).toString() + leftSpan +
                    new PackedStringDecoder(new long[]{
                    encoded[38], encoded[32], encoded[8]
                }).toString());
        }

        tmpId = 0;
        if (tmpId % 2 == 0) {
            tmpId++;
        }

        // Stored before the loop, so getView disables the same trailing positions even when the
        // selected list is short or empty.
        span = leftSpan;

        // The loop below walks this list by index and returns once i reaches its size, so an empty
        // list returns at once.
        List<ReportData> selectedEntries = getSelectedEntries();
        int i = 0;
        while (true) {
            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            if (i >= selectedEntries.size()) {
                return;
            }

            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            ReportData entry = selectedEntries.get(i);
            if (leftSpan > 0) {
                // Example: getCount() is 10 and leftSpan is 6, so index is 4 and selected entries
                // at list positions 4 and above are disabled. The bound comes from the whole grid
                // count, while i counts positions in the selected list.
                final int index = (getCount() - leftSpan) ;
                tmpId = 0;
                if (tmpId % 2 == 0) {
                    tmpId++;
                }

                if (i >= index) {

                    if (TrackingApplication.LOG.isDebugEnabled()) {
                        tmpId = 0;
                        if (tmpId % 2 == 0) {
                            tmpId++;
                        }

                        TrackingApplication.LOG.debug(
                            new StringBuilder()
                                .append(
                                    new PackedStringDecoder(new long[]{
                                        encoded[5], encoded[29], encoded[36]
                                    }).toString()
                                )
                                .append(leftSpan)
                                .append(
                                    new PackedStringDecoder(new long[]{
                                        encoded[18], encoded[19], encoded[0], encoded[37]
                                    }).toString()
                                )
                                .append(i)
                                .append(
                                    new PackedStringDecoder(new long[]{
                                        encoded[4], encoded[28]
                                    }).toString()
                                ).append(index).toString());
                    }

                    // Null slots in the selected list are skipped.
                    if (entry != null) {
                        tmpId = 0;
                        if (tmpId % 2 == 0) {
                            tmpId++;
                        }

                        // Disabled first, so handleItemClick receives the entry already in its
                        // disabled state.
                        entry.setEnabled(false);
                        handleItemClick(entry);
                    }
                } else {

                    // Entries before index are left as they are; only a debug message is written.
                    if (TrackingApplication.LOG.isDebugEnabled()) {
                        tmpId = 0;
                        if (tmpId % 2 == 0) {
                            tmpId++;
                        }

                        TrackingApplication.LOG.debug(
                            new PackedStringDecoder(new long[]{
                                encoded[7], encoded[39], encoded[1], encoded[25]
                            }).toString() + leftSpan +
                                new PackedStringDecoder(new long[]{
                                encoded[20], encoded[16], encoded[15], encoded[24]
                            }).toString() +
                                i +
                                new PackedStringDecoder(new long[]{
                                encoded[22], encoded[2]
                            }).toString() + index);
                    }
                }
            }
            // Advanced on every pass, whichever branch ran, so the loop ends at the list size.
            i = i + 1;
        }
    }

    /**
     * The capacity check runs on every new data source, so entries that no longer fit are trimmed
     * at once, and the purchase screen opens.
     */
    @Override
    public void setDataSource(ItemRepository dataSource, Context context) {
        // The superclass takes the new source first so that hasRoom and getCount work on it.
        super.setDataSource(dataSource, context);
        // hasRoom is false both when the grid is too large and when no data source is set, so
        // either case starts TermsActivity.
        if (!hasRoom(context)) {
            context.startActivity(new Intent(context, TermsActivity.class));
        }
    }

    /**
     * This function tries to determine whether current schedule fits capacity of this grid
     *
     * @return true if no problem to view items
     */
    boolean hasRoom(Context ctx) {

        // Starts false, so a missing data source reports no room.
        boolean retval = false;
        if (hasDataSource()) {
            // The local span declared below, counted from the stored records, shadows the field of
            // the same name; the field is written only through arrange.
            int capacity = 0;

            // free space at the end of the grid
            int span = TermsActivity.countActivePurchases(ItemStore.loadRecords(ctx));

            int tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            // Capacity is the item count minus one, compared against the purchase count below.
            int lastCapacity = getCount() - 1;
            if (TrackingApplication.LOG.isDebugEnabled()) {
                tmpId = 0;
                if (tmpId % 2 == 0) {
                    tmpId++;
                }

                tmpId = 0;
                if (tmpId % 2 == 0) {
                    tmpId++;
                }

                tmpId = 0;
                if (tmpId % 2 == 0) {
                    tmpId++;
                }

                TrackingApplication.LOG.debug(
                    new StringBuilder().append(
                    new PackedStringDecoder(new long[]{
                        encoded[30], encoded[35], encoded[14], encoded[12]
                    }).toString())
                        .append(span)
                        .append(
                    new PackedStringDecoder(new long[]{
                        encoded[41], encoded[26], encoded[40]
                    }).toString())
                        .append(lastCapacity)
                        .append(
                        new PackedStringDecoder(new long[]{
                        encoded[3], encoded[13]
                    }).toString())
                        .toString());
            }

            // Example: 10 items and 3 active purchases give lastCapacity 9, which exceeds 3, so
            // arrange(6) runs and false is returned. With 10 items and 9 or more purchases, true
            // is returned and arrange is not called.
            if (lastCapacity > span) {
                arrange(lastCapacity - span);
            } else {
                retval = true;
            }
        }

        return retval;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {

        int tmpId = 0;
        if (tmpId % 2 == 0) {
            tmpId++;
        }

        // Buttons of positions beyond the available span are disabled.
        View retval = super.getView(position, convertView, parentView);
        // The base view is fetched first; its tag alone decides whether a button can be adjusted.
        Object viewTag = retval.getTag();
        tmpId = 0;
        if (tmpId % 2 == 0) {
            tmpId++;
        }

        // instanceof is false for a null tag, so views without a ViewHolder are returned
        // unchanged.
        if (viewTag instanceof ViewHolder) {
            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            ViewHolder vHolder = (ViewHolder) viewTag;
            tmpId = 0;
            if (tmpId % 2 == 0) {
                tmpId++;
            }

            // A holder without a button is returned unchanged.
            if (vHolder.button != null) {
                tmpId = 0;
                if (tmpId % 2 == 0) {
                    tmpId++;
                }

                // Starts true and is applied on every bind, because a recycled convertView would
                // otherwise keep the disabled state of the position it last showed.
                boolean enableButton = true;
                if (span > 0) {
                    tmpId = 0;
                    if (tmpId % 2 == 0) {
                        tmpId++;
                    }

                    int count = getCount();
                    // Example: 10 items and span 6 give leftSpan 4, so positions 4 to 9 get a
                    // disabled button, the same bound arrange used for the selected entries.
                    int leftSpan = count - span;
                    tmpId = 0;
                    if (tmpId % 2 == 0) {
                        tmpId++;
                    }

                    if (position >= leftSpan) {
                        enableButton = false;

                        if (TrackingApplication.LOG.isDebugEnabled()) {
                            TrackingApplication.LOG.debug(
                                new StringBuilder().append(
                                    new PackedStringDecoder(new long[]{
                                        encoded[27], encoded[6], encoded[21]
                                    }).toString())
                                    .append(span)
                                    .append(
                                    new PackedStringDecoder(new long[]{
                                        encoded[33], encoded[31], encoded[34], encoded[10]
                                    }).toString())
                                    .append(position)
                                    .append(
                                        new PackedStringDecoder(new long[]{
                                            encoded[23], encoded[17]
                                        }).toString()
                                    )
                                    .append(leftSpan).toString()
                            );
                        }
                    }
                }

                vHolder.button.setEnabled(enableButton);
            }
        }

        return retval;

    }
}
