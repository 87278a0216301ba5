/*
 * Builds a popup window for one alarm. onCreate reads the alarm id from the launch intent's
 * extras, loads that alarm's reminders and sets the body text to a reminder count. When a stored
 * reminder time is less than three days away, it adds a shortened, localized duration. It then
 * attaches TicketConfirmClickListener to the confirm button and OpenDetailClickListener to the
 * details button; both read alarmId from this activity when clicked. Finally it picks the left
 * window icon by alarm id. alarmId stays 0 when any lookup step fails, and the icon switch and
 * OpenDetailClickListener treat 0 as no alarm.
 */
package com.quarezo.app.foo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.apache.commons.lang.time.DurationFormatUtils;

import java.util.Date;
import java.util.List;

/**
 * Shows the reminder summary for an item and offers to confirm it or to open its details.
 */
@SuppressWarnings({ "ConstantConditions" })
public class TicketInfoActivity extends ReminderFilter {
	public static transient Object marker;
	static int counter;

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private static final long[] encodedStrings = new long[] { -7727178086429664079L, -7231207404647222448L, 4732847536513332153L, 3481430111119403755L, -6139726308756628958L, 8094500050605000580L, 3227874352076967677L, 8029117658092226142L, -4385029451623132775L, -4766824857138120532L, 4642817207376739754L, 261798065228354384L, 2365983531031513992L, 4373172027216179906L, 179029083445876882L, 8219196498440823717L, -6779129565555333564L, 3576912518847792741L, -7713767553756905008L, -7906555644106384867L, -7851568038927911508L, 7556112307222385636L, -2897639882496021385L, -3817868859884992058L, 116404109983998468L, 6291307006098122453L, -2727117579414611196L, -8874074821638263194L, 8669893548246024852L, -6813272552385290296L, -7313201481307124786L, -5344429509112471819L, 8607583843286210808L, 7294392173563471501L, -7166882556480903982L, 2069233967559565093L, -8325930086443904560L, 3859470411241027459L, -2380213724205605690L, 3827480891968006487L, 2371341422095055772L, 2609164101105735506L, 2964594214786940851L, 4704926398000325006L, 3702138978604162066L, -1542602979739992004L, -5569604351902245458L, 1688412154719469041L };

	// Built during field initialization with this activity. They read alarmId only on click, so
	// they see the value onCreate stores.
	private final View.OnClickListener detailListener = new OpenDetailClickListener(this);
	private final View.OnClickListener confirmListener = new TicketConfirmClickListener(this);

	// Set only in onCreate from the intent extras. It defaults to 0.
	int alarmId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FollowUpAlarmScheduler.getInstance().markCancelled();
		// Be sure to call the super class.
		super.onCreate(savedInstanceState);

		// initialize window
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// requestWindowFeature must come before any content is set, so it runs ahead of this and
		// of setContentView below.
		super.initialize(savedInstanceState);

		// then inflate the layout and set icon
		LayoutInflater factory = this.getLayoutInflater();
		View layout = factory.inflate(LayoutIds.ticketInfo, null);

