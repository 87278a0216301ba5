/*
 * Backs a ListView of alarms: each row shows a time button, a title, a type icon, several check
 * boxes and a second button, all bound from an AlarmList in getView. Rows are reused through an
 * ItemViewHolder kept in the view tag. Every interactive widget gets the row's Alarm as its tag,
 * so the listener instances created once per adapter can find the alarm they act on. Listeners
 * call back into applyChecked, updateIcon and showMessage, which save the change through the data
 * source and report it in one reused Toast. notifyDataSetChanged refreshes the data source before
 * the list redraws.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {
  public static transient Object shared;
  static int flags;
  private static final String EMPTY_TEXT = "";
  /**
   * Entries are combined through SerialNumberBuilder to produce the text, keys and service name
   * this class needs; no entry is used as a number.
   */
  private static final long[] STRINGS = {8850383613024968293L, 9103426894595106538L, 6801757329701146449L,
      -612726871776396125L, 2890817396268686046L, -8786058085360699269L, 6024894378120175003L,
      -1132468433157590360L, 5027620383559540681L, -327702083041053718L, -322238887178641501L,
      -7405837348884735018L, -7786738088165635159L, 4517159758571929809L, -3722177870180009187L,
      5532573166828520245L, 4267968852402231513L, 265463188715900089L, 652416723099833636L, -1807492866980824351L,
      -784003646331117189L, 5753377050410164089L, 57776817226104411L, 6826938426992841760L, 7050086640606557225L,
      -3963791779598533785L, 6378926710064503060L};
  private LayoutInflater inflater;
  public final AlarmList dataSource;
  final TimeSlotClickListener owner;
  /**
   * Held weakly so the adapter does not keep the list view or context alive; showMessage checks
   * the list view reference for null before saving.
   */
  final WeakReference<ListView> listViewRef;
  final WeakReference<Context> contextRef;
  private ShadeDrawable evenRowBackground, oddRowBackground;
  private float baseTextSize;
  private final Toast toast;

  /**
   * Builds the AlarmList from the application context rather than the passed one; the boolean is
   * passed through as given.
   */
  public AlarmListAdapter(Context context, ListView listView) {
    this(context, new AlarmList(context.getApplicationContext(), true), listView);

  }

  /**
   * Takes the data source directly instead of building one.
   */
  AlarmListAdapter(Context context, AlarmList dataSource, ListView listView) {
    this.listViewRef = new WeakReference<ListView>(listView);
    this.contextRef = new WeakReference<Context>(context);
    // The service name is assembled from three STRINGS entries; the result is cast to
    // LayoutInflater, which getView uses to inflate each new row.
    this.inflater = (LayoutInflater) context.getSystemService(
        new SerialNumberBuilder(new long[] {STRINGS[26], STRINGS[18], STRINGS[9]}).toString());
    // Assumes the application object is a TrackingApplication; any other application class fails
    // here with a ClassCastException.
    TrackingApplication app = (TrackingApplication) context.getApplicationContext();
    ThemeResources resources = app.getThemeResources();
    // Bitmaps are fetched once and reused for every row; the getter numbers do not follow the type
    // order, for example type 3 off comes from the ninth bitmap.
    this.defaultBitmap = resources.getEleventhBitmap();
    this.bitmapType1On = resources.getFourthBitmap();
    this.bitmapType2On = resources.getFifthBitmap();
    this.bitmapType3On = resources.getSixthBitmap();
    this.bitmapType4On = resources.getSeventhBitmap();
    this.placeholderBitmap = resources.getEighthBitmap();
    this.bitmapType1Off = resources.getFirstBitmap();
    this.bitmapType2Off = resources.getSecondBitmap();
    this.bitmapType4Off = resources.getThirdBitmap();
    this.bitmapType3Off = resources.getNinthBitmap();
    this.dataSource = dataSource;
    this.owner = new AlarmToggleHandler(this, context);
    // One Toast is built here and reused; showMessage only replaces its text before showing it.
    this.toast = Toast.makeText(context, new SerialNumberBuilder(new long[] {STRINGS[7]}).toString(),
        Toast.LENGTH_SHORT);

    // Default text size of a plain TextView in pixels, later scaled by 1.4 for row titles.
    this.baseTextSize = new android.widget.TextView(context).getTextSize();

    int color = context.getResources().getColor(Colors.rowColor);
    this.evenRowBackground = ShadeDrawable.fromColor(color, true);
    // Odd rows take the undarkened color, so the rows alternate.
    this.oddRowBackground = ShadeDrawable.fromColor(color, false);
  }

  /**
   * Passes the argument to getAlarmById, so it is treated as an alarm id, unlike getItem, which
   * looks up by position.
   */
  public Alarm getItemAt(int position) {
    return this.dataSource.getAlarmById(position);
  }

  /**
   * Reloads the data source without calling notifyDataSetChanged, so the list redraws only on its
   * next notify.
   */
  public void refresh() {
    this.dataSource.reload();
  }

  private static String labelOf(final Alarm alarm) {
    return alarm.getTimeText();
  }

  /**
   * Shows the stored title, or starts a background title lookup when the alarm has none yet.
   */
  void bindButton(Button button, Alarm alarm, Context context) {
    // Bundles button, alarm and context so RingtoneTitleLoader receives everything in one
    // argument.
    ButtonRequest request = new ButtonRequest();
    request.button = button;
    request.alarm = alarm;
    request.context = context;
    // The property key comes from three STRINGS entries; a null result means no title is stored
    // yet.
    CharSequence text = alarm.getProperty(
        new SerialNumberBuilder(new long[] {STRINGS[25], STRINGS[15], STRINGS[4]}).toString());
    if (text == null) {
      new RingtoneTitleLoader(this).execute(request);
    } else {
      button.setText(text);
    }
  }

  /**
   * Listener instances are created once per adapter and shared by all rows; each reads its alarm
   * from the widget's tag, which getView sets on every bind.
   */
  final CompoundButton.OnCheckedChangeListener actionCheckListener = new AlarmSoundListener(this);
  final View.OnClickListener buttonClickListener = new RingtonePickerClickListener(this);
  /**
   * Icon bitmaps filled by the constructor; in updateIcon the On variant is chosen when
   * alarm.isVibrate() is true and the Off variant otherwise.
   */
  Bitmap defaultBitmap;
  Bitmap bitmapType1On;
  Bitmap bitmapType2On;
  Bitmap bitmapType3On;
  Bitmap bitmapType4On;
  private Bitmap placeholderBitmap;
  final CompoundButton.OnCheckedChangeListener checkBoxListener = new AlarmEnabledListener(this);
  private Bitmap bitmapType1Off;
  private Bitmap bitmapType2Off;
  private Bitmap bitmapType4Off;
  private Bitmap bitmapType3Off;
  final CompoundButton.OnCheckedChangeListener secondaryCheckListener = new AlarmRepeatListener(this);
  final CompoundButton.OnCheckedChangeListener primaryCheckListener = new CheckChangeListener(this);

  /**
   * Called after the enabled box changes: sets the enabled state of every sibling in the row from
   * the new state, then redraws the icon.
   */
  void applyChecked(CompoundButton buttonView, boolean isChecked, Alarm alarm) {
    ViewParent parent = buttonView.getParent();
    if (parent instanceof ViewGroup) {
      int n;
      final ViewGroup parentView = (ViewGroup) parent;
      n = parentView.getChildCount();
      for (int i = 0; i < n; i++) {
        View view = parentView.getChildAt(i);
        if (view != buttonView) {
          // The second button also needs the alarm snoozed: checked and snoozed enables it, and
          // any other combination disables it, the same rule getView applies.
          if (view.getId() == ViewIds.secondaryButton) {
            boolean b = false;

            if (isChecked) {
              b = alarm.isSnoozed();
            }
            view.setEnabled(b);
          } else {
            view.setEnabled(isChecked);
          }
        }
      }
      // The icon is looked up in the parent row; if no ImageView has that id, the icon is left as
      // it was.
      View icon = parentView.findViewById(ViewIds.icon);
      if (icon instanceof ImageView) {
        updateIcon((ImageView) icon, alarm);
      }
    }
  }

  /**
   * Requires the icon to sit in a RelativeLayout, because its layout params are cast. For example,
   * type 3 with vibrate on gets topMargin 30 and bitmapType3On, while an unknown type such as 7
   * gets topMargin 10 and defaultBitmap.
   */
  void updateIcon(ImageView icon, Alarm alarm) {
    RelativeLayout.LayoutParams p = null;
    Bitmap b = this.defaultBitmap;
    p = (RelativeLayout.LayoutParams) icon.getLayoutParams();
    switch (alarm.getType()) {
    case 1:
      p.topMargin = 30;
      if (alarm.isVibrate()) {
        b = this.bitmapType1On;
      } else {
        b = this.bitmapType1Off;
      }
      break;
    case 3:
      p.topMargin = 30;
      if (alarm.isVibrate()) {
        b = this.bitmapType3On;
      } else {
        b = this.bitmapType3Off;
      }
      break;
    case 4:
      p.topMargin = 10;
      if (alarm.isVibrate()) {
        b = this.bitmapType4On;
      } else {
        b = this.bitmapType4Off;
      }
      break;
    case 2:
      p.topMargin = 10;
      if (alarm.isVibrate()) {
        b = this.bitmapType2On;
      } else {
        b = this.bitmapType2Off;
      }
      break;
    default:
      p.topMargin = 10;
      break;
    }
    // The margin was changed in place, so setting the params again is what makes the new margin
    // take effect.
    icon.setLayoutParams(p);
    icon.setImageBitmap(b);
  }

  /**
   * Ignores the alarm and redraws the whole list, which also refreshes the data source.
   */
  public void onItemChanged(Alarm alarm) {
    notifyDataSetChanged();
  }

  /**
   * A successful save shows successResId when turning on and failureResId when turning off, and a
   * failed save swaps them. For example, CheckChangeListener passes turnedOn and turnedOff, so
   * switching on with a failed save shows turnedOff.
   */
  void showMessage(Alarm alarm, boolean on, int successResId, int failureResId) {
    boolean success;
    // Without a list view nothing is saved and the change counts as done.
    if (this.listViewRef.get() == null) {
      success = true;
    } else {
      success = this.dataSource.save(alarm);
    }

    if (success) {
      if (on) {
        this.toast.setText(successResId);
      } else {
        this.toast.setText(failureResId);
      }
    } else if (on) {
      this.toast.setText(failureResId);
    } else {
      this.toast.setText(successResId);
    }
    this.toast.show();
  }

  /**
   * Replaces the data source's alarms without notifying the list.
   */
  public void setItems(List<Alarm> alarms) {
    dataSource.setAlarms(alarms);
  }

  /**
   * Returns the index the data source reports for the argument, which is used as an id.
   */
  public int getStateAt(int position) {
    return dataSource.indexOfId(position);
  }

  @Override
  public int getCount() {
    return dataSource.size();
  }

  @Override
  public Object getItem(int position) {
    return dataSource.getAlarm(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder = null;
    TextView titleView = null;
    View view = convertView;

    if (convertView == null) {
      view = this.inflater.inflate(LayoutIds.listRow, null);
      holder = new ItemViewHolder();
      holder.primaryButton = (Button) view.findViewById(ViewIds.primaryButton);
      holder.secondaryButton = (Button) view.findViewById(ViewIds.secondaryButton);
      holder.titleView = (TextView) view.findViewById(ViewIds.title);
      holder.iconView = (ImageView) view.findViewById(ViewIds.icon);
      holder.enabledCheck = (CheckBox) view.findViewById(ViewIds.enabledCheck);
      holder.flagCheck = (CheckBox) view.findViewById(ViewIds.flagCheck);
      holder.pinnedCheck = (CheckBox) view.findViewById(ViewIds.pinnedCheck);
      holder.favoriteCheck = (CheckBox) view.findViewById(ViewIds.favoriteCheck);
      view.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }
    // Positions 0, 2, 4 get the even background and 1, 3, 5 the odd one; it is set on every call
    // because a recycled view may have had the other parity.
    if ((position & 1) == 0) {
      view.setBackgroundDrawable(this.evenRowBackground);
    } else {
      view.setBackgroundDrawable(this.oddRowBackground);
    }
    view.setLongClickable(true);

    if ((holder != null) && (holder.titleView != null)) {
      boolean isVibrate = false;
      Alarm alarm = this.dataSource.getAlarm(position);
      // A missing alarm is logged with its position, and the row is returned without binding any
      // widget.
      if (alarm == null) {
        TrackingApplication.LOG.warn(new SerialNumberBuilder(new long[] {STRINGS[20], STRINGS[13], STRINGS[21],
            STRINGS[8]}).toString() + position);
        return view;
      }
      if (null != holder.primaryButton) {
        holder.primaryButton.setTag(alarm);
        if (TrackingApplication.LOG.isDebugEnabled()) {
          TrackingApplication.LOG
            .debug(new SerialNumberBuilder(new long[] {STRINGS[10], STRINGS[0], STRINGS[17], STRINGS[1],
                STRINGS[22]}).toString() + holder.primaryButton);
        }
        holder.primaryButton.setOnClickListener(this.owner);
        isVibrate = alarm.isVibrate();
        holder.primaryButton.setText(labelOf(alarm));
        // The time button is enabled only while the alarm's vibrate flag is set.
        holder.primaryButton.setEnabled(isVibrate);
      }
      if (holder.enabledCheck != null) {
        // The tag is set before setChecked: on a recycled row the shared CheckChangeListener may
        // still be attached, and with the new alarm as tag it sees no change and does nothing.
        holder.enabledCheck.setTag(alarm);
        if (TrackingApplication.LOG.isDebugEnabled()) {
          TrackingApplication.LOG
            .debug(new SerialNumberBuilder(new long[] {STRINGS[16], STRINGS[23], STRINGS[2], STRINGS[12],
                STRINGS[6], STRINGS[24], STRINGS[11]}).toString() + holder.enabledCheck);
        }

        isVibrate = alarm.isVibrate();
        holder.enabledCheck.setChecked(isVibrate);
        holder.enabledCheck.setOnCheckedChangeListener(this.primaryCheckListener);
      }
      // State is refreshed before the type label and icon are read from the alarm.
      alarm.refreshState();
      Context context = this.contextRef.get();
      String text = alarm.getTypeLabel(context);
      if (text == null) {
        // Fallback label for when the alarm gives no type label.
        text = context.getString(ResIds.defaultLabel);
      }
      updateIcon(holder.iconView, alarm);

      titleView = holder.titleView;
      titleView.setText(text);
      // For example, a 20px default size gives a 28px title.
      titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (baseTextSize*1.4f));
      titleView.setGravity(android.view.Gravity.CENTER);

      CheckBox ccb = null;
      if (null != (ccb = holder.flagCheck)) {
        ccb.setTag(alarm);
        ccb.setButtonDrawable(DrawableIds.flagCheckbox);
        // The flag box shows isRepeating but can only be changed while vibrate is on.
        ccb.setChecked(alarm.isRepeating());
        ccb.setEnabled(alarm.isVibrate());
        ccb.setOnCheckedChangeListener(this.secondaryCheckListener);
      }
      if (null != (ccb = holder.pinnedCheck)) {
        ccb.setTag(alarm);
        // The pinned box only shows while the application reports an active state; INVISIBLE hides
        // it but keeps its space.
        isVibrate = ((TrackingApplication) contextRef.get()
          .getApplicationContext()).getAdState() == AdState.ACTIVE;
        if (isVibrate) {
          holder.pinnedCheck.setVisibility(View.VISIBLE);
        } else {
          holder.pinnedCheck.setVisibility(View.INVISIBLE);
        }
        ccb.setButtonDrawable(DrawableIds.pinnedCheckbox);
        // The checked state comes from isEnabled, while whether the box can be changed still
        // follows isVibrate.
        isVibrate = alarm.isEnabled();
        ccb.setChecked(isVibrate);
        isVibrate = alarm.isVibrate();
        ccb.setEnabled(isVibrate);
        ccb.setOnCheckedChangeListener(this.checkBoxListener);
      }
      if (holder.secondaryButton != null) {
        holder.secondaryButton.setTag(alarm);
        bindButton(holder.secondaryButton, alarm, context);
        // The two-step check equals alarm.isSnoozed() && alarm.isVibrate(): snoozed but vibrate
        // off, or not snoozed, leaves the button disabled.
        isVibrate = alarm.isSnoozed();
        if (isVibrate) {
          isVibrate = alarm.isVibrate() ? true : false;
        } else {
          isVibrate = false;
        }

        holder.secondaryButton.setEnabled(isVibrate);
        holder.secondaryButton.setOnClickListener(this.buttonClickListener);
      }
      if (holder.favoriteCheck != null) {
        holder.favoriteCheck.setTag(alarm);
        holder.favoriteCheck.setButtonDrawable(DrawableIds.favoriteCheckbox);
        // The favorite box mirrors isSnoozed, the same flag that gates the second button.
        holder.favoriteCheck.setChecked(alarm.isSnoozed());
        holder.favoriteCheck.setEnabled(alarm.isVibrate());
        holder.favoriteCheck.setOnCheckedChangeListener(this.actionCheckListener);
      }

      // Set on every bind, so a reused row is shown whatever visibility it had before.
      view.setVisibility(View.VISIBLE);

      return view;
    } else {
      // Reached when the holder or its title view is missing; the row is returned unbound.
      TrackingApplication.LOG
        .error(new SerialNumberBuilder(new long[] {STRINGS[19], STRINGS[3], STRINGS[14], STRINGS[5]}).toString());
    }
    return view;
  }

  @Override
  public void notifyDataSetChanged() {
    this.dataSource.refresh();
    super.notifyDataSetChanged();
  }
}
