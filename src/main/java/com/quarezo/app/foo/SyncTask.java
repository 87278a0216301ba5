/*
 * Collects stats from the owner's sender, saves them through the owner's store, then reloads them
 * and compares the result for a debug log, all at minimum thread priority. owner.syncing is set
 * for the run, and run uses runSync(false).
 */
package com.quarezo.app.foo;

class SyncTask implements Runnable {
	final EventTracker owner;
	SyncTask(EventTracker owner) {
		this.owner = owner;
	}

	/**
	 * Synchronized on this task, so two runSync calls on the same SyncTask cannot overlap.
	 */
	final synchronized void runSync(boolean ignoreErrors) {
		owner.syncing = true;
		final Thread t = Thread.currentThread();
		final int currentPriority = t.getPriority();
		t.setPriority(Thread.MIN_PRIORITY);
		try {

			if (owner.isEnabled()) {
				final StatsNode data;
				// The owner's monitor is held only while collecting; the slower save and reload
				// run after it is released.
				synchronized (owner) {
					if (owner.logger.isDebugEnabled()) {
						owner.logger.warn(new PackedStringDecoder(new long[]{encodedStrings[7], encodedStrings[10]}).toString() + null);
					}
				
					data = owner.sender.collectStats();
				}

				owner.statsStore.save(owner.context, data);

				StatsNode fromStore = owner.statsStore.load(owner.context, true);

				// The reloaded node is compared with what was written, and the result is only
				// logged, with no retry.
				final boolean saved = fromStore.equals(data);
				if (owner.logger.isDebugEnabled()) {
					owner.logger.warn(new PackedStringDecoder(new long[]{encodedStrings[6], encodedStrings[2], encodedStrings[0]}).toString() + fromStore);
					owner.logger.warn(new PackedStringDecoder(new long[]{encodedStrings[3], encodedStrings[12], encodedStrings[14], encodedStrings[1]}).toString() + saved);
				}
			} else {
				owner.logger.info(new PackedStringDecoder(new long[]{encodedStrings[9], encodedStrings[5], encodedStrings[13], encodedStrings[8]}).toString());
			}
		} catch (Throwable e) {
			// On failure when ignoreErrors is false, the owner is marked pending and told about the
			// error; when ignoreErrors is true the error is dropped.
			if (!ignoreErrors) {
				owner.markPending();
				owner.dispatch(true, true, e, new PackedStringDecoder(new long[]{encodedStrings[4], encodedStrings[11]}).toString());
			}
		}

		// Priority and the syncing flag are restored after the try, and on errors the catch above
		// handles first.
		t.setPriority(currentPriority);
		owner.syncing = false;
	}

	@Override
	public void run() {
		runSync(false);
	}
	static int counter;
private static final long[] encodedStrings = new long[] {7896052073215437689L,5985127417130101493L,-3652548004577202849L,5336433894172999124L,1718883275848041523L,1407668622000236665L,4811536347741624178L,8223198765860070108L,3658078224957846499L,-167726855097884523L,3287497457807055085L,4532807941772250943L,-8980406965787721320L,216234560286074076L,2859109242410178751L};

	public static transient Object sharedLock;
}
