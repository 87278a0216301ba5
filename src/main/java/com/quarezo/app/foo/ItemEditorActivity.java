package com.quarezo.app.foo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Edits an {@link Alarm} passed in the intent extras, or one loaded by its ID
 * from the {@link DatabaseHelper}. Without an ID a new {@link Alarm} is
 * created.
 */
public class ItemEditorActivity extends AlarmEditActivity {

	/**
	 * Binds all views of the editor to the specified alarm.
	 * 
	 * @param view
	 *            The root view of the editor.
	 * @param alarm
	 *            The alarm to display.
	 */
	final void bindAlarm(final View view, final Alarm alarm) {
		// Order matters. bindLabel must run before bindDeleteButton's visibility choices are seen.
		// bindSoundCheck sets ringtoneButton, which refreshRingtone relies on. bindPrimaryCheck
		// must precede the applyChecked call below, which reads primaryCheck.
		this.bindDeleteButton(view, alarm);
		this.bindLabel(view, alarm);
		this.bindIcon(view, alarm);
		this.bindTimeButton(view, alarm);
		this.bindSoundCheck(view, alarm);
		this.bindSecondaryCheck(view, alarm);
		this.bindEnabledCheck(view, alarm);
		this.bindPrimaryCheck(view, alarm);
		this.bindCancelButton(view, alarm);
		this.bindSaveButton(view, alarm);

		// Applies the vibrate state once more through the adapter, using the check box bound
		// above. If that view was absent, primaryCheck is null here.
		adapter.applyChecked(primaryCheck, alarm.isVibrate(), alarm);
	}

	private void bindCancelButton(final View view, final Alarm alarm) {
		final int id = ViewIds.alarmCancel;
		// If the view is missing or not a Button, the click listener is silently skipped.
		final View button = view.findViewById(id);

		if (button instanceof Button) {
			((Button) button).setOnClickListener(cancelListener);
		}
	}

	private void bindSaveButton(final View view, final Alarm alarm) {
		final int id = ViewIds.alarmSave;
		final View button = view.findViewById(id);

		// The tag carries the alarm to the shared listener, which reads it back from the clicked
		// view.
		if (button instanceof Button) {
			((Button) button).setTag(alarm);

			((Button) button).setOnClickListener(resultSaveListener);
		}
	}

	private void bindEnabledCheck(final View view, final Alarm alarm) {
		final int id = ViewIds.alarmFollowUp;
		final View check = view.findViewById(id);

		// The field keeps its previous value when the view is absent. updateViews then uses the
		// new box right away to apply the ad state.
		if (check instanceof CheckBox) {
			this.enabledCheck = (CheckBox) check;
			enabledCheck.setChecked(alarm.isEnabled());
			enabledCheck.setTag(alarm);

			enabledCheck.setOnCheckedChangeListener(adapter.checkBoxListener);

			updateViews();
		}
	}

	private void bindPrimaryCheck(final View view, final Alarm alarm) {
		final int id = ViewIds.alarmOn;
		final View primaryView = view.findViewById(id);

		if (primaryView instanceof CheckBox) {
			this.primaryCheck = (CheckBox) primaryView;
			primaryCheck.setChecked(alarm.isVibrate());
			primaryCheck.setTag(alarm);

			primaryCheck.setOnCheckedChangeListener(adapter.primaryCheckListener);
		}
	}

	private void bindSecondaryCheck(final View view, final Alarm alarm) {
		final int id = ViewIds.alarmRepeat;
		final View secondaryView = view.findViewById(id);

		if (secondaryView instanceof CheckBox) {
			this.secondaryCheck = (CheckBox) secondaryView;
			secondaryCheck.setChecked(alarm.isRepeating());
			secondaryCheck.setTag(alarm);

			secondaryCheck.setOnCheckedChangeListener(adapter.secondaryCheckListener);
		}
	}

