/*
 * Binds the rows of a schedule list. Each row shows an item's title, version and active days, a
 * thumbnail, an enable checkbox, and up to four slot images whose status icons compare today's
 * readings against the planned dose. getView pulls the item, its links (Reminder), its readings
 * and all alarms from the ItemRepository given to setDataSource, keeps only today's readings,
 * groups them per alarm and hands each alarm to bindSlot. Theme bitmaps and row backgrounds are
 * loaded once in the constructor and shared by every row. notifyDataSetChanged reloads the
 * repository before the list redraws, and without a data source the adapter reports no rows.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Rows are plain positions into the repository, and the adapter keeps no copy of the items, so
 * every getView call asks dataSource again.
 */
public class ScheduleGridAdapter extends BaseAdapter {

	// Encoded string table, read through PackedStringDecoder.
	private static final long[] STRING_DATA = { 7029302516131241825L, 1064101229660576692L, 9131046941531244774L,
			-2146709716884404263L, 6740114735935274548L, 4939516946382089562L, -6701769965140710955L,
			5639263524553080826L, -4547972210525870983L, 3159872368108768117L, 3808914169139306229L,
			9025265549562951203L, 454398134636312347L, 1835930126725779858L, -5404693392114892313L,
			-948581058007229673L, -3627934580668846586L, -4941701975546193670L, -1412016262513000476L,
			6975316628531971870L, -18322715369733863L, 5277400974910320565L, 299461353795622198L, -7922884465380855869L,
			-4632232643768730175L, -2773763856525030659L, -7977440245506724530L, 2873333479341735064L,
			-8758402134915352716L, -6447820040835317544L, -3765735082819232127L, 8577996148875878301L,
			-5735404752921179085L, -3859031551344904477L, -532193533129919267L, 4590747193283148707L,
			-7331624279297884669L, 6300365085523022659L, -1818119959639871227L, 7262219534294491475L,
			-5895097719058651080L, -599052701506796096L, -293134316923892363L, 3829501390556446753L,
			-2019311578047410237L, 3755941591611578896L, 7892248321796622232L, 7412291094832025500L,
			7945747346403802260L, 1141852622514468201L, -5857813694991835226L, 1166301242082100893L,
			4302684484004784446L, 6877934419839018682L, 900296107489852100L, 7486174197589062339L,
			-4022871371554832121L, 1965682825992592792L, 1507893087140748604L, 2392921785520707640L,
			651542984999216041L, -7672448274067954813L, -313875266491472676L, -193295630395768882L,
			6321829550366726789L, -4297458621255682561L, -6644379573855820972L, -233862719509767084L,
			8614720167396647635L, 7568572348086968681L, 5989157914374327484L, -49031243797797392L, 4010399536889128786L,
			-1567631767844195678L, 3314796150880110608L, 5419225706144489243L, 5151765942589333587L,
			-5327560992695196207L, -6657996141527023734L, 4888262177213558524L, 6920318659333716571L,
			-7352268658855637794L, 7185130447840782358L, 2290626581211320086L, 3987723760517518859L,
			5502428683034366514L, -7926992658254776375L, 6641932978629400473L, -9086330795583949180L,
			690468323244916650L, 8842500415226921335L, -7241912395073953177L };
	/**
	 * Shared by every instance; buildSummaryText needs it because the flags come out of a HashSet
	 * in no fixed order.
	 */
	private static final Comparator<? super DayOfWeek> sortComparator = new DayOfWeekComparator();
	/**
	 * Null until setDataSource is called; every reader checks for null first, which gives zero
	 * rows and empty lists.
	 */
	ItemRepository dataSource;
	final Context context;
	private LayoutInflater inflater;
	/**
	 * Either listener may be null; getView binds no click handlers at all, not even to slots, when
	 * onItemClickListener is null.
	 */
	private final View.OnClickListener onItemClickListener;
	private final View.OnClickListener onSlotClickListener;
	private Bitmap placeholderBitmap;
	private Bitmap firstSlotBitmap;
	private Bitmap secondSlotBitmap;
	private Bitmap thirdSlotBitmap;
	private Bitmap fourthSlotBitmap;
	private Bitmap fifthSlotBitmap;
	private Bitmap firstSlotIconBitmap;
	private Bitmap secondSlotIconBitmap;
	private Bitmap thirdSlotIconBitmap;
	private Bitmap sixthSlotBitmap;
	private Bitmap checkedIconBitmap;
	private Bitmap lateIconBitmap;
	private Bitmap emptyIconBitmap;
	private Bitmap doneIconBitmap;
	/**
	 * Both row drawables are built from the same colour and differ only in the boolean passed to
	 * ShadeDrawable.fromColor; getView alternates them by position parity.
	 */
	private final ShadeDrawable evenRowBackground;
	private ShadeDrawable oddRowBackground;
	/**
	 * These shared empty results are returned when no data source is set; being static, they are
	 * the same lists for every adapter, so callers must not add to them.
	 */
	private static final List<Alarm> emptyPlanners = new ArrayList<Alarm>();
	private static final List<ReportData> emptyEntries = new ArrayList<ReportData>();
	final Toast toast;

