package com.quarezo.app.foo;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Attaches the host's selected items to the given Intent off the UI thread, then starts it.
 */
final class PrepareShareIntentTask extends AsyncTask<Intent, Void, Intent> {

    final OpenAlarmListListener owner;
    private final View view;

    PrepareShareIntentTask(final OpenAlarmListListener owner, final View view) {
        this.owner = owner;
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
        // Re-enabled before starting the activity, so the button works again on return.
        view.setEnabled(true);
        owner.host.startActivity(result);
    }

    /**
     * <p>
     * Runs on the UI thread after {@link #cancel(boolean)} is invoked and
     * {@link #doInBackground(Object[])} has finished.</p>
     *
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    @Override
    protected void onCancelled() {
        // A cancelled task re-enables the view too, so it never stays disabled.
        view.setEnabled(true);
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
    protected Intent doInBackground(final Intent... params) {
        return buildIntent(params);

    }

    protected Intent buildIntent(final Intent... params) {
        // Only params[0] is used, and the same Intent object is changed and returned.
        Intent intent = params[0];
        final List selected = owner.host.selection.getSelectedItems();
        ArrayList<ReportData> items;
        // The extra needs an ArrayList, which is Serializable; any other List is copied into one.
        if (selected instanceof ArrayList) {
            // in this case the selected list is passed on as it is
            items = (ArrayList) selected;

        } else {
            items = new ArrayList<ReportData>(selected);

        }
        PackedStringDecoder decoder0 = new PackedStringDecoder(
                new long[] { 887183912408630459L, -1817305604176561559L, 8591979229949819547L,
                        -1229086707466352459L, 152251642044967355L });
        return intent.putExtra(decoder0.toString(), items);
    }
}
