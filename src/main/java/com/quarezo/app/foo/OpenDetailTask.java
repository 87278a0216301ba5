package com.quarezo.app.foo;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.quarezo.bap.main.P_C_Act;

/**
 * Builds the intent for P_C_Act off the UI thread and starts it for a result with request code 1.
 */
final class OpenDetailTask
    extends
    AsyncTask<ReportData, Void, Intent> {

    final ListActivity2 host;
    private final View view;

    OpenDetailTask(final ListActivity2 host, final View view) {
        this.host = host;
        this.view = view;
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #doInBackground}. The specified result
     * is the value returned by {@link #doInBackground}.</p>
     * <br/>
     * <p>
     * This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by
     * {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(final Intent result) {
        launch(result);

    }

    protected void launch(final Intent result) {
        // The view can be null, so it is checked before being re-enabled.
        if (view != null) {
            view.setEnabled(true);
        }
        host.startActivityForResult(result, 1);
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
    protected Intent doInBackground(final ReportData... params) {
        return buildIntent(params);

    }

    protected Intent buildIntent(final ReportData... params) {
        ReportData item = params[0];
        // A null item gives id 0, which LoadItemTask treats as a new entry.
        int id = 0;
        if (item == null) {

        } else {
            id = item.getId();
        }
        final Intent intent = new Intent().setClass(host, P_C_Act.class);
        intent.putExtra(new PackedStringDecoder(new long[] { 2025539533290879557L, -2944810551438403490L,
                -7156004451141316985L, 1013246975859413518L, 1946077998265982216L,
                7860804058074847424L }).toString(), id);
        // Only an existing item gets a freshly fetched copy, read with the same fetchEntry(id,
        // true) call LoadItemTask uses.
        if (item != null) {
            DatabaseHelper session = ((TrackingApplication) host.getApplicationContext()).getSession();
            ReportData entry = session.fetchEntry(id, true);
            intent.putExtra(
                    new PackedStringDecoder(new long[] { -1415195307834432311L, -1044093235787476278L,
                            -3705901094637116913L, 2149166768610095525L, 4904349947956797089L,
                            -8927215239825421724L }).toString(), entry);

        }
        return intent;

    }

}