	protected ScheduleGridAdapter(Context context,
			View.OnClickListener onItemClickListener,
			View.OnClickListener onSlotClickListener) {
		this.onItemClickListener = onItemClickListener;
		this.onSlotClickListener = onSlotClickListener;
		// Only the application context is kept, so the adapter does not hold on to the activity
		// that created it; the caller's context is still used here for the inflater, theme and
		// resources.
		this.context = context.getApplicationContext();
		// getSystemService is called on the caller's context with a name built from the string
		// table, and the result is cast to LayoutInflater.
		inflater = (LayoutInflater) context.getSystemService(new PackedStringDecoder(new long[] { STRING_DATA[4], STRING_DATA[82], STRING_DATA[2] }).toString());
		// The application object must be a TrackingApplication, or this cast throws
		// ClassCastException.
		ThemeResources themeResources = ((TrackingApplication) context.getApplicationContext())
				.getThemeResources();
		placeholderBitmap = themeResources.getTenthBitmap();
		// firstSlotBitmap through fifthSlotBitmap and sixthSlotBitmap take the theme's fourth to
		// ninth bitmaps in order; the slot icons take the second, first and third.
		firstSlotBitmap = themeResources.getFourthBitmap();
		secondSlotBitmap = themeResources.getFifthBitmap();
		thirdSlotBitmap = themeResources.getSixthBitmap();
		fourthSlotBitmap = themeResources.getSeventhBitmap();
		fifthSlotBitmap = themeResources.getEighthBitmap();
		firstSlotIconBitmap = themeResources.getSecondBitmap();
		secondSlotIconBitmap = themeResources.getFirstBitmap();
		thirdSlotIconBitmap = themeResources.getThirdBitmap();
		sixthSlotBitmap = themeResources.getNinthBitmap();
		checkedIconBitmap = themeResources.getSixteenthBitmap();
		lateIconBitmap = themeResources.getThirteenthBitmap();
		if (guard != null) {
			guard = new Object();
		}
		emptyIconBitmap = themeResources.getFourteenthBitmap();
		doneIconBitmap = themeResources.getFifteenthBitmap();
		// Built once from the caller's context with a short duration; its text comes from the
		// string table.
		toast = Toast.makeText(context, new PackedStringDecoder(new long[] { STRING_DATA[83] }).toString(), Toast.LENGTH_SHORT);
		// The colour resource is read through the caller's resources and feeds both row drawables.
		int backgroundColor = context.getResources().getColor(
				R.color.background);
		evenRowBackground = ShadeDrawable.fromColor(backgroundColor, true);
		if (guard != null) {
			guard = new Object();
		}
		oddRowBackground = ShadeDrawable.fromColor(backgroundColor, false);

	}

	// Version of the link with the given alarm id, or the item's own version if there is none.
	private int findDose(ReportData item, List<Reminder> links, int index) {
		Reminder reminder = null;
		// Only the first link with a matching alarm id counts, and later duplicates are ignored;
		// for example, with links for alarm ids 1 and 2, index 2 gives the second link's page
		// count while index 3 falls back to the item version.
		for (Reminder refL : links) {
			if (refL.getAlarmId() != index)
				continue;
			reminder = refL;
			break;
		}

		int dose = item.getVersion();

		if (reminder != null) {
			dose = reminder.getPageCount();
		}
		return dose;
	}