	/**
	 * Binds the check box and the ringtone button which both follow
	 * {@link Alarm#isSnoozed()}.
	 */
	private void bindSoundCheck(final View view, final Alarm alarm) {
		final int id = ViewIds.alarmSound;
		// The check box and the ringtone button follow the same snoozed flag. The button is enabled
		// only while snoozed.
		final View soundView = view.findViewById(id);

		if (soundView instanceof CheckBox) {
			final CheckBox soundCheck = (CheckBox) soundView;
			soundCheck.setTag(alarm);
			soundCheck.setChecked(alarm.isSnoozed());
			soundCheck
					.setOnCheckedChangeListener(adapter.actionCheckListener);
		}

		final int id2 = ViewIds.alarmRingtone;
		final View ringtoneView = view.findViewById(id2);

		if (ringtoneView instanceof Button) {
			this.ringtoneButton = (Button) ringtoneView;
			ringtoneButton.setEnabled(alarm.isSnoozed());
			ringtoneButton.setTag(alarm);

			ringtoneButton.setOnClickListener(adapter.buttonClickListener);

			// Stored in ringtoneButton so refreshRingtone can rebind it after a new ringtone is
			// picked.
			adapter.bindButton(ringtoneButton, alarm, this.getApplicationContext());
		}
	}

	private void bindTimeButton(View view, Alarm alarm) {
		final int id = ViewIds.alarmTime;
		final View timeButton = view.findViewById(id);

		if ((timeButton instanceof Button)) {

			if ((ItemEditorActivity.sharedLock == null)) {
				ItemEditorActivity.sharedLock = new Object();
			}

			((Button) timeButton).setText(alarm.getTimeText());
			((Button) timeButton).setTag(alarm);

			((Button) timeButton).setOnClickListener(timeListener);
		}

		final int id2 = ViewIds.alarmTimeLabel;
		final View timeLabel = view.findViewById(id2);

		// Right-aligned and vertically centered.
		if (timeLabel instanceof TextView) {
			((TextView) timeLabel).setGravity(Gravity.CENTER | Gravity.RIGHT);
		}
	}

