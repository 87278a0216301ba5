/*
 * Writes the state of a checkbox as a boolean into the supplied preferences editor and commits it
 * at once. The key comes from EncodedString over reordered ENCODED entries.
 */
package com.quarezo.app.foo;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class DontShowAgainListener implements CompoundButton.OnCheckedChangeListener {
    private static final long[] ENCODED = {-1053202504462346461L, 6155043283997607715L, -2303684897156178524L};

    private final SharedPreferences.Editor editor;

    DontShowAgainListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // If the editor is null, checking the box does nothing.
        if (editor != null) {
            editor.putBoolean(new EncodedString(new long[]{ENCODED[1], ENCODED[2], ENCODED[0]}).toString(), isChecked);
            // RatePrompt passes in the same editor that it commits itself, so each toggle is
            // written without waiting for that commit.
            editor.commit();
        }
    }
}