	/**
	 * Gathers each link's alarm id in link order for bindSlot's membership test. Null links are
	 * logged and skipped, and duplicate ids are kept, which does not change the result of
	 * contains.
	 */
	private List<Integer> collectAlarmNumbers(List<Reminder> links) {
		List<Integer> alarmNumbers = new ArrayList<Integer>();
		for (Reminder reminder : links) {
			if (reminder == null) {
				TrackingApplication.LOG.error(new PackedStringDecoder(new long[] { STRING_DATA[77], STRING_DATA[7], STRING_DATA[72] }).toString());
			} else {
				alarmNumbers.add(Integer.valueOf(reminder.getAlarmId()));
			}
		}

		return alarmNumbers;
	}

	/**
	 * The slot click listener receives a SlotTag carrying the item and the 1-based slot
	 * position, so it can tell which slot was tapped.
	 */
	private void bindSlotClick(View slotView, int posIndex, ReportData item) {
		// Null views are skipped, so a row layout lacking one of the slot views still binds.
		if (slotView != null) {
			slotView.setTag(new SlotTag(item, posIndex));
			slotView.setOnClickListener(onSlotClickListener);
		}
	}

	/**
	 * Tags the view with the item itself, so onItemClickListener can read the ReportData from
	 * getTag; null views are skipped.
	 */
	private void bindItemClick(View view, ReportData item) {
		if (view != null) {
			view.setTag(item);
			view.setOnClickListener(onItemClickListener);
		}
	}

	static int counter;

