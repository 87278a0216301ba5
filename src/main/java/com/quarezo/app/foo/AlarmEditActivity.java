/*
 * Base activity for alarm editors that holds the alarm being edited and handles sub-activity
 * results for it. A ringtone result that is not canceled has its URI stored as a string on the
 * alarm, then refreshRingtone runs and the tracker logs it. A canceled ringtone result clears the
 * alarm instead. Any pick result other than canceled goes to onRingtoneError. Subclasses supply
 * the three abstract hooks, and updateViews runs both after banner setup and on resume.
 */
package com.quarezo.app.foo;

import android.content.Intent;
import android.net.Uri;

/**
 * Base class for activities that edit an {@link Alarm}. The alarm's ringtone
 * is picked by a sub-activity whose result is handled here.
 */
public abstract class AlarmEditActivity extends BaseActivity2 {

	/** Request code for registering a callback for activity result. */
	protected static final int REQUEST_RINGTONE = 33;
	/** Request code for registering a callback for activity result. */
	protected static final int REQUEST_PICK = 1;

	public static transient Object sharedMonitor;

	private static final long[] encodedStrings = { -1802272689252881769L, -5555619012489224205L,
			4286928508226942954L, -5670666044594457771L, 745977872106973050L, 8726792777723839497L,
			4788736341037979432L, 4460966735409446958L, -919159280927110496L, 5596519766035402679L,
			-693072250264545460L, -8111235714471200606L, -6271470319769652220L, 5016354696661284167L,
			2242094528972734706L, 4836935930759715849L, -9114236919022564783L, -802015312768348042L,
			1589000893352198153L, 1392829239554011267L, 1156455006696714348L, -8032754933983544191L,
			1327861567053815901L, -5337450961017990868L, -5629724492314292841L, -1441135125945566245L,
			-1584790732244697247L, 7129311776318610278L, -1271185540992976117L, 5776383463664501467L,
			5403045077282277664L, -6054003935612876913L, 4614079713167301403L, -8556597617688528178L,
			7443156903256106157L, -6989776547919813119L, 3718432994182439978L, 1575344913124211718L,
			-4115251355117815877L, -1834544471835190000L, -2690555540675557090L, -3214384334727505767L,
			-2134710658940734476L, 7528338820222913076L, 2471564423270433133L, 9096094505497037496L };

	/**
	 * Stays null until setAlarm is called, and goes back to null when a ringtone pick is canceled;
	 * a ringtone result arriving while it is null is dropped.
	 */
	private Alarm alarm;

	/**
	 * Sets the alarm being edited.
	 * 
	 * @param alarm
	 *            the newly selected alarm
	 */
	protected void setAlarm(final Alarm alarm) {
		this.alarm = alarm;
	}

	@Override
	protected void setupBanner() {
		super.setupBanner();

		// Runs after the base setup, so updateViews sees any state that setup changed.
		updateViews();
	}

	/**
	 * Called when ringtone selection is successful. Refreshes all the views
	 * which refer to the ringtone.
	 */
	protected abstract void refreshRingtone();

	/**
	 * Called when a pick request returns a result other than canceled.
	 */
	protected abstract void onRingtoneError();
	
	protected abstract void updateViews();

	/**
	 * Returns the selected {@link Alarm}, which is done by calling the
	 * {@link #setAlarm(Alarm)}.
	 * 
	 * @return the selected {@link Alarm}
	 */
	protected Alarm getAlarm() {
		return alarm;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The debug message is built only when debug logging is on, which skips decoding the
		// strings otherwise.
		if (TrackingApplication.LOG.isDebugEnabled()) {
			TrackingApplication.LOG.debug(new PackedStringDecoder(new long[] { encodedStrings[34],
					encodedStrings[5], encodedStrings[32], encodedStrings[25] }).toString()
					+ requestCode
					+ new PackedStringDecoder(new long[] { encodedStrings[41], encodedStrings[13] }).toString()
					+ resultCode);
		}

		switch (requestCode) {
		case REQUEST_RINGTONE:

			switch (resultCode) {
			case RESULT_CANCELED:
				// After this, later ringtone results are ignored by the null check below until
				// setAlarm is called again.
				this.setAlarm(null);
				break;
			default:
				// The checks run in this order: intent, extras, edited alarm, returned URI. Each
				// failure logs a warning and breaks, leaving the alarm unchanged.
				if (data == null) {
					TrackingApplication.LOG.warn(new PackedStringDecoder(new long[] { encodedStrings[45],
							encodedStrings[39], encodedStrings[15], encodedStrings[9] }).toString());
					break;
				}

				if (data.getExtras() == null) {
					TrackingApplication.LOG.warn(new PackedStringDecoder(new long[] { encodedStrings[35],
							encodedStrings[16], encodedStrings[24], encodedStrings[4],
							encodedStrings[33] }).toString());
					break;
				}

				if (this.getAlarm() == null) {
					TrackingApplication.LOG.warn(new PackedStringDecoder(new long[] { encodedStrings[42],
							encodedStrings[20], encodedStrings[2], encodedStrings[26],
							encodedStrings[17] }).toString());
					break;
				}

				final Uri result = data.getParcelableExtra(new PackedStringDecoder(new long[] {
						encodedStrings[27], encodedStrings[7], encodedStrings[30], encodedStrings[37],
						encodedStrings[40], encodedStrings[44] }).toString());

				if (result == null) {
					TrackingApplication.LOG.warn(new PackedStringDecoder(new long[] { encodedStrings[21],
							encodedStrings[8], encodedStrings[1], encodedStrings[31],
							encodedStrings[3] }).toString()
							+ this.getAlarm());
					break;
				}

				// The ringtone is set before refreshRingtone so that the refreshed views read the
				// new value.
				final String ringtone = result.toString();
				this.getAlarm().setRingtone(ringtone);
				this.refreshRingtone();

				((TrackingApplication) this.getApplication()).getTracker().logObject(
						ringtone,
						new PackedStringDecoder(new long[] { encodedStrings[28], encodedStrings[29] }).toString(),
						new String[] {
								new PackedStringDecoder(new long[] { encodedStrings[12], encodedStrings[23] }).toString(),
								new PackedStringDecoder(new long[] { encodedStrings[6], encodedStrings[43] }).toString() });
				break;
			}
			break;
		// A canceled pick does nothing, while every other result code is passed to
		// onRingtoneError.
		case REQUEST_PICK:

			switch (resultCode) {
			case RESULT_CANCELED:
				break;
			default:
				if (TrackingApplication.LOG.isDebugEnabled()) {
					TrackingApplication.LOG.debug(new PackedStringDecoder(new long[] { encodedStrings[38],
							encodedStrings[14], encodedStrings[22], encodedStrings[19],
							encodedStrings[10] }).toString()
							+ resultCode);
				}
				onRingtoneError();
				break;
			}
			break;
		// Unknown request codes are only logged with their value.
		default:
			TrackingApplication.LOG.warn(new PackedStringDecoder(new long[] { encodedStrings[18],
					encodedStrings[36], encodedStrings[0], encodedStrings[11] }).toString()
					+ requestCode);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Views are refreshed before the base onResume runs.
		updateViews();
		super.onResume();
	}
}