	/**
	 * Shows the type's label of the alarm. For an alarm whose type is none
	 * of the known ones, the label view is replaced by the edit field.
	 * 
	 * @param view
	 *            Display the type's label.
	 * @param alarm
	 *            Related alarm to show in the <code>view</code>.
	 */
	private void bindLabel(final View view, final Alarm alarm) {
		final String label = alarm
				.getTypeLabel(view.getContext().getApplicationContext());

		final boolean valid;

		// Types 1 to 4 count as known. Anything else, including 0 and negative values, gets the
		// editable label.
		switch (alarm.getType()) {
		case 1:
		case 2:
		case 3:
		case 4:
			valid = true;
			break;
		default:
			valid = false;
			break;
		}

		// labelEdit is assigned here. Types outside 1 to 4 later use it, so the layout must
		// provide this EditText.
		View item = view.findViewById(ViewIds.alarmLabelEdit);

		if (item instanceof EditText) {
			this.labelEdit = (EditText) item;
			this.labelEdit.setText(label);
		}

		item = view.findViewById(ViewIds.alarmLabel);

		if (item instanceof TextView) {
			final TextView text = (TextView) item;
			text.setText(label);
			text.setGravity(Gravity.CENTER);

			if (!valid) {
				// Put the edit field in place of the label.
				ViewGroup.LayoutParams params = text.getLayoutParams();
				ViewParent parent = text.getParent();

				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(text);
				}

				labelEdit.setLayoutParams(params);
				labelEdit.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the delete button only for alarms whose type is none of the known
	 * ones, enabled when the type is positive.
	 */
	private void bindDeleteButton(final View view, final Alarm alarm) {

		final View button = view.findViewById(ViewIds.alarmDelete);

		if (button instanceof Button) {
			final boolean invisible;

			// Known types 1 to 4 hide the button. Other types show it, but enable it only when the
			// type is positive. For example, type 0 shows a disabled button and type 7 an enabled
			// one.
			switch (alarm.getType()) {
			case 1:
			case 2:
			case 3:
			case 4:
				invisible = true;
				break;
			default:
				invisible = false;
				break;
			}

			button.setTag(alarm);

			if (!invisible) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}

			boolean enabled = alarm.getType() > 0;

			if (!invisible) {
				button.setEnabled(enabled);
			} else {
				button.setEnabled(false);
			}

			// Clicking this button deletes the tagged alarm through DeleteAlarmClickListener.
			button.setOnClickListener(deleteListener);
		}
	}

	/**
	 * Sets the image drawable for the specified alarm as an indication to the
	 * alarm's validity.
	 * 
	 * @param view
	 *            Contains the image view of the status.
	 * @param alarm
	 *            The alarm whose status is shown.
	 */
	private void bindIcon(final View view, final Alarm alarm) {

		final View icon = view.findViewById(ViewIds.alarmIcon);

		if (icon instanceof ImageView) {
			adapter.updateIcon((ImageView) icon, alarm);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Runs onCreate on the superclass first, then the superclass initialization.
		super.onCreate(savedInstanceState);

		super.initialize(savedInstanceState);

		toast = Toast.makeText(this.getApplicationContext(),
				new PackedStringDecoder(new long[] { encodedStrings[11] }).toString(),
				Toast.LENGTH_SHORT);

		timeListener = new EditorTimeClickListener(this,
				this.getApplicationContext());
		// The adapter must exist before bindAlarm, since every binder uses its listeners.
		adapter = new AlarmListAdapter(this, null);

		final int layoutId = LayoutIds.itemEditor;
		final View view = getLayoutInflater().inflate(layoutId, null);
		setContentView(view);

		// getExtras() is dereferenced directly, so this path needs an intent that carries extras.
		final Object item = getIntent().getExtras().getSerializable(
				new PackedStringDecoder(new long[] { encodedStrings[8], encodedStrings[2],
						encodedStrings[12], encodedStrings[1] }).toString());

		// A passed alarm is bound at once on the UI thread. Otherwise the alarm is loaded in the
		// background and the banner is set up after binding.
		if (item instanceof Alarm) {
			final Alarm alarm = (Alarm) item;
			this.database = ((TrackingApplication) getApplicationContext())
					.getSession();
			bindAlarm(view, alarm);

			setupBanner();
		} else {
			// Load the alarm on a worker thread.
			new LoadItemTask(this, view).execute();
		}
	}

	public static transient Object sharedLock;

	private static final long[] encodedStrings = { 7746363882732430893L, 8796526405369450664L,
			-8910318331229860999L, 3540369266816793171L, 8370148105039182908L, 6105794103997050699L,
			2671472708536910564L, -8312930766894549223L, -7077690832359540947L, -829417039324711720L,
			8558989042178061246L, 5979191280139971553L, 4869238651296989250L };

	/**
	 * Assigned before any binding: directly on the synchronous path, and in the background on the
	 * loading path.
	 */
	DatabaseHelper database;

	/** Check box bound to {@link Alarm#isEnabled()}. */
	CheckBox enabledCheck;

	private AlarmListAdapter adapter;

	Toast toast;

	/** Invoked when the time button has been clicked. */
	private TimeSlotClickListener timeListener;

	private Button ringtoneButton;

	EditText labelEdit;

	/**
	 * Static and shared by every instance.
	 */
	static int instanceCount;

	CheckBox primaryCheck;
	CheckBox secondaryCheck;

	/** Invoked when the cancel button has been clicked. */
	private final View.OnClickListener cancelListener = new CancelClickListener(
			this);
	/** Invoked when the save button has been clicked. */
	private final View.OnClickListener resultSaveListener = new ResultSaveListener(
			this);
	/** Invoked when the delete button has been clicked. */
	private final View.OnClickListener deleteListener = new DeleteAlarmClickListener(this);

	final static String EMPTY_LABEL = "";

	static final String EMPTY_STRING = "";

	@Override
	protected void refreshRingtone() {
		final Alarm alarm = getAlarm();
		// ringtoneButton is null if the layout had no such button.
		adapter.bindButton(this.ringtoneButton, alarm,
				this.getApplicationContext());

		if (TrackingApplication.LOG.isDebugEnabled()) {
			TrackingApplication.LOG.debug(new PackedStringDecoder(new long[] { encodedStrings[10],
					encodedStrings[3], encodedStrings[5], encodedStrings[6] }).toString()
					+ alarm.getRingtone());
		}
	}

	@Override
	protected void onRingtoneError() {
		TrackingApplication.LOG.warn(new PackedStringDecoder(new long[] { encodedStrings[7],
				encodedStrings[0], encodedStrings[9], encodedStrings[4] }).toString());
	}

	@Override
	protected void updateViews() {
		if (enabledCheck != null) {
			AdState status = getStatus();

			// The enabled box is shown and usable only while the ad state is ACTIVE. Otherwise it
			// is hidden.
			if (status == AdState.ACTIVE) {
				this.enabledCheck.setVisibility(View.VISIBLE);
			} else {
				this.enabledCheck.setVisibility(View.GONE);
			}
			
			this.enabledCheck.setEnabled(status == AdState.ACTIVE);
		}
	}
}