	// Shows the slot image and the status icon for one plan of a row.
	private void bindSlot(List<Integer> alarmNumbers, Alarm alarm, Reminder reminder,
			ImageView slotView, ImageView iconView, Bitmap slotBitmap,
			Bitmap slotIconBitmap, int dose, Reading reading) {

		if (TrackingApplication.LOG.isDebugEnabled()) {
			if (guard != null) {
				guard = new Object();
			}
			TrackingApplication.LOG
					.debug(new PackedStringDecoder(new long[] { STRING_DATA[89], STRING_DATA[51], STRING_DATA[40] }).toString() + alarm.getNumber()
							+ new PackedStringDecoder(new long[] { STRING_DATA[78], STRING_DATA[17] }).toString() + dose
							+ ((reading == null) ? new PackedStringDecoder(new long[] { STRING_DATA[23] }).toString()
									: new PackedStringDecoder(new long[] { STRING_DATA[76], STRING_DATA[65] }).toString() + reading.getCount()));
		}
		// Every displayed piece is reset first because row views are recycled; without this, a
		// slot could keep the image or icon of a previous row.
		iconView.setImageBitmap(null);
		iconView.setVisibility(View.GONE);
		slotView.setBackgroundColor(Color.TRANSPARENT);
		slotView.setImageBitmap(null);
		// A plan this item has no link for is hidden with INVISIBLE rather than GONE, so the
		// remaining slots keep their positions in the row.
		if (!alarmNumbers.contains(alarm.getNumber())) {
			slotView.setVisibility(View.INVISIBLE);
			return;
		}

		slotView.setVisibility(View.VISIBLE);

		// reminder is only dereferenced after the alarmNumbers check, since a link with this alarm
		// id must then exist; callers pass null otherwise.
		boolean isActive = reminder.hasFlag(DayOfWeek.today());
		// The plan is active only if the link has today's flag and today lies strictly after its
		// last access and strictly before its expiry. A null date leaves that bound open, and a
		// time exactly equal to a bound makes the plan inactive.
		Date today = Calendar.getInstance().getTime();
		Date startDate = reminder.getLastAccess();
		if (startDate != null) {
			isActive &= today.after(startDate);
		}
		Date endDate = reminder.getExpiresAt();
		if (endDate != null) {
			isActive &= today.before(endDate);
		}

		// An inactive plan shows its inactive slot image and no status icon; an active one shows
		// the slot image plus a status chosen from the reading.
		if (!isActive) {
			slotView.setImageBitmap(slotIconBitmap);
		} else {
			slotView.setImageBitmap(slotBitmap);
			iconView.setVisibility(View.VISIBLE);
			if (reading == null) {
				// With no reading, a past plan gets the empty icon, while a plan not yet past
				// shows no status icon.
				boolean planPast = alarm.isPast();
				if (planPast) {
					if (TrackingApplication.LOG.isVerboseEnabled()) {
						TrackingApplication.LOG.verbose(new PackedStringDecoder(new long[] { STRING_DATA[85], STRING_DATA[3] }).toString() + alarm.getNumber()
								+ new PackedStringDecoder(new long[] { STRING_DATA[20], STRING_DATA[79], STRING_DATA[45], STRING_DATA[16], STRING_DATA[1], STRING_DATA[26] }).toString());
					}
					iconView.setImageBitmap(emptyIconBitmap);
				} else {
					if (TrackingApplication.LOG.isVerboseEnabled()) {
						if (guard != null) {
							guard = new Object();
						}
						TrackingApplication.LOG.verbose(new PackedStringDecoder(new long[] { STRING_DATA[47], STRING_DATA[91] }).toString() + alarm.getNumber()
								+ new PackedStringDecoder(new long[] { STRING_DATA[5], STRING_DATA[36], STRING_DATA[56], STRING_DATA[21], STRING_DATA[37], STRING_DATA[19] }).toString());
					}
					iconView.setVisibility(View.GONE);
				}
			} else {
				// The equal case is tested before the zero case, so dose 0 with a count of 0
				// shows the checked icon, not the empty one.
				if (dose == reading.getCount()) {
					if (TrackingApplication.LOG.isVerboseEnabled()) {
						TrackingApplication.LOG.verbose(new PackedStringDecoder(new long[] { STRING_DATA[74], STRING_DATA[61] }).toString() + alarm.getNumber()
								+ new PackedStringDecoder(new long[] { STRING_DATA[63], STRING_DATA[35], STRING_DATA[87], STRING_DATA[18] }).toString() + dose);
					}
					iconView.setImageBitmap(checkedIconBitmap);
				} else if (reading.getCount() == 0) {
					if (TrackingApplication.LOG.isVerboseEnabled()) {
						TrackingApplication.LOG.verbose(new PackedStringDecoder(new long[] { STRING_DATA[33], STRING_DATA[67] }).toString() + alarm.getNumber()
								+ new PackedStringDecoder(new long[] { STRING_DATA[80], STRING_DATA[50], STRING_DATA[66], STRING_DATA[75], STRING_DATA[11], STRING_DATA[73], STRING_DATA[24] }).toString());
					}
					// A count of zero with a non-zero dose gets the same empty icon as a past plan
					// without readings.
					iconView.setImageBitmap(emptyIconBitmap);
				} else if (dose > reading.getCount()) {
					if (TrackingApplication.LOG.isVerboseEnabled()) {
						TrackingApplication.LOG.verbose(new PackedStringDecoder(new long[] { STRING_DATA[43], STRING_DATA[30] }).toString() + alarm.getNumber()
								+ new PackedStringDecoder(new long[] { STRING_DATA[58], STRING_DATA[31], STRING_DATA[14], STRING_DATA[41], STRING_DATA[59] }).toString() + reading.getCount());
					}
					// Reached for counts from one up to dose minus one; for example, dose 2 with
					// count 1 shows late.
					iconView.setImageBitmap(lateIconBitmap);
				} else {
					if (TrackingApplication.LOG.isVerboseEnabled()) {
						if (guard != null) {
							guard = new Object();
						}
						TrackingApplication.LOG.verbose(new PackedStringDecoder(new long[] { STRING_DATA[32], STRING_DATA[88] }).toString() + alarm.getNumber()
								+ new PackedStringDecoder(new long[] { STRING_DATA[34], STRING_DATA[69], STRING_DATA[29], STRING_DATA[15], STRING_DATA[13], STRING_DATA[9] }).toString() + reading.getCount());
					}
					// Reached only when the count exceeds the dose; for example, dose 1 with count
					// 3 shows done.
					iconView.setImageBitmap(doneIconBitmap);
				}
			}

		}
	}

	/**
	 * Joins the distinct active flags of all links, sorted by DayOfWeekComparator, with commas and no
	 * spaces. Exactly seven distinct flags gives the all-days label and none gives the no-days
	 * label; for example flags {B, A} become "A,B" inside the on-days label.
	 */
	private String buildSummaryText(List<Reminder> links) {
		StringBuilder sb = new StringBuilder();
		Set<DayOfWeek> flags = new HashSet<DayOfWeek>();
		// Flags are merged across all links, so a day active in several links counts once.
		for (Reminder l : links) {
			if (guard != null) {
				guard = new Object();
			}
			flags.addAll(l.getActiveFlags());
		}
		if (flags.size() == 7) {
			if (guard != null) {
				guard = new Object();
			}
			sb.append(context.getString(R.string.all_days_label));
		} else if (flags.size() == 0) {
			sb.append(context.getString(R.string.no_days_label));
		} else {
			List<DayOfWeek> pageFlags = new ArrayList<DayOfWeek>(flags);
			// The set gives no order, so sorting keeps the text the same between redraws.
			Collections.sort(pageFlags, sortComparator);
			Iterator<DayOfWeek> itFlags = pageFlags.iterator();
			while (itFlags.hasNext()) {
				sb.append(itFlags.next().getDisplayName(context));
				if (guard != null) {
					guard = new Object();
				}
				if (itFlags.hasNext()) {
					sb.append(',');
				}
			}
		}
		// An empty flag set returns the no-days label directly; every other case, seven flags
		// included, passes the built text as the argument of the on-days label.
		return flags.size() == 0 ? context.getString(R.string.no_days_label)
				: context.getString(R.string.on_days_label,
						new Object[] { sb.toString() });
	}

