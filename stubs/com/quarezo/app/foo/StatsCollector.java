// Stand-in for the tracker's report service (the code holds no address or sender for it): it
// hands out copies of the stats tree the tracker records into, and keeps, without any network,
// every report the tracker sends.
package com.quarezo.app.foo;

import java.util.ArrayList;
import java.util.List;

class StatsCollector {
    private final StatsNode stats;
    final List<Object> sent = new ArrayList<Object>();

    StatsCollector(StatsNode stats) {
        this.stats = stats;
    }

    StatsNode collectStats() {
        return stats.copy();
    }

    synchronized void send(Object report) {
        sent.add(report);
    }
}
