/*
 * Loads one ReportData for ReadingsActivity off the UI thread and hands it back to be shown in a
 * panel. The background step reads an entry id from the first Bundle and stores the application's
 * DatabaseHelper on the host. It then creates an empty item, reuses a ReportData serialized into
 * the bundle, or fetches the entry by id. When the log is enabled it records elapsed times, and a
 * null result is logged as a warning and as a tracker event. On the UI thread the result, if any,
 * is shown, and a pending host load is finished.
 */
package com.quarezo.app.foo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

final class LoadEntryTask extends AsyncTask<Bundle, Void, ReportData> {

    final ReadingsActivity host;
    private final View view;

    LoadEntryTask(final ReadingsActivity host, final View view) {
        this.host = host;
        this.view = view;
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground}. The specified result
     * is the value returned by <code>doInBackground</code></p>
     * <p>
     * This method won't be invoked if the task was cancelled.</p>
     *
     * @param result the result of the operation computed by
     * {@link #doInBackground}
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(ReportData result) {
        deliver(result);

    }

    protected void deliver(final ReportData result) {
        // A null result shows no panel, but the pending check below still runs, so a failed load
        // still reaches finishLoading.
        if (result != null) {
            ReadingsActivity.showItemPanel(host, view, result);

        }
        if (host.pending) {
            host.finishLoading();
        }
    }

    /**
     * Perform a computation on a background thread. The specified parameters
     * are the parameters passed to {@link #execute} by the caller of this task.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected ReportData doInBackground(final Bundle... params) {
        return loadItem(params);
    }

    protected ReportData loadItem(final Bundle... args) {
        ReportData result = null;
        // Only the first Bundle is read; execute must be given at least one, or this index throws.
        final Bundle bundle = args[0];
        final PackedStringDecoder decoder4 = new PackedStringDecoder(
                new long[] { 490551495836428472L, 1705438616486019362L, 3539529157698501318L,
                        -1502738442671460569L, -2239377246556124643L, -8377708273259850316L });
        // Bundle.getInt returns 0 for a missing key, so a bundle without an id takes the new-item
        // branch below.
        final int id = bundle.getInt(decoder4.toString());
        final long startMillis = System.currentTimeMillis();
        DatabaseHelper session = ((TrackingApplication) host.getApplicationContext()).getSession();
        // Stored on the host before any fetch, because the fetch below goes through host.database
        // rather than the local session.
        host.database = session;
        final long sessionMillis = System.currentTimeMillis();
        PackedStringDecoder decoder2;
        // Both timing lines are built only when logging is enabled, so their strings are not
        // produced otherwise.
        if (TrackingApplication.LOG.isEnabled()) {
            decoder2 = new PackedStringDecoder(
                    new long[] { -8870118930651369822L, 2673605457275871770L, -6016923154453891317L,
                            1361380004474505826L, 7402375803195720320L });
            TrackingApplication.LOG.debug(
                    decoder2.toString() + (sessionMillis - startMillis) + new PackedStringDecoder(new long[] {
                            -4919622177090211143L, 7452930716763189918L }).toString());

        }
        // Id 0 means a new entry: an empty ReportData is returned without touching the database.
        if (id == 0) {
            result = new ReportData();
        } else {
            final PackedStringDecoder decoder3 = new PackedStringDecoder(
                    new long[] { 3058899386880917119L, 4834295397579601097L, -1208481482385546762L,
                            -9121865445102908015L, 4822143905726303657L, 2316106422667399525L });
            // A ReportData already serialized into the bundle is reused and no query is made; any
            // other type, or none, falls through to the database.
            final Serializable s = bundle.getSerializable(decoder3.toString());
            if (s instanceof ReportData) {
                result = (ReportData) s;

            } else {
                result = host.database.fetchEntry(id, true);

            }
        }
        final long fetchedMillis = System.currentTimeMillis();
        if (TrackingApplication.LOG.isEnabled()) {
            decoder2 = new PackedStringDecoder(
                    new long[] { 3120574890751302406L, 834290900446485632L, -6791464383856201349L,
                            3696454690990836966L, 5871629399234383873L });
            TrackingApplication.LOG.debug(
                    decoder2.toString() + (fetchedMillis - startMillis) + new PackedStringDecoder(new long[] {
                            -2490997314848689820L, -5022595331196026026L, 7890973127862906847L })
                            .toString() + (result != null ? Integer.valueOf(result.getId()) : null));

        }
        // Only the fetch-by-id path can yield null here, and this warning is emitted even when
        // debug logging is off.
        if (result == null) {
            decoder2 = new PackedStringDecoder(
                    new long[] { 6082937937205500725L, 8619107997131255797L, 555785881243955001L,
                            -704761264389040892L, 8031487040438416329L });
            TrackingApplication.LOG.warn(decoder2.toString() + id);
            decoder2 = new PackedStringDecoder(
                    new long[] { -4194320424423315102L, 7417551971851029555L });
            final PackedStringDecoder decoder1 = new PackedStringDecoder(
                    new long[] { 5344145983292397391L, -8117051364976573477L });
            final PackedStringDecoder decoder0 = new PackedStringDecoder(
                    new long[] { 5960390859765765898L, -1973912844429921955L, -2441541298076091766L });
            host.getTracker().logObject(id, decoder2.toString(), decoder0.toString(),
                    decoder1.toString());
        }
        return result;

    }
}
