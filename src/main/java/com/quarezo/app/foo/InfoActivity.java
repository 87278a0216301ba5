/*
 * Info screen built on ReminderFilter. It inflates the info layout, fills the message view with
 * HTML text from a string resource and wires the confirm and dismiss buttons. Both buttons cancel
 * the notification and finish the activity. It then sets a left title icon.
 */
package com.quarezo.app.foo;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InfoActivity extends ReminderFilter {

	private static final long[] encodedStrings = {
	};

	static int counter;
	public static transient Object guard2;

    
    @Override
	public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        // The window feature must be requested before setContentView, which is why the icon
        // drawable is set only at the end.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        super.initialize(bundle);
        View contentView = getLayoutInflater().inflate(LayoutIds.infoLayout,null);
        View msgTextView = contentView.findViewById(ViewIds.messageText);
        // The instanceof checks skip a view that is missing or of another type instead of
        // throwing.
        if(msgTextView instanceof TextView){
        	TextView msgText = (TextView)msgTextView;
        	msgText.setGravity(Gravity.CENTER);
        	// Html.fromHtml turns the resource's markup into styled text for the view.
        	msgText.setText(Html.fromHtml(getString(ResIds.infoMessage)));
        }
        View confirmButton = contentView.findViewById(ViewIds.confirmButton);
        if(confirmButton instanceof Button){
        	((Button)confirmButton).setOnClickListener(confirmListener);
        }
        View dismissButton = contentView.findViewById(ViewIds.dismissButton);
        if(dismissButton instanceof Button){
        	((Button)dismissButton).setOnClickListener(dismissListener);
        }
        setContentView(contentView);
        this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, DrawableIds.infoIcon);
    }

    /**
     * Both listeners are created at field initialization, before onCreate runs, and both hold this
     * activity as owner.
     */
    private final OnClickListener dismissListener = new InfoDismissClickListener(this);
    private final OnClickListener confirmListener = new CloseClickListener(this);
	
}
