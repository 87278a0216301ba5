/*
 * Handles a click on a preference. It builds an Intent whose target depends on whether a TTS
 * engine is present and on the SDK level, starts it from the helper's PreferenceActivity, and logs
 * the click through the helper's tracker. Without an engine it also logs a second line, flushes
 * the tracker and kills its own process. Each action, package, class, category and log string
 * comes from PackedStringDecoder applied to entries of encodedStrings in a fixed index order.
 */
package com.quarezo.app.foo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceActivity;

final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
	/**
	 * Each decoded string takes its own subset of these entries in its own order, so editing or
	 * reordering an entry changes every string built from it.
	 */
	private static final long[] encodedStrings = { -3650674355666993449L, -2883590681958244445L, 8224082325457647760L,
			-8918595714544239837L, 6976120798921174778L, -1031044673221938230L, -5123870199716510587L,
			-672693774985777917L, 1891566400791167654L, -690352952126232956L, 1696373609537806269L,
			-8361616440664134314L, -7221459930032708544L, 7466437731686560354L, 4998941596713537204L,
			6759897176262956801L, -6213635921701610335L, -8786857715844595600L, -8668205706444651886L,
			-7381122287462066586L, 2531704290694808629L, 7623402161055035133L, -3287853959365577936L,
			-4110823377945255775L, -7241096596264653819L, -1266786336670333100L, 8238047751876245138L,
			-4182182875077187840L, 186555295510942860L, 4070132590855934470L, 5744969192982586127L,
			-344866177475848308L, -2716485075749375724L, 1956159750477851226L, -2016674794378999192L,
			-3806319481413173366L, -2428148511031848115L, 1011360805250923616L, 8275603728729191416L,
			-9221418855129583860L, -2253717875956656781L, -1014171017076769959L, -6584513777316676441L,
			-5527106310857378335L, -7787511696707567847L, -5012592123511167506L, 6658846776493948802L,
			8449610230305652044L, -5717345193416407722L, 1846353650318109768L, 5024052008912368613L,
			-3936597945558860402L, -2875608292739445916L, 1719756481424841293L, -8891628847639043022L,
			-7202584082933486814L, -2117391979548979713L, -6206399533051795214L, -2929932691028532191L,
			2477844786357785791L, -254057455329128393L, -8835438660272893763L, -7026378287693331262L,
			-259636356301538732L };

	/**
	 * Supplies the tracker and the weak reference to the activity that starts the intent.
	 */
	final SpeechSettingsHelper manager;

	PreferenceClickHandler(final SpeechSettingsHelper manager) {
		this.manager = manager;
	}

	/**
	 * Starts an activity chosen by the engine state and the SDK level, logs
	 * the click and ends the process when no engine is available.
	 */
	@Override
	public boolean onPreferenceClick(final Preference preference) {
		// The application context is used because it is the object tested for TtsProvider below.
		final Context applicationContext = preference.getContext().getApplicationContext();
		// A context that is not a TtsProvider counts as having an engine, so only a TtsProvider with
		// a null engine takes the no-engine branch.
		final boolean hasEngine = applicationContext instanceof TtsProvider
				? (((TtsProvider) applicationContext).getTts() != null) : true;
		final String action = new PackedStringDecoder(new long[] {
				encodedStrings[29], encodedStrings[40], encodedStrings[52], encodedStrings[51] }).toString();
		// The intent starts with this action. On SDK 11 to 13 and in the no-engine case, setAction
		// later replaces it, while the explicit-component branches keep it.
		final Intent intent = new Intent(action);
		if (hasEngine) {
			// There are three SDK ranges: below HONEYCOMB, ICE_CREAM_SANDWICH and up, and the
			// levels between, which change only the action. For example, SDK 15 fails this test
			// and passes the next one, so it gets the second component.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				final String packageName = new PackedStringDecoder(new long[] {
						encodedStrings[2], encodedStrings[21], encodedStrings[20], encodedStrings[61] }).toString();
				final String className = new PackedStringDecoder(
						new long[] { encodedStrings[7], encodedStrings[16], encodedStrings[22], encodedStrings[11],
								encodedStrings[56], encodedStrings[19], encodedStrings[44] }).toString();
				// Naming a component makes the intent explicit, so only that activity receives it.
				final ComponentName cn = new ComponentName(packageName, className);
				intent.addCategory(new PackedStringDecoder(new long[] {
						encodedStrings[8], encodedStrings[23], encodedStrings[30], encodedStrings[62],
						encodedStrings[34] }).toString());
				intent.setComponent(cn);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// Same pattern as the older branch, with its own package, class and category
					// strings.
					final String packageName = new PackedStringDecoder(new long[] {
							encodedStrings[43], encodedStrings[45], encodedStrings[35], encodedStrings[48] })
							.toString();
					final String className = new PackedStringDecoder(
							new long[] { encodedStrings[3], encodedStrings[50], encodedStrings[41],
									encodedStrings[58], encodedStrings[14], encodedStrings[39],
									encodedStrings[31], encodedStrings[33], encodedStrings[60] }).toString();
					final ComponentName cn = new ComponentName(packageName, className);
					intent.addCategory(new PackedStringDecoder(new long[] {
							encodedStrings[17], encodedStrings[36], encodedStrings[1], encodedStrings[27],
							encodedStrings[54] }).toString());
					intent.setComponent(cn);
				} else {
					// API 11 to 13
					intent.setAction(new PackedStringDecoder(
							new long[] { encodedStrings[0], encodedStrings[26], encodedStrings[47],
									encodedStrings[37], encodedStrings[28], encodedStrings[5],
									encodedStrings[53] }).toString());
				}
			}
		} else {
			// With no engine the action is swapped and no component is set, so the system resolves
			// the activity from the action alone.
			intent.setAction(new PackedStringDecoder(new long[] {
					encodedStrings[4], encodedStrings[13], encodedStrings[38], encodedStrings[6],
					encodedStrings[42], encodedStrings[49], encodedStrings[25] }).toString());
		}
		// setFlags replaces any earlier flags, so every branch ends with only NEW_TASK set.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity comes from the helper's weak reference, not from the preference's context.
		final PreferenceActivity activity = manager.activityRef.get();
		activity.startActivity(intent);
		// This line is logged on every click, whichever branch built the intent.
		manager.getTracker().logLine(
				new PackedStringDecoder(new long[] { encodedStrings[55], encodedStrings[15] }).toString(),
				new String[] { new PackedStringDecoder(new long[] {
						encodedStrings[18], encodedStrings[12], encodedStrings[46] }).toString() });
		// The same engine check gates the second log line, the flush and the process kill.
		if (!hasEngine) {
			manager.getTracker().logLine(
					new PackedStringDecoder(new long[] { encodedStrings[32], encodedStrings[9] }).toString(),
					new String[] {
							new PackedStringDecoder(new long[] {
									encodedStrings[57], encodedStrings[10], encodedStrings[24] }).toString(),
							new PackedStringDecoder(new long[] {
									encodedStrings[63], encodedStrings[59] }).toString() });
			// The flush comes before the kill below because no tracker call can run once the
			// process has ended.
			manager.getTracker().flush();
			// Ends the process after the logger has been flushed
			Process.killProcess(Process.myPid());
		}
		// Returning true marks the click as handled.
		return true;
	}
}