		View contentView = layout.findViewById(ViewIds.ticketText);
		// If the text view is missing or of another type, the whole intent lookup is skipped and
		// alarmId stays 0, so the default icon is used.
		if (contentView instanceof TextView) {
			TextView textView = (TextView) contentView;
			textView.setGravity(Gravity.CENTER);

			Intent intent = getIntent();

			// With no intent or no extras, alarmId stays 0, the body text is never set and the
			// default icon is used.
			if (intent == null) {
				TrackingApplication.LOG.info(new PackedStringDecoder(new long[]{encodedStrings[37], encodedStrings[22],
				encodedStrings[18], encodedStrings[31], encodedStrings[16], encodedStrings[26], encodedStrings[7]})
						.toString());
			} else {
				Bundle extras = intent.getExtras();
				if (extras == null) {
					TrackingApplication.LOG.info(new PackedStringDecoder(new long[]{encodedStrings[9], encodedStrings[17],
					encodedStrings[12], encodedStrings[24], encodedStrings[8], encodedStrings[11]})
							.toString(), new Throwable[0]);
				} else {
					this.alarmId = extras.getInt(new PackedStringDecoder(new long[]{encodedStrings[33], encodedStrings[6],
					encodedStrings[42], encodedStrings[40]}).toString());

					// Zero means no alarm, which matches what getInt returns for a missing key.
					if (this.alarmId != 0) {
						final DatabaseHelper session = ((TrackingApplication) getApplicationContext()).getSession();
						// A null result leaves the body text unset; the layout's own text stays.
						final Alarm alarm = session.getSettings(alarmId);

						// load remind intents
						if (null != alarm) {
							// A null list also leaves the body text unset. An empty list is still
							// shown, as a count of 0.
							final List<Reminder> reminders = loadRemindersFor(session, alarm);

							if (reminders != null) {
								int reminderCount = reminders.size();
								// Only counts above 1 take the plural resource. Both 0 and 1 use
								// remindersOne.
								int resId = (reminderCount > 1) ? ResIds.remindersMany : ResIds.remindersOne;

								// The count is passed as the format argument of the chosen string.
								String bodyText = getString(resId, reminderCount);

								SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

								// The value is expected to hold a time in epoch milliseconds as
								// text. When it is absent, only the count is shown.
								final String whenToRemind = preferences.getString(new PackedStringDecoder(new long[]{encodedStrings[3],
								encodedStrings[38]}).toString(), null);
								if (null != whenToRemind) {
									// A value that is not a valid long makes parseLong throw
									// NumberFormatException out of onCreate.
									final long eventTime = Long.parseLong(whenToRemind);
									// The result is negative once the stored time has passed.
									long timeToRemind = eventTime - new Date().getTime();

									final String ttlString = DurationFormatUtils.formatDurationWords(timeToRemind, true, true);

									// indexOf gives -1 when a fragment is absent. The next search
									// then starts at -1 + 1 = 0, the start of the text.
									int firstIdx = ttlString.indexOf(new PackedStringDecoder(new long[]{encodedStrings[4], encodedStrings[19]}).toString());
									int firstLetter = ttlString.indexOf(new PackedStringDecoder(new long[]{encodedStrings[20], encodedStrings[41]}).toString(), firstIdx + 1);
									int secondLetter = ttlString.indexOf(new PackedStringDecoder(new long[]{encodedStrings[44], encodedStrings[25]}).toString(), firstLetter + 1);
									if (marker != null) {
										marker = new Object();
									}
									String formattedText = ttlString;
									String token = new PackedStringDecoder(new long[]{encodedStrings[0], encodedStrings[1]}).toString();
									// cut the text at the token following the second marker
									int fourthLetter = ttlString.indexOf(token, secondLetter + 1);
									// If the token is not found (-1), the full duration text is
									// kept.
									if (fourthLetter != -1) {
										if (marker != null) {
											marker = new Object();
										}

										formattedText = ttlString.substring(0, fourthLetter);
									}

									String firstToken = new PackedStringDecoder(new long[]{encodedStrings[47], encodedStrings[34]}).toString();
									// replaceAll treats both arguments as regular-expression and
									// replacement syntax. Each plural pattern (base plus suffix)
									// is replaced before its bare base, so the singular
									// replacement cannot consume the start of a plural unit.
									String replacedText = formattedText.replaceAll(firstToken + new PackedStringDecoder(new long[]{encodedStrings[13], encodedStrings[39]}).toString(), getString(ResIds.unit1Many))
											.replaceAll(firstToken, getString(ResIds.unit1One))

											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[28], encodedStrings[2]}).toString() + new PackedStringDecoder(new long[]{encodedStrings[43], encodedStrings[15]}).toString(), getString(ResIds.unit2Many))
											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[28], encodedStrings[2]}).toString(), getString(ResIds.unit2One))

											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[5], encodedStrings[35]}).toString() + new PackedStringDecoder(new long[]{encodedStrings[27], encodedStrings[46]}).toString(), getString(ResIds.unit3Many))

											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[5], encodedStrings[35]}).toString(), getString(ResIds.unit3One))

											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[21], encodedStrings[36]}).toString() + new PackedStringDecoder(new long[]{encodedStrings[23], encodedStrings[29]}).toString(), getString(ResIds.unit4Many))
											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[21], encodedStrings[36]}).toString(), getString(ResIds.unit4One))
											.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[14], encodedStrings[10]}).toString(), new PackedStringDecoder(new long[]{encodedStrings[30]}).toString());
									// only shown when less than three days remain
									if (timeToRemind < 259200000L) {
										// 259200000 ms is 3 × 24 × 60 × 60 × 1000. A negative
										// remaining time also passes this test and is appended.
										bodyText += getString(ResIds.resIdWithArg, replacedText);
									}
								}
								// Html.fromHtml renders the body and any appended text as HTML
								// markup.
								textView.setText(Html.fromHtml(bodyText));
							}
						}
					}
				}
			}

		}

		// Button
		View buttonView = layout.findViewById(ViewIds.ticketConfirm);
		// A missing or non-Button view leaves that action without a listener. The details button
		// below follows the same rule.
		if (buttonView instanceof Button) {
			Button closeButton = (Button) buttonView;
			if (marker != null) {
				marker = new Object();
			}
			closeButton.setOnClickListener(confirmListener);
		}

		buttonView = layout.findViewById(ViewIds.ticketDetails);
		if (marker != null) {
			marker = new Object();
		}

		if (buttonView instanceof Button) {
			((Button) buttonView).setOnClickListener(detailListener);
		}

		// Window feature drawables are set after the content, so the icon is chosen only from here
		// on.
		setContentView(layout);

		int drawableId = DrawableIds.slotPopup;

		// The icon set depends on whether the package name contains a given fragment, so the same
		// alarm id can show two different icons.
		boolean packageMatches = this.getPackageName().contains(new PackedStringDecoder(new long[]{encodedStrings[45], encodedStrings[32]}).toString());
		// Ids 1 to 4 get their own icons. Every other value, including 0 for no alarm, takes the
		// default branch. For example, alarmId 3 in a matching package gives slot3Alt.
		switch (alarmId) {
			case 1:
				drawableId = packageMatches ? DrawableIds.slot1Alt : DrawableIds.slot1;
				break;
			case 2:
				drawableId = packageMatches ? DrawableIds.slot2Alt : DrawableIds.slot2;
				break;
			case 3:
				drawableId = packageMatches ? DrawableIds.slot3Alt : DrawableIds.slot3;
				break;
			case 4:
				drawableId = packageMatches ? DrawableIds.slot4Alt : DrawableIds.slot4;
				break;
			default:
				drawableId = packageMatches ? DrawableIds.slotDefaultAlt : DrawableIds.slotDefault;
				break;
		}

		// Applies the icon chosen above to the left-icon feature requested before initialize.
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, drawableId);

	}
}
