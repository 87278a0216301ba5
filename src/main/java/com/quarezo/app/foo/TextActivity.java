/*
 * Shows a raw text resource in a TextView with clickable links. onCreate inflates the layout, then
 * reads an int extra that picks the raw resource (default ResourceIdsA.terms) and a string extra
 * that can turn HTML rendering off. It loads the text through DialogHelper.readRawText.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class TextActivity extends Activity {
    static final String blankTitle = "";
    static final String blankBody = "";
    /**
     * The names of both intent extras, and the word that disables HTML, are decoded from these
     * entries. Their order matters.
     */
    private static final long[] packedStrings = {-1866964575666937090L, 897904329186855690L, -8097692918009068297L,
            -273682950755742780L, 4789698744852405845L, 438777056655739687L, 7898721719564750692L};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResIds.textLayout);
    View contentView = findViewById(ViewResIds.contentText);
    // HTML rendering is the default, including when there is no intent.
    boolean htmlAsset = true;

    // If the view is missing or is not a TextView, nothing is shown and no error is raised.
    if (contentView instanceof TextView) {
      TextView contentTextView = (TextView) contentView;

      int dialogTextRawResId = ResourceIdsA.terms;
      Intent intent = getIntent();
      if (intent != null) {
        dialogTextRawResId = intent.getIntExtra(new PackedStringDecoder(new long[] {packedStrings[1], packedStrings[4], packedStrings[3]}).toString(),
            dialogTextRawResId);

        final String result = intent.getStringExtra(new PackedStringDecoder(new long[] {packedStrings[5], packedStrings[2]}).toString());
        // The result is false only when the extra matches the decoded word, ignoring case. A
        // missing extra is null, equalsIgnoreCase returns false, and HTML stays on.
        htmlAsset = !(new PackedStringDecoder(new long[] {packedStrings[0], packedStrings[6]}).toString()).equalsIgnoreCase(result);
      }
      final CharSequence dialogText = DialogHelper.readRawText(
          this, dialogTextRawResId);

      final CharSequence formattedDialogText = htmlAsset ? Html
          .fromHtml(dialogText.toString()) : dialogText;
      contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
      contentTextView.setText(formattedDialogText);
    }
  }
}
