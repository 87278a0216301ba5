/*
 * Moves a DetailActivity through its reminders when Next is clicked. On the last page it cancels
 * the follow-up alarm named in the launch extras. Inside one store transaction it then writes, for
 * each reminder whose payload is a ReportData holding a Number, the entry and a Reading with the
 * change since today's recorded value. After that it refreshes the app, logs an event and finishes
 * the activity. On other pages it advances the activity's shared reminderIterator and shows the
 * next reminder, or logs an error when none is left.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.Date;

final class NextClickListener implements View.OnClickListener {
	private static final long[] ENCODED = {-1390701943091252271L, 6171116436346094552L, 4542467295947471014L,
			2055810155055346405L, -4188439695710766391L, 1182720858399432306L, -4692104346771215952L,
			-717292415315380289L, -6884428320683292722L, -5740244194915715517L, 2882111928376575562L,
			-6917680269028976080L, -5387745741751126170L, 4019337182742835030L, -918456868339672618L,
			1562743918156638424L, -2576804645857711257L, -2461854755780344692L, 7132335388307803779L,
			-8996763629247027625L, -4061949279973766851L, 1059104931280877813L, -152120354762501441L,
			5575570940416102078L, 3865468150771492050L, 8667554976726608402L, -4116518178903377333L,
			3906392713067849289L, -6357746661397450043L, -4058951105830684905L, -765536480870708623L,
			497925491459702904L, 5062892942588731739L, 4570785680159073616L, -8010249101919713504L,
			-3253512067397646259L};
	final DetailActivity activity;

	NextClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		EventTracker tracker = ((App) this.activity.getApplication()).getTracker();
		if (this.activity.isLast) {
			// Last page: store every entered value and close the screen.
			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			// Bundle.getInt yields 0 when the key is absent, so the alarm id below would then be
			// 0.
			int alarmId = this.activity.getIntent().getExtras().getInt(new StringDecoder3(
					new long[] {ENCODED[30], ENCODED[27], ENCODED[2], ENCODED[6]}).toString());
			FollowUpAlarmScheduler scheduler = FollowUpAlarmScheduler.getInstance();
			Context applicationContext = this.activity.getApplicationContext();
			// Cancelled before the transaction begins, so the follow-up is gone even if a write
			// below throws.
			scheduler.cancelAlarm(applicationContext, alarmId);
			// The finally block always calls endTransaction, but setTransactionSuccessful is
			// reached only when the loop finishes without an exception; an exception also skips
			// finish.
			try {
				this.activity.store.beginTransaction();
				for (Reminder reminder : this.activity.reminders) {
					Object value = reminder.getPayload();
					if (value instanceof ReportData) {
						ReportData item = (ReportData) value;
						Object itemValue = item.getValue();
						if (itemValue instanceof Number) {
							// The stored count is the change against what is already recorded
							// today, or against 0 if nothing is: a value of 7 with 5 recorded
							// gives 2, and with nothing recorded gives 7. intValue drops any
							// fraction.
							int total = ((Number) itemValue).intValue();
							Integer minimum = this.activity.recordedToday(item, reminder);
							int delta = total - (minimum != null ? minimum : 0);
							if (App.LOG.isDebugEnabled()) {
								App.LOG.debug(new StringDecoder3(new long[] {ENCODED[0], ENCODED[19], ENCODED[15], ENCODED[12]})
										.toString() + item.getTitle() + new StringDecoder3(new long[] {ENCODED[35], ENCODED[32]}).toString() + delta);
							}
							this.activity.store.insertEntry(item);
							// Each reading ties the alarm id, the entry id and the computed delta
							// to the current time.
							Reading oneItemRecord = new Reading();
							oneItemRecord.setAlarmId(alarmId);
							oneItemRecord.setEntryId(item.getId());
							oneItemRecord.setCount(delta);
							oneItemRecord.setDate(new Date());
							this.activity.store.insertState(oneItemRecord);
						} else {
							// Values that are not numbers are only logged, so no entry or reading
							// is written for that item.
							App.LOG.warn(new StringDecoder3(new long[] {ENCODED[28], ENCODED[26], ENCODED[31]})
									.toString() + item.getTitle() + new StringDecoder3(new long[] {ENCODED[9], ENCODED[14]}).toString() + itemValue);
						}
					} else {
						// Reminders whose payload is not a ReportData are logged by id and
						// skipped.
						App.LOG.warn(new StringDecoder3(new long[] {ENCODED[23], ENCODED[4], ENCODED[13], ENCODED[20]}).toString()
								+ reminder.getId());
					}
				}
				this.activity.store.setTransactionSuccessful();
				((App) this.activity.getApplication()).refreshAll();
				tracker.logObject(new StringDecoder3(new long[] {ENCODED[16], ENCODED[7]}).toString(),
						new StringDecoder3(new long[] {ENCODED[29], ENCODED[5], ENCODED[24]}).toString(),
						new String[0]);
			} finally {
				this.activity.store.endTransaction();
			}
			this.activity.finish();
			return;
		} else if (this.activity.reminderIterator.hasNext()) {
			Reminder next = this.activity.reminderIterator.next();
			// After a step back the cursor returns the reminder on show, so the one after it is taken.
			if (next == this.activity.currentReminder && this.activity.reminderIterator.hasNext()) {
				next = this.activity.reminderIterator.next();
			}
			// Keep the iterator on the last element so it can still be stepped back.
			if (!this.activity.reminderIterator.hasNext() && this.activity.reminderIterator.hasPrevious()) {
				this.activity.reminderIterator.previous();
			}
			view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			String category = new StringDecoder3(new long[] {ENCODED[18], ENCODED[21]}).toString();
			String action = new StringDecoder3(new long[] {ENCODED[17], ENCODED[25], ENCODED[34]}).toString();
			tracker.logObject(category, action, new String[0]);
			this.activity.showReminder(next, this.activity.store);
			return;
		} else {
			// Reached only when isLast is false but the iterator has nothing ahead, so the click
			// does nothing except log an error.
			App.LOG.error(new StringDecoder3(new long[] {ENCODED[8], ENCODED[22], ENCODED[10], ENCODED[1], ENCODED[33],
					ENCODED[11], ENCODED[3]}).toString());
			return;
		}
	}
}