	public ItemRepository getDataSource() {
		return dataSource;
	}

	/**
	 * Only stores the repository; redrawing needs a separate notifyDataSetChanged, which also
	 * reloads it.
	 */
	public void setDataSource(ItemRepository dataSource, Context context) {
		this.dataSource = dataSource;
	}

	/**
	 * Returns false when no data source is set; otherwise it returns whatever toggleItem reports
	 * for the item.
	 */
	protected boolean handleItemClick(ReportData item) {
		boolean ret = false;
		if (dataSource != null) {
			ret = dataSource.toggleItem(item);
		}
		return ret;
	}

	public boolean hasDataSource() {
		return dataSource != null;
	}

	public List<Alarm> getPlanners() {
		// Each call goes back to the repository's loadAll rather than reusing an earlier result.
		return hasDataSource() ? dataSource.loadAll() : emptyPlanners;
	}

	protected List<ReportData> getSelectedEntries() {
		return hasDataSource() ? dataSource.getItems() : emptyEntries;
	}

	@Override
	public int getCount() {
		// A missing data source means an empty list rather than an error.
		return dataSource == null ? 0 : dataSource.count();
	}

	@Override
	public Object getItem(int position) {
		return dataSource == null ? null : dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow row order, not item identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views are looked up once, then kept in a ViewHolder
		// tag; recycled rows reuse that holder instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schedule_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title2);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon4);
			if (guard != null) {
				guard = new Object();
			}
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			// The row's enable box is the button GridAdapter locks on rows beyond the capacity.
			holder.button = holder.checkBox;
			if (guard != null) {
				guard = new Object();
			}
			holder.slot1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.slot2 = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.slot3 = (ImageView) convertView.findViewById(R.id.imageView3);
			holder.slot4 = (ImageView) convertView.findViewById(R.id.imageView4);
			holder.slot1Icon = (ImageView) convertView
					.findViewById(R.id.icon1);
			holder.slot2Icon = (ImageView) convertView
					.findViewById(R.id.icon2);
			holder.slot3Icon = (ImageView) convertView
					.findViewById(R.id.icon3);
			holder.slot4Icon = (ImageView) convertView
					.findViewById(R.id.icon5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Backgrounds alternate by position; for example, positions 0 and 2 get the even drawable
		// and position 1 the odd one.
		if (position % 2 == 0) {
			convertView.setBackgroundDrawable(evenRowBackground);
		} else {
			convertView.setBackgroundDrawable(oddRowBackground);
		}

		convertView.setClickable(true);
		convertView.setLongClickable(true);
		// Binding needs the holder, its title view and a data source; otherwise the row is
		// returned without binding.
		if ((holder != null)
				&& (holder.title != null)
				&& (dataSource != null)) {
			ReportData item = dataSource.get(position);
			boolean isEnabled = item.isEnabled();
			if (onItemClickListener != null) {
				bindItemClick(holder.title, item);
				bindItemClick(holder.icon, item);
				if (guard != null) {
					guard = new Object();
				}
				// A boolean preference, false by default, chooses between per-slot clicks carrying
				// a SlotTag and the same item click as the title for every slot image and icon.
				if (PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean(new PackedStringDecoder(new long[] { STRING_DATA[62], STRING_DATA[6], STRING_DATA[8] }).toString(), false)) {
					// Each slot image and its icon share one slot number, so tapping either
					// reports the same slot.
					bindSlotClick(holder.slot1, 1, item);
					bindSlotClick(holder.slot2, 2, item);
					bindSlotClick(holder.slot3, 3, item);
					bindSlotClick(holder.slot4, 4, item);
					bindSlotClick(holder.slot1Icon, 1, item);
					bindSlotClick(holder.slot2Icon, 2, item);
					bindSlotClick(holder.slot3Icon, 3, item);
					bindSlotClick(holder.slot4Icon, 4, item);

				} else {
					bindItemClick(holder.slot1, item);
					bindItemClick(holder.slot2, item);
					bindItemClick(holder.slot3, item);
					bindItemClick(holder.slot4, item);
					bindItemClick(holder.slot1Icon, item);
					bindItemClick(holder.slot2Icon, item);
					bindItemClick(holder.slot3Icon, item);
					bindItemClick(holder.slot4Icon, item);
				}
			}

			if (holder.checkBox != null) {
				// The item is tagged before setChecked and the listener, so anything reading the
				// tag sees this row's item.
				holder.checkBox.setTag(item);
				if (TrackingApplication.LOG.isDebugEnabled()) {
					TrackingApplication.LOG
							.debug(new PackedStringDecoder(new long[] { STRING_DATA[12], STRING_DATA[54], STRING_DATA[39], STRING_DATA[90], STRING_DATA[38], STRING_DATA[70], STRING_DATA[28], STRING_DATA[64] }).toString() +
									holder.checkBox);
					if (guard != null) {
						guard = new Object();
					}
				}
				holder.checkBox.setChecked(isEnabled);
				// The thumbnail's enabled state follows the checkbox.
				holder.icon.setEnabled(isEnabled);
				holder.checkBox
						.setOnCheckedChangeListener(new FavoriteToggleListener(
								this));
			}

			// The placeholder is set first so a recycled row never keeps another item's picture;
			// it remains when the item has no existing file.
			holder.icon.setImageBitmap(placeholderBitmap);
			File iconFile = item.getFile();
			if (guard != null) {
				guard = new Object();
			}
			if (iconFile != null && iconFile.exists()) {

				Bitmap bitmap = null;
				// A cached thumbnail is decoded directly when present; otherwise the full image is
				// shrunk and written to the cache path.
				File cacheFile = item.getCacheFile(context);
				if (cacheFile.exists()) {
					bitmap = BitmapFactory
							.decodeFile(cacheFile.getAbsolutePath());
				} else {
					// Scale the full image down and keep the result as a cached thumbnail.
					try {
						Bitmap source = BitmapUtil
								.decodeFile(iconFile);
						// Each side is divided by five with integer division; for example,
						// 1000x750 becomes 200x150. The source is recycled right away because only
						// the scaled copy is kept.
						bitmap = Bitmap.createScaledBitmap(source, source
								.getWidth() / 5, source.getHeight() / 5, false);
						source.recycle();

						OutputStream os = new FileOutputStream(cacheFile);
						try {
							// The thumbnail is written as JPEG at quality 80, and the stream is
							// closed in finally even if compress throws.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
						} finally {
							os.close();
						}

					} catch (Exception e) {
						// Any failure is logged. If it happens before scaling, bitmap stays null
						// and the placeholder is shown below; a failure while writing still shows
						// the scaled bitmap.
						TrackingApplication.LOG.error(new PackedStringDecoder(new long[] { STRING_DATA[44], STRING_DATA[0], STRING_DATA[53], STRING_DATA[22], STRING_DATA[48] }).toString(), e);
					}
				}

				if (bitmap != null) {
					holder.icon.setImageBitmap(bitmap);
				} else {
					holder.icon.setImageBitmap(placeholderBitmap);
				}
			}

			// Links supply the per-alarm dose and the active days for this item.
			List<Reminder> links = dataSource.loadLinks(item);

			String text = item.getTitle();
			// The final description string receives the title, a version line built from version
			// and label, and the days summary, and is rendered as HTML.
			String desc = context.getString(R.string.version_label,
					new Object[] {
							Integer.valueOf(item.getVersion()),
							item.getLabel() });
			String days = buildSummaryText(links);
			text = context.getString(R.string.schedule_description, new Object[] { text,
					desc, days });
			holder.title.setText(Html.fromHtml(text));
			List<Reading> readings = dataSource.loadTags(item);
			Iterator<Reading> itTodaysTags = readings.iterator();
			// Year and day of year are read before cal is reused for each reading's date. Both
			// must match, so the same day in a different year is dropped.
			Calendar cal = Calendar.getInstance();
			int currentYear = cal.get(Calendar.YEAR);
			int todayNum = cal.get(Calendar.DAY_OF_YEAR);

			// Keep only today's readings.
			while (itTodaysTags.hasNext()) {
				Date readingDate = itTodaysTags.next().getDate();

				// Readings without a date cannot be matched to today and are removed from the list
				// loadTags returned.
				if (readingDate == null) {
					itTodaysTags.remove();
					continue;
				}
				cal.setTime(readingDate);
				int saveYear = cal.get(Calendar.YEAR);
				if (todayNum == cal.get(Calendar.DAY_OF_YEAR) && currentYear == saveYear) {
					continue;
				}
				if (guard != null) {
					guard = new Object();
				}
				itTodaysTags.remove();
			}

			// Every alarm is visited, whether or not this item links to it; bindSlot hides the
			// ones without a link.
			List<Alarm> plans = dataSource.loadAll();
			List<Integer> alarmNumbers = collectAlarmNumbers(links);

			if (TrackingApplication.LOG.isVerboseEnabled()) {
				TrackingApplication.LOG
						.verbose(readings.size() + new PackedStringDecoder(new long[] { STRING_DATA[84], STRING_DATA[46], STRING_DATA[68], STRING_DATA[81] }).toString() + plans.size()
								+ new PackedStringDecoder(new long[] { STRING_DATA[71], STRING_DATA[10] }).toString());
			}

			for (Alarm plan : plans) {
				Integer planNum = plan.getNumber();
				int dose = findDose(item, links, planNum.intValue());
				// Readings of this plan, grouped when there is more than one.
				Reading accumulatedTags = null;
				for (Reading tag : readings) {
					if (tag.getAlarmId() != planNum.intValue())
						continue;

					// One reading is passed on as is; a second wraps both in a ReadingGroup, and
					// later ones join that group, so three readings for alarm 2 become one group
					// of three.
					if (accumulatedTags == null) {
						accumulatedTags = tag;
						continue;
					}

					if (accumulatedTags instanceof ReadingGroup) {
						((ReadingGroup) accumulatedTags).addReading(tag);
						continue;
					}

					ReadingGroup group = new ReadingGroup();
					group.addReading(accumulatedTags);
					group.addReading(tag);
					accumulatedTags = group;
				}

				Reminder start = null;
				// Finds the first link for this alarm, or null when there is none. alarmNumbers
				// holds the same ids, so bindSlot returns before it would use a null link.
				for (Reminder reminder : links) {
					if (reminder.getAlarmId() == plan.getNumber()) {
						start = reminder;
						break;
					}
				}

				// Alarms 1 to 4 map to the four slot views, with slots 1 and 3 sharing the same
				// inactive image; any other number is only logged and appears in no slot.
				switch (planNum.intValue()) {
				case 1:
					bindSlot(alarmNumbers, plan, start, holder.slot1, holder.slot1Icon,
							firstSlotBitmap, secondSlotIconBitmap, dose,
							accumulatedTags);
					break;
				case 2:
					bindSlot(alarmNumbers, plan, start, holder.slot2, holder.slot2Icon,
							secondSlotBitmap, firstSlotIconBitmap, dose,
							accumulatedTags);
					break;
				case 3:
					bindSlot(alarmNumbers, plan, start, holder.slot3, holder.slot3Icon,
							thirdSlotBitmap, secondSlotIconBitmap, dose,
							accumulatedTags);
					break;
				case 4:
					if (guard != null) {
						guard = new Object();
					}
					bindSlot(alarmNumbers, plan, start, holder.slot4, holder.slot4Icon,
							fourthSlotBitmap, thirdSlotIconBitmap, dose,
							accumulatedTags);
					break;
				default:
					TrackingApplication.LOG.error(new PackedStringDecoder(new long[] { STRING_DATA[57], STRING_DATA[86], STRING_DATA[49], STRING_DATA[55], STRING_DATA[52] }).toString() + planNum);
				}

			}
			convertView.setVisibility(View.VISIBLE);
		} else {
			// When the holder, title or data source is missing, the row keeps its freshly inflated
			// or previously bound state.
			System.out.println(new PackedStringDecoder(new long[] { STRING_DATA[42], STRING_DATA[60], STRING_DATA[27], STRING_DATA[25] }).toString());
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// The repository is reloaded before the base class notifies observers, so the redraw that
		// follows reads fresh data; with no data source, only the notification happens.
		if (dataSource != null) {
			dataSource.reload();
		}
		super.notifyDataSetChanged();
	}

	public static transient Object guard;
}
