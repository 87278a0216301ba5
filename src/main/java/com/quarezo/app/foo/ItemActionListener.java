/*
 * Handles a tap on a view tagged with a ReportData by settling the item's payload against a target
 * number, then asking DetailActivity to update its progress display. The target starts as the
 * item's version and is replaced by a numeric attribute when the item has one. A missing stored
 * value, or a number below the target, is raised to the target; anything else is reset to 0. Each
 * of the four branches logs one object event and one line event to the application's tracker, with
 * the item id as the last object argument.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.view.View;

final class ItemActionListener implements View.OnClickListener {

    final DetailActivity owner;

    ItemActionListener(final DetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        final Object tag = v.getTag();
        // Views whose tag is not a ReportData, including a null tag, are ignored.
        if (tag instanceof ReportData) {
            final ReportData item = (ReportData) tag;
            // Read before the target is resolved; its type decides which of the branches below
            // runs.
            final Object value = item.getValue();
            // Default target, kept when the attribute lookup below returns nothing numeric.
            int target = item.getVersion();
            final Object targetAttribute = item.getAttribute(
                    new PackedStringDecoder(
                            new long[] { 4553276087269278060L, 1476090824084417050L })
                                    .toString());
            // Any Number subclass is accepted and narrowed by intValue, so an attribute of 8.7
            // gives a target of 8.
            if (targetAttribute instanceof Number) {
                target = ((Number) targetAttribute).intValue();

            }
            final Context context = v.getContext();
            final TrackingApplication application = (TrackingApplication) context
                    .getApplicationContext();
            // In every branch the object event is logged before the payload changes and the line
            // event after.
            EventLogger tracker = application.getTracker();
            // No stored value yet, so the item takes the target: version 5 with no attribute sets
            // the payload to 5.
            if (value == null) {
                // This log call passes the numeric target, not the stored value, together with the
                // item id.
                tracker.logObject(target,
                        new PackedStringDecoder(new long[] { 5708895961620893261L,
                                3268606181934893301L, 696985953893724886L }).toString(),
                        new PackedStringDecoder(new long[] { -8257766697958806615L,
                                6156730284118178107L }).toString(),
                        Integer.toString(item.getId()));
                // The payload is set between the two log calls, so the line event is written after
                // the item already holds the target.
                item.setPayload(target);
                String action = new PackedStringDecoder(new long[] { 6732089167404060138L,
                        -2691373903327516784L, -5732370299547302031L }).toString();
                tracker.logLine(action,
                        new PackedStringDecoder(new long[] { 2829119542508357656L,
                                6107516538218293651L }).toString(),
                        new PackedStringDecoder(new long[] { 772771349346415713L,
                                9176185435654883087L }).toString(),
                        new PackedStringDecoder(new long[] { -8337240993209951148L,
                                -6635453722346928713L }).toString());

            } else {
                // A stored Number is compared by its int value, so 4.9 against a target of 5
                // counts as 4 and is raised.
                if (value instanceof Number) {
                    // Strictly below the target: with a target of 5, a stored 3 becomes 5, while a
                    // stored 5 falls to the reset branch.
                    if (((Number) value).intValue() < target) {
                        tracker.logObject(target,
                                new PackedStringDecoder(new long[] { -4569972507405982955L,
                                        -928369441338735165L, -2777730941751620609L }).toString(),
                                new PackedStringDecoder(new long[] { -3449390941673778753L,
                                        -3264005813173951841L }).toString(),
                                Integer.toString(item.getId()));
                        item.setPayload(target);
                        tracker.logLine(
                                new PackedStringDecoder(new long[] { -5152041754880119190L,
                                        3616762040902763174L, 6592012949665805318L }).toString(),
                                new PackedStringDecoder(new long[] { -8269364580680645098L,
                                        -919044460856474684L }).toString(),
                                new PackedStringDecoder(new long[] { 9114963950482327824L,
                                        4288144514927591398L }).toString(),
                                new PackedStringDecoder(new long[] { 1465747411424857256L,
                                        -9183345149797634930L }).toString());

                    } else {
                        // Unlike the raising branches, this log call carries no target, only
                        // strings from PackedStringDecoder and the item id.
                        tracker.logObject(
                                new PackedStringDecoder(new long[] { -4867229227711283705L,
                                        1216668532759494758L }).toString(),
                                new PackedStringDecoder(new long[] { -8312526612393427961L,
                                        -7528044824577357796L, 1766195313085221881L }).toString(),
                                new PackedStringDecoder(new long[] { 659934661250361427L,
                                        5772606864188661226L }).toString(),
                                Integer.toString(item.getId()));
                        // A stored value equal to or above the version resets the item's value
                        // to 0.
                        item.setPayload(0);
                        tracker.logLine(
                                new PackedStringDecoder(new long[] { 3659324652019764593L,
                                        4886892669240134255L, 7675335655584323478L }).toString(),
                                new PackedStringDecoder(new long[] { 5316963495102544392L,
                                        7445983656754007210L }).toString(),
                                new PackedStringDecoder(new long[] { 8872516592372471925L,
                                        -4347320080738078305L }).toString(),
                                new PackedStringDecoder(new long[] { 991886482933632877L,
                                        2878805004416456364L }).toString());

                    }

                } else {
                    // Reached for a stored value of any non-Number type, such as a String, and
                    // logged with the same shape as the reset branch above.
                    tracker.logObject(
                            new PackedStringDecoder(new long[] { 5436330176689396690L,
                                    7199175119029513900L }).toString(),
                            new PackedStringDecoder(new long[] { -5102949145726182537L,
                                    -3998129003258988227L, 7068843907844512620L }).toString(),
                            new PackedStringDecoder(new long[] { 5649171525594019765L,
                                    3620860349809155857L }).toString(),
                            Integer.toString(item.getId()));
                    // A stored value that is not a number also resets the value to 0.
                    item.setPayload(0);
                    tracker.logLine(
                            new PackedStringDecoder(new long[] { 6462325258617647230L,
                                    -8638889359741802614L, -8730519073869483797L }).toString(),
                            new PackedStringDecoder(new long[] { -3010305058231430870L,
                                    2955889633642418087L }).toString(),
                            new PackedStringDecoder(new long[] { 8530774437674614138L,
                                    9026244772475100311L }).toString(),
                            new PackedStringDecoder(new long[] { 2618252702594998083L,
                                    2370179793635662658L }).toString());

                }
            }
            // Passes the resolved target even when the item's value was just reset to 0.
            owner.updateProgress(item, target, true);

        }

    }

}
