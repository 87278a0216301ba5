// Billing stand-in (the in-app billing service is not rebuilt): the app's local list of transactions.
// It starts empty (unpaid) and nothing in the app adds to it; only a test's own call to add() does.
package com.quarezo.app.foo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ItemStore {
    private static final Map<Context, List<PurchaseRecord>> stored = new WeakHashMap<>();

    private ItemStore() {
    }

    /** A modifiable copy of the stored transactions, in the order they were stored. */
    public static synchronized List<PurchaseRecord> loadRecords(Context ctx) {
        List<PurchaseRecord> records = stored.get(ctx.getApplicationContext());
        return records == null ? new ArrayList<PurchaseRecord>() : new ArrayList<>(records);
    }

    public static synchronized void add(Context ctx, PurchaseRecord record) {
        Context app = ctx.getApplicationContext();
        List<PurchaseRecord> records = stored.get(app);
        if (records == null) {
            records = new ArrayList<>();
            stored.put(app, records);
        }
        records.add(record);
    }
}
