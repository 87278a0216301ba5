/*
 * Routes both plain view clicks and adapter item clicks into ListActivity2.selectItem, then
 * records each click as a line event on the host's tracker. A plain click selects whatever the
 * view's tag holds, while an item click looks the item up in the host's adapter by position.
 */
package com.quarezo.app.foo;

import android.view.View;
import android.widget.AdapterView;

final class ListClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    final ListActivity2 host;

    ListClickListener(final ListActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        final Object tag = v.getTag();
        // The tag is passed as is, without a type check, so selectItem receives whatever the view
        // carries, possibly null.
        ListActivity2.selectItem(host, tag, v);
        host.getTracker().logLine(
                new PackedStringDecoder(
                        new long[] { 3672701657871764913L, 6240269752401715976L }).toString(),
                new String[] {
                        new PackedStringDecoder(new long[] { 8081726267914395371L,
                                -8698026460885591145L }).toString(),
                        v.getClass().getSimpleName(),
                        new PackedStringDecoder(new long[] { 6150038358468467830L,
                                -5672222138537803988L }).toString(), });

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The adapter position, not the row id argument, finds the item, so it must match the
        // order of the host's current adapter.
        Object item = host.getAdapter().getItem(position);
        ListActivity2.selectItem(host, item, view);
        host.getTracker().logLine(
                new PackedStringDecoder(
                        new long[] { -5733573091436973069L, 7531462026094923399L }).toString(),
                new String[] {
                        new PackedStringDecoder(new long[] { 8598025245783239959L,
                                1032125146049862191L }).toString(),
                        new PackedStringDecoder(new long[] { 472827517195934857L,
                                648510179069817152L }).toString(),
                        new PackedStringDecoder(new long[] { -3694736989232471454L,
                                7600252453559641942L }).toString(), });

    }
}
