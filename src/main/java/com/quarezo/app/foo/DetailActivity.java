/*
 * Shows, one at a time, the reminders of an alarm slot named by the launching intent, and lets the
 * user raise or lower a count for each through two buttons and a seek bar. onCreate loads the
 * icons, finds the views and attaches listener objects, then showFromIntent loads the alarm's
 * reminders and hands the first to showReminder. showReminder resolves the reminder's ReportData,
 * tags the views with it and seeds its value from today's readings in the store. increment and
 * decrement change that value within its bounds, and updateProgress redraws the text, seek bar and
 * icons from it. Decoded images are cached by file path until onDestroy recycles them.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class DetailActivity extends ReminderFilter{
	

	/**
	 * Bitmaps keyed by absolute file path, filled by loadImage and emptied only in onDestroy. A
	 * decode that returns null is stored too, so that path is not decoded again and keeps showing
	 * the placeholder.
	 */
	private final Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * Set in onCreate from the application's session; it must be set before showFromIntent runs,
	 * because every store lookup here goes through it.
	 */
	DatabaseHelper store;
	private static final String EMPTY = "";
	public static final String NOTE_B = "";
	public static final String NOTE_A = "";
	// encoded text, decoded through EncodedString
	private static final long[] ENCODED = {5139278470662823157L, 5547650877094179817L, 6158640558512894602L,
			8104116921398406502L, 6042707299717265381L, 5280471890451414077L, -5074188466610137834L,
			-3036292132174481875L, 8468023687281860087L, 8735714785312921018L, -8007805323662075895L,
			-9107071445821241305L, -6748694753259851132L, 5211556058671215560L, 6375751064732576706L,
			-1004086405440639841L, 1358774498800015264L, -5790155494118913334L, 4171746483288276621L,
			5659830616577483956L, 13934958794390884L, 7031516237549372807L, -8762291231776061608L, 4425996270894177250L,
			-5757303267799455235L, 682790493857914653L, 45675921014288683L, 1222873662013165727L, -1412099845206692849L,
			-160304835112727091L, 3737897719089849592L, -8999160053770349721L, -270791123047610520L,
			-8157274049980115031L, 9135956283711901194L, 4820618123080300133L, -7609537994862417943L,
			1419089036433311616L, 9210125330619668481L, -662456149785577585L, -5429835081636670725L,
			-2768379971734191636L, 4180375679130101293L, -8971538613940139183L, -5888129143413064537L,
			-4733589988028014146L, 8794676287440706291L, 4907990860993468165L, -7295088616452932844L,
			-5491499669310621840L, 6786304638324171114L, -3448490734129176326L, -7508899896640434706L,
			423400522077574029L, 5203804492287400944L, -219509937406646514L, 886783246528202975L, -3976426107647849143L,
			-8919795385600033290L, 6428886967675653225L, -7683959731180805195L, 1362314186923089463L,
			3151823963256106552L, -5579010578250880004L, 776486590020853887L, -3044942545369509889L,
			6183996546976862470L, -7575207053596934990L, -456352646655718312L, 517162867354391547L,
			-7126906812041893282L, -5036413490085768654L, 9133067409133581155L, -5447667462642201121L,
			-6337115808040921436L, -4874775709815372909L, -8086226052119348756L, -5792014742677945178L,
			5354627138624755717L};
	/** Extra key of the slot whose reminders are shown. */
	static final String SLOT_EXTRA = new EncodedString(new long[]{ENCODED[12], ENCODED[63], ENCODED[5], ENCODED[52]}).toString();
	// Returns today's recorded count for the reminder's alarm, or null if there is none.
	Integer recordedToday(ReportData item, Reminder reminder) {
		// The filter below removes entries through the iterator, so the list returned by the store
		// must support removal.
		List<Reading> list = store.listStatesOf(item);
		Iterator<Reading> it = list.iterator();
		Calendar calendar = Calendar.getInstance();
		// Year and day of year are read once and compared together, because day of year alone
		// would also match the same day in another year, such as day 45 of last year.
		int thisYear = calendar.get(Calendar.YEAR);
		int thisDay = calendar.get(Calendar.DAY_OF_YEAR);
		while(it.hasNext()) {
			Date date = it.next().getDate();
			if( date !=null ) {
				calendar.setTime(date);
				int year = calendar.get(Calendar.YEAR);
				if ( thisDay != calendar.get(Calendar.DAY_OF_YEAR) || thisYear != year) it.remove();
			} else {
				// A reading with no date cannot be placed on any day, so it never counts as
				// today's.
				it.remove();
			}
		}
		Integer value = null;
		// Within this method the settings list is only used for its size in the debug log.
		List<?> messages = store.listSettings();
		if ( App.LOG.isDebugEnabled()) App.LOG.debug((list.size()) + new EncodedString(new long[]{ENCODED[17], ENCODED[0], ENCODED[31], ENCODED[6]}).toString() + (messages.size()) + new EncodedString(new long[]{ENCODED[70], ENCODED[46]}).toString());
		// The id of the alarm that owns the reminder.
		Integer alarmId = reminder.getAlarmId();
		Reading match = null;
		Iterator<Reading> its = list.iterator();
		while(its.hasNext()) {
			Reading reading = its.next();
			// Collects every reading of today whose alarm id matches. Two or more matches are
			// merged into one ReadingGroup, and its count is what gets returned. A single match is
			// returned as it is.
			if(reading.getAlarmId() == alarmId.intValue()) {
				if(match == null) {
					match = reading;
				} else if (match instanceof ReadingGroup) {
					((ReadingGroup)match).addReading(reading);
				} else {
					ReadingGroup group = new ReadingGroup();
					group.addReading(match);
					group.addReading(reading);
					match = group;
				}
			}
		}
		if(match != null) {
			// For a single match this is that reading's count; for two or more it is the count the
			// ReadingGroup reports.
			value= Integer.valueOf(match.getCount());
		}
		return value;
	}

	/**
	 * Lowers the value of the item tagged on the view by one, but not below today's recorded count
	 * and not below 0. Example: value 5 and recorded 4 gives 4 >= 4, so the value becomes 4; on
	 * the next press 3 >= 4 fails and nothing happens, with no haptic and no log. With no record,
	 * a value of 0 becomes -1, is clamped back to 0 and is still stored, redrawn and logged, but
	 * without haptic feedback.
	 */
	void decrement(View view) {
		Object tag = view.getTag();
		if(tag instanceof ReportData) {
			ReportData item = (ReportData) tag;
			Object valueObj = item.getValue();
			// A value that is not a Number counts as 0.
			int value = (valueObj instanceof Number) ? ((Number)valueObj).intValue() : 0;
			Integer recorded = recordedToday(item, currentReminder);
			boolean allowChange;
			if ( (recorded != null ) ) {
				allowChange = (value - 1 ) >= recorded.intValue();
			} else {
				allowChange=true;
			}
			if(allowChange) {
				value -= 1;
				if(value < 0) {
					value = 0; } else {
					view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				}
				item.setPayload(value);
				// Passing true moves the seek bar to the new value as well as redrawing the text
				// and icons.
				updateProgress(item, seekBar.getMax() , true);
				Context applicationContext = view.getContext().getApplicationContext();
				((App) applicationContext).getTracker().logObject(value, new EncodedString(new long[]{ENCODED[14], ENCODED[42], ENCODED[3]}).toString(), new String[]{new EncodedString(new long[]{ENCODED[77], ENCODED[20]}).toString(), new EncodedString(new long[]{ENCODED[19], ENCODED[18], ENCODED[21]}).toString(), Integer.toString(item.getId())});
			}
		}
	}

	/**
	 * Shows the item's image, or the placeholder when the item has no file, the file does not
	 * exist, decoding fails or throws, or the cached bitmap has been recycled.
	 */
	private void loadImage(ReportData item) {
		File file = item.getFile();
		Bitmap bitmapData = null;
		if(file==null) {
			imageView.setImageResource(R.drawable.image_placeholder);
		} else {
			String path = file.getAbsolutePath();
			if(file.exists()) {
				try {
					if(bitmapCache.containsKey(path)) {
						Object cached = bitmapCache.get(path);
						if ( sentinel != null ) sentinel = new Object();
						bitmapData = (Bitmap) cached;
					} else {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 1 decodes the image at full resolution.
						options.inSampleSize = 1;
						bitmapData = BitmapFactory.decodeFile(path, options);
						bitmapCache.put(path, bitmapData);
					}
				} catch (Throwable e) {
					((App)getApplication()).getTracker().logError(e, new EncodedString(new long[]{ENCODED[30], ENCODED[32]}).toString(), new String[]{new EncodedString(new long[]{ENCODED[7], ENCODED[76]}).toString(), new EncodedString(new long[]{ENCODED[33], ENCODED[38]}).toString()});
				}
				// bitmapData stays null when the decode throws, because the catch above also
				// catches errors such as running out of memory; the placeholder is shown instead.
				if(bitmapData == null) {
					imageView.setImageResource(R.drawable.image_placeholder);
				} else {
					// A recycled bitmap can no longer be drawn, so the placeholder is used rather
					// than a bitmap the view cannot show.
					if(bitmapData.isRecycled()) {
						imageView.setImageResource(R.drawable.image_placeholder); 
					} else {
						imageView.setImageBitmap(bitmapData);
					}
				}
			} else {
				App.LOG.error(new EncodedString(new long[]{ENCODED[23], ENCODED[35], ENCODED[56]}).toString() +path);
				imageView.setImageResource(R.drawable.image_placeholder);
			}
		}
	}
	/**
	 * Raises the tagged item's value by one, clamped to the seek bar's maximum. Example: with a
	 * maximum of 10 and a value of 10, 11 is clamped back to 10 and stored without haptic
	 * feedback, but it is still redrawn and logged.
	 */
	final void increment(View view) {
		Object tag = view.getTag();
		if(tag instanceof ReportData) {
			ReportData item = (ReportData) tag;
			Object valueObj = item.getValue();
			int value = (valueObj instanceof Number) ? ((Number)valueObj).intValue() : 0;
			value+=1;
			int seekMax = seekBar.getMax();
			if(value > seekMax) {
				value = seekMax;
			} else {
				 view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); }
			item.setPayload(value);

			updateProgress(item, seekMax, true);
			Context context = view.getContext();
			((App)context.getApplicationContext()).getTracker().logObject(value, new EncodedString(new long[]{ENCODED[10], ENCODED[54], ENCODED[26]}).toString(), new String[]{new EncodedString(new long[]{ENCODED[37], ENCODED[49]}).toString(), new EncodedString(new long[]{ENCODED[44], ENCODED[4], ENCODED[1]}).toString(), Integer.toString(item.getId())});
		}
	}
	/**
	 * Posted on messageView one second after onCreate.
	 */
	private final Runnable messageRunnable = new ShowMessageRunnable(this);
	/**
	 * Rebuilds the message text, seek bar position and icons from the item's current value. It
	 * does nothing when no image view was found in the layout.
	 */
	void updateProgress(ReportData item, int seekMax, boolean updateSeekBar) {
		if(imageView != null) {
			// A maximum of 0 falls back to the item's version, the same fallback showReminder
			// uses.
			if( seekMax == 0) {
				seekMax = item.getVersion();
			}
			// Today's recorded count is the lower bound that decrement enforces; it is shown in
			// the text when present.
			Integer minValue = recordedToday(item, currentReminder);
			String titleText = item.getLabel();
			Object valueObj = item.getValue();
			// Only an Integer value is read here, so a value held as another Number type shows as
			// 0.
			int currentValue = (valueObj instanceof Integer) ? ((Integer)valueObj).intValue() : 0;
			String message;
			if(minValue==null) {
				message = item.getTitle() + new EncodedString(new long[]{ENCODED[13], ENCODED[55]}).toString() + getString(R.string.shReminder, seekMax, titleText, currentValue);
			} else {
				message = item.getTitle()+ new EncodedString(new long[]{ENCODED[24], ENCODED[50]}).toString() + getString(R.string.minReminder , seekMax, titleText, currentValue, minValue);
			}
			messageView.setText(message);
			if(updateSeekBar) {
				seekBar.setProgress(currentValue);
			}
			// The green background and the "right" icon appear only when the value equals the
			// maximum exactly.
			if ( (currentValue == seekMax) ) {
				answerButton.setImageDrawable(rightIcon);
				imageView.setBackgroundColor(android.graphics.Color.GREEN); 
			} else { 
				answerButton.setImageDrawable(wrongIcon);  
				imageView.setBackgroundDrawable(defaultBackground);
			}
			// The star on the decrement button is empty at 0 and filled for any other value.
			if(currentValue==0) {
				skipButton.setImageDrawable(emptyStarIcon); 
			} else {
				skipButton.setImageDrawable(filledStarIcon); 
			}
		}
	}
	/**
	 * Makes the given reminder the current one and updates the toast, the button labels, and the
	 * item display.
	 */
	void showReminder(Reminder reminder, DatabaseHelper store) {
		int ix = reminders.indexOf(reminder);
		// With 5 reminders and this one at index 1, remaining is 3. Index 4 gives 0, which marks the
		// last one. If it is not in the list, ix is -1, so remaining equals the size.
		int remaining = (reminders.size()-1) - ix;
		// In a one-item list the reminder is both first and last, so the cancel and OK labels show
		// together.
		isLast = remaining == 0;
		isFirst = ix == 0;
		toast.setText(getString((isLast ? R.string.lastCountRemaining : R.string.ncountRemaining), remaining));
		toast.show();
		if(isFirst) { 
			backButton.setText(android.R.string.cancel); 
			backButton.setCompoundDrawablesWithIntrinsicBounds (cancelIcon, null, null, null);
		} else {
			backButton.setText(R.string.backLabel);
			backButton.setCompoundDrawablesWithIntrinsicBounds (backIcon, null, null, null);
		}
		if(isLast) {
			nextButton.setText(android.R.string.ok);
			nextButton.setCompoundDrawablesWithIntrinsicBounds (null, null, doneIcon, null);
		} else { 
			nextButton.setText(R.string.nextLabel);
			nextButton.setCompoundDrawablesWithIntrinsicBounds (null, null, nextIcon, null);
		}
		// Set before updateProgress runs below, because updateProgress passes currentReminder to
		// recordedToday.
		currentReminder = reminder;
		ReportData item = null;
		Object extradata = reminder.getPayload();
		// The resolved ReportData is stored as the reminder's payload, so showing the same
		// reminder again skips the store lookup.
		if(extradata instanceof ReportData) {
			item = (ReportData) extradata;
		} else {
			item = store.getEntryFor(reminder);
			reminder.setPayload(item);
		}
		if(item==null) {
			App.LOG.error(new EncodedString(new long[]{ENCODED[53], ENCODED[59], ENCODED[39], ENCODED[64], ENCODED[51]}).toString() + reminder.getId());
		} else {
			loadImage(item);
			// The reminder's page count is the seek bar maximum, with the item's version used when
			// the page count is 0.
			int seekMax = reminder.getPageCount();
			if(seekMax==0) {
				seekMax = item.getVersion();
			}
			item.setValue(new EncodedString(new long[]{ENCODED[27], ENCODED[61]}).toString(), seekMax);
			String titleText = item.getLabel();
			// The item is put in each view's tag because increment and decrement read it back from
			// the view they are given.
			seekBar.setMax(seekMax);
			seekBar.setTag(item); 
			skipButton.setTag(item);
			answerButton.setTag(item);
			titleView.setText(item.getSource());
			imageView.setTag(item); 
			messageView.setTag(item); 
			Integer currentValue = null;
			Object progressObj = item.getValue();
			Integer minValue = null;
			// An Integer value means this item was already set up. Otherwise today's readings are
			// loaded from the store to set the starting value and the minimum.
			if(progressObj instanceof Integer) {
				currentValue = (Integer) progressObj;
				// In this branch the seek bar is only moved when the value equals the maximum; the
				// updateProgress call at the end sets the progress in every case.
				if (currentValue.equals(seekMax)) {
					seekBar.setProgress(currentValue.intValue());
				}
			} else {
				// Keeps only today's dated readings, the same filter recordedToday applies.
				List<Reading> list = store.listStatesOf(item);
				Iterator<Reading> it = list.iterator();
				Calendar calendar = Calendar.getInstance();
				final int thisYear = calendar.get(Calendar.YEAR);
				final int thisDay = calendar.get(Calendar.DAY_OF_YEAR);
				while(it.hasNext()) {
					Reading reading = it.next();
					Date date = reading.getDate();
					if(date != null) {
						calendar.setTime(date);
						int year = calendar.get(Calendar.YEAR);
						if ( thisDay != calendar.get(Calendar.DAY_OF_YEAR) || thisYear != year ) {
							it.remove();
						}
					} else {
						it.remove();
					}
				}
				List<?> messages = store.listSettings();
				if ( App.LOG.isDebugEnabled()) App.LOG.debug((list.size()) + new EncodedString(new long[]{ENCODED[74], ENCODED[15], ENCODED[78], ENCODED[36]}).toString() + (messages.size()) + new EncodedString(new long[]{ENCODED[71], ENCODED[66]}).toString() );
				Integer alarmId = reminder.getAlarmId();
				int icon =R.drawable.device_access_accounts;
				// The alarm ids 1 to 4 (the preset slots) map to fixed icons. Any other value keeps
				// the default icon.
				if(alarmId==null) {
					icon = 0;
				} else {
					switch(alarmId) {
						case 1: icon = R.drawable.social_cc_bcc;
							break;
						case 2: icon = R.drawable.communication_ab_testing;
							break;
						case 3: icon = R.drawable.navigation_refresh;
							break;
						case 4: icon = R.drawable.av_shuffle;
							break;
					}
				}
				// A resource id of 0 clears the icon rather than loading a resource.
				if(icon==0) {
					typeIcon.setImageDrawable(null); 
				} else {
					typeIcon.setImageResource(icon);
				}
				Integer recordedValue = null;
				Reading match = null;
				Iterator<Reading> its = list.iterator();
				while(its.hasNext()) {
					Reading reading = its.next();
					if(reading.getAlarmId() == alarmId.intValue()) {
						if(match == null) {
							match = reading;
						} else if (match instanceof ReadingGroup) {
							if ( sentinel != null ) sentinel = new Object();
							((ReadingGroup)match).addReading(reading);
						} else {
							ReadingGroup group = new ReadingGroup();
							group.addReading(match);
							group.addReading(reading);
							match = group;
						}
					}
				}
				if(match != null) {
					recordedValue = match.getCount();
					// Today's recorded count becomes both the starting value and the minimum.
					// Example: a matching reading with count 3 starts the seek bar at 3, and
					// decrement then refuses to go below 3.
					item.setPayload(recordedValue);
					seekBar.setProgress(recordedValue.intValue());
				} else {
					// With no matching reading today, the value is reset to 0 and no minimum is
					// shown.
					item.setPayload(0);
				}
				// minValue stays null when nothing was recorded today, which selects the message
				// form without a minimum below.
				minValue = recordedValue;
			}
			// The message text set by updateProgress is replaced below by one built from this
			// method's own minValue.
			updateProgress(item, seekMax, true);
			Object currentValueObj = item.getValue();
			if (currentValueObj instanceof Integer) {
				currentValue = (Integer) currentValueObj;
			}
			// A value that is not an Integer is shown as 0.
			int cv = currentValue != null ? currentValue : 0;
			new EncodedString(new long[]{ENCODED[34]}).toString();
			String message;
			if(minValue==null) {
				message = item.getTitle() + new EncodedString(new long[]{ENCODED[16], ENCODED[47]}).toString() + getString(R.string.shReminder, seekMax, titleText, cv);
			} else {
				message = item.getTitle() + new EncodedString(new long[]{ENCODED[8], ENCODED[69]}).toString() + getString(R.string.minReminder , seekMax, titleText, cv, minValue);
			}
			messageView.setText(message);
		}
	}
	/**
	 * The reminder on screen, read by decrement and updateProgress to find today's recorded count.
	 */
	Reminder currentReminder;
	private Button nextButton; 
	private Button backButton;
	/**
	 * Set by showReminder, or both set to true by showFromIntent when the slot has no reminders.
	 */
	boolean isLast;
	boolean isFirst; 
	/**
	 * Created once in onCreate and reused, with new text set on each call to showReminder.
	 */
	Toast toast;
	/**
	 * Created by showFromIntent; once the first reminder is shown, it is positioned after it.
	 */
	ListIterator<Reminder> reminderIterator;
	List<Reminder> reminders;
	/**
	 * Attached to the image view in onCreate.
	 */
	private final View.OnClickListener clickListener = new ItemActionListener(this);
	private ImageView typeIcon;
	private TextView messageView;
	private TextView titleView;
	private SeekBar seekBar;
	private ImageButton skipButton;
	private ImageButton answerButton;

	private Drawable backIcon;
	private Drawable nextIcon;
	private Drawable doneIcon;
	private Drawable rightIcon;
	private Drawable wrongIcon;
	private Drawable cancelIcon;
	private Drawable filledStarIcon;
	private Drawable emptyStarIcon;

	private ImageView imageView;
	private Drawable defaultBackground;
	
	
	/**
	 * Reads the alarm id and slot from the intent extras and shows the slot's first reminder.
	 * Nothing is shown when the extras are missing, the alarm id is 0 or no alarm is found for it.
	 * An empty slot shows the no-reminder text with the back and OK buttons instead.
	 */
	private void showFromIntent() {
		Intent intent = getIntent();
		if(intent == null) {
			App.LOG.error(new EncodedString(new long[]{ENCODED[57], ENCODED[43], ENCODED[45], ENCODED[60], ENCODED[73], ENCODED[65], ENCODED[62]}).toString());
			Toast.makeText(getApplicationContext(), new EncodedString(new long[]{ENCODED[67], ENCODED[41], ENCODED[2], ENCODED[25], ENCODED[28]}).toString(), Toast.LENGTH_LONG).show();
		} else {
			Bundle bundle = intent.getExtras();
			int alarmId = 0;
			if(bundle != null ) {
				alarmId = bundle.getInt(new EncodedString(new long[]{ENCODED[58], ENCODED[11], ENCODED[68], ENCODED[48]}).toString());
				// Bundle.getInt returns 0 for a missing key, so 0 here means that no alarm id was
				// passed.
				if(alarmId !=0) {
					Alarm alarm = store.getSettings(alarmId);
					if(alarm != null ) {
						// A missing slot extra is read as 0.
						int slot = bundle.getInt(SLOT_EXTRA);
						reminders = loadRemindersForSlot(store,alarm, slot);
						reminderIterator = reminders.listIterator();
						if(reminderIterator == null || !reminderIterator.hasNext()) {
							messageView.setText(R.string.noReminder);
							isFirst = true;
							isLast = true;
							backButton.setText(R.string.backLabel);
							backButton.setCompoundDrawablesWithIntrinsicBounds (backIcon, null, null, null);
							nextButton.setText(android.R.string.ok);
							nextButton.setCompoundDrawablesWithIntrinsicBounds (null, null, doneIcon, null);
						} else {
							showReminder(reminderIterator.next(), store);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState ) {
		// The views and icons must all be set up before showFromIntent runs, because showReminder
		// and the empty-slot case write to them.
		super.onCreate(savedInstanceState);
		super.initialize(savedInstanceState);
		toast = Toast.makeText(getApplicationContext(), R.string.reminderToast, Toast.LENGTH_SHORT); 
		// The store must be set here, before showFromIntent reads the alarm and reminders from it.
		store = ((App) (getApplicationContext())).getSession();
		backIcon = getResources().getDrawable(R.drawable.navigation_back);
		nextIcon = getResources().getDrawable(R.drawable.navigation_forward);
		cancelIcon = getResources().getDrawable(R.drawable.content_remove);
		doneIcon = getResources().getDrawable(R.drawable.navigation_accept);
		wrongIcon  = getResources().getDrawable(R.drawable.device_access_not_secure);
		filledStarIcon = getResources().getDrawable(R.drawable.toggle_star);
		rightIcon  = getResources().getDrawable(R.drawable.device_access_secure);
		emptyStarIcon = getResources().getDrawable(R.drawable.toggle_star_2);
		// Each lookup below assigns its field only when the view exists and has the expected type;
		// otherwise the field stays null.
		View layout = getLayoutInflater().inflate(R.layout.detailpage_layout, null);
		View v = layout.findViewById(R.id.imageViewId);
		if(v instanceof ImageView) {
			imageView = (ImageView) v; 
			defaultBackground = imageView.getBackground();
			imageView.setOnClickListener(clickListener);
		}
		v = layout.findViewById(R.id.myTextPane);
		if(v instanceof TextView) { 
			messageView = (TextView) v;
			messageView.setGravity(Gravity.CENTER);
			messageView.setFocusable(false);
			messageView.setFocusableInTouchMode(false);
		}
		v = layout.findViewById(R.id.seekBarId);
		if(v instanceof SeekBar) {
			seekBar = (SeekBar) v; 
			seekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this)); 
		}
		v = layout.findViewById(R.id.skipButtonId);
		if(v instanceof ImageButton) {
			skipButton = (ImageButton) v;
			skipButton.setOnTouchListener(new DecrementTouchListener(this, getApplicationContext()));
		}
		v = layout.findViewById(R.id.answerButtonId);
		if(v instanceof ImageButton) {
			answerButton = (ImageButton) v;
			answerButton.setOnTouchListener(new IncrementTouchListener(this, getApplicationContext() ));
		}
		v = layout.findViewById(R.id.typeIconId);
		if(v instanceof ImageView) { 
			typeIcon = (ImageView) v;
		}
		v = layout.findViewById(R.id.titleText);
		if(v instanceof TextView) {
			titleView = (TextView) v;
			// Disabling the field keeps the title read-only when the layout uses an editable text
			// view.
			if(titleView instanceof EditText) {
				((EditText)titleView).setEnabled(false); 
			}
		}
		v = layout.findViewById(R.id.backButton);
		if(v instanceof Button) { 
			backButton = (Button) v;
			backButton.setOnClickListener(new PageNavigationClickListener(this));
		}
		v = layout.findViewById(R.id.nextButton);
		if(v instanceof Button)  {
			nextButton = (Button) v; 
			nextButton.setOnClickListener(new NextClickListener(this));
		}
		// Runs after inflation but before setContentView; the views are already reachable through
		// their fields.
		showFromIntent();
		setContentView(layout);
		cancelNotification();
		refreshView();
		messageView.postDelayed(messageRunnable, TimeConstants.MILLIS_PER_SECOND);
	}
	@Override
	protected void onDestroy() {
		// Recycles each cached bitmap and removes its entry through the iterator, which avoids a
		// concurrent modification error. Null entries from failed decodes are skipped by the null
		// check.
		try {
			Iterator<String> iterator = bitmapCache.keySet().iterator();
			while(iterator.hasNext()) {
				String key = iterator.next();
				Bitmap b = bitmapCache.get(key);
				if(b != null && !b.isRecycled()) {
					b.recycle();
				}
				iterator.remove();
			}		
		} catch (Throwable e) {
			((App)getApplication()).getTracker().logError(e, new EncodedString(new long[]{ENCODED[72], ENCODED[9]}).toString(), new String[]{new EncodedString(new long[]{ENCODED[29], ENCODED[22]}).toString(),new EncodedString(new long[]{ENCODED[75], ENCODED[40]}).toString()});
		}
		// Runs even when clearing the cache throws, because the catch logs the error instead of
		// rethrowing it.
		super.onDestroy();
	}

	static int counter;
	
	public static transient Object sentinel;
	/**
	 * Android creates activities through a public no-argument constructor.
	 */
	public DetailActivity() {
	
	}

}
