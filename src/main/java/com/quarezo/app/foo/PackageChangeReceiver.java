/*
 * Broadcast receiver base that turns incoming intents into app events and status-bar
 * notifications. handleIntent runs processIntent only when App.getStatus() is true, and it saves a
 * crash report for anything thrown. processIntent picks an event name from the intent's action and
 * data URI and returns early for another package's URI. It then reports the event to App unless
 * the data was unusable. When App.LOG is enabled, it shows one notification before reporting and
 * another after. All notifications share NOTIFICATION_ID, so each replaces the last.
 */
package com.quarezo.app.foo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.quarezo.bap.main.NoNot;

public abstract class PackageChangeReceiver extends BroadcastReceiver {
    /**
     * DelayedCancelTask cancels by this same ID, and every notify with it replaces the
     * notification already shown.
     */
    static final int NOTIFICATION_ID = 10;
    
    /**
     * Source entries for the packed strings built below; each text is a list of indexes into this
     * array, so the order of entries matters.
     */
    private static final long[] encodedStrings = {
    	-3944066572524499160L, -8161140552284436820L, 5121610326320731507L, 1866865470839800656L, -2351454204991950086L, 
    	3466334619031412349L, -7422839050747110238L, 3548676634830654280L, -7347964646447459834L, 7747202858194948544L, 
    	-519222806790490852L, 4585484589298843187L, 4682524616736904533L, 2948228070146842726L, 6986256411444354347L, 
    	-8775357609390779741L, 756620361400004723L, 676079041287778833L, -2710718100335118844L, -6622961782478381417L, 
    	-88493600152645081L, -43115877390599882L, 5957638613139469952L, 913928534784509185L, 8637039417396518233L, 
    	6209931495993369298L, 4426079179693383964L, 1446504052206627138L, -7058231975357373607L, -1713328784591719917L, 
    	610779412526666067L, 5488434491288193922L, -1095287427215261965L, -263065270195317637L, 3040849102711838929L, 
    	-315353412540476309L, -1329991533125679580L, -4550836289181235423L, 274262175674374783L, -1426916656433334486L, 
    	-1166943643193138456L, 5409380535057765124L, -971932692728057712L, 5065967261804143306L, 5322490309628815593L, 
    	6174492244027463303L, 4749517806931257445L, 4710862523448820769L, -2259054305026113635L, -8397761010445491564L, 
    	7444073086598420728L, 191062001283570204L, 1165639690177947821L 
    };
	
    public static transient Object guard;

    /** Channel of the app's notifications (API 26 and later). */
    static final String CHANNEL_ID = "alarms";

    /**
     * Returns a builder on the app's channel, creating the channel first where the API has them.
     */
    protected static Notification.Builder newBuilder(Context context, NotificationManager nm) {
        // Channels exist from API 26 on; the platform allows creating one again with an existing
        // ID on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(ResIds.notificationChannel), NotificationManager.IMPORTANCE_HIGH));
            return new Notification.Builder(context, CHANNEL_ID);
        }
        // Before API 26 the builder takes no channel.
        return new Notification.Builder(context);
    }
    
    /**
     * Sets the title, text and tap intent, then builds. With disabled true, the disabled texts are
     * used and no cancel task starts. Otherwise update picks the update or default texts, and a
     * DelayedCancelTask thread is started to remove the notification later. Example:
     * disabled=false, update=true gives updateTitle and updateText and schedules the cancel.
     */
    private Notification buildNotification(Context context, Notification.Builder notification, boolean disabled, boolean update) {
    	 	// Zero turns off default sound, vibration and lights for this notification.
    	 	notification.setDefaults(0);
    	 	// Tapping opens NoNot. FLAG_ONE_SHOT lets the intent fire once, and FLAG_IMMUTABLE
    	 	// gives the explicit mutability flag that newer Android versions require.
    	 	PendingIntent pendingIntent = PendingIntent.getActivity(
    	 			context, 0, new Intent(context, NoNot.class),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    	 	int titleResourceId = ResIds.disabledTitle;
    	 	int textResourceId = ResIds.disabledText;
    	 	if(!disabled){
    	 		if(update){
    	 			titleResourceId = ResIds.updateTitle;
    	 		}else{
    				titleResourceId = ResIds.defaultTitle;
    			}
    	 		// Example: update=false gives defaultText, paired with defaultTitle chosen above.
    	 		textResourceId = (update ? ResIds.updateText : ResIds.defaultText);
    	 		// Removes the notification again after a delay
    	 		DelayedCancelTask delayedTask = new DelayedCancelTask(this,context);
    	 		if(guard != null){
    	 			guard = new Object();
    	 		}
    	 		// The task sleeps ten seconds, so it gets its own thread rather than blocking the
    	 		// broadcast thread.
    	 		Thread t = new Thread(delayedTask);
    	 		t.start();    	 		
    	 	}
        // The title repeats the same choice showNotification made for the ticker.
        notification.setContentTitle(context.getString(titleResourceId))
                .setContentText(context.getString(textResourceId)).setContentIntent(pendingIntent);
        return notification.build();
    }
    
    
    /**
     * 
     * Method to show a short notification at the status bar and a detailed notification in the notifications bar.
     * @param context The current Context.
     * @param disabled If true, shows the notification that is not cancelled automatically.
     * @param update Selects the texts of the notification that is cancelled after a delay.
     */
    private void showNotification(Context context, boolean disabled, boolean update) {
        // The service name is assembled from entries 5, 39 and 15 of the array.
        NotificationManager nm = (NotificationManager) context.getSystemService(new PackedStringDecoder(new long[]{
	        	encodedStrings[5],encodedStrings[39],encodedStrings[15]}
	        ).toString());
        // Disabled wins over update. Example: disabled=false, update=false gives defaultTitle;
        // disabled=true gives disabledTitle whatever update is.
        int titleResourceId = (disabled ? ResIds.disabledTitle : (update ? ResIds.updateTitle : ResIds.defaultTitle));
        CharSequence title = context.getString(titleResourceId);
        Notification.Builder notification = newBuilder(context, nm).setSmallIcon(DrawableIds.notificationIcon)
                .setTicker(title) // icon and ticker
                .setWhen(System.currentTimeMillis()); // when to show
        // The application context is passed on, so any DelayedCancelTask started while building
        // holds it rather than the caller's context.
        Context appContext = context.getApplicationContext();
        nm.notify(NOTIFICATION_ID, buildNotification(appContext,notification,disabled,update));
    }


    /**
     * Generic method that receives an intent and tries to handle it. Additionally, tries to detect and handle possible exceptions.
     * @param context The Context.
     * @param i The incomming intent.
     */
    public void handleIntent(Context context, Intent i){
    		App app = ((App) context.getApplicationContext());
    		// Nothing is processed while App.getStatus() is false.
    		if(app.getStatus()){
    			// Any Throwable, errors included, is caught here. A crash report is saved with the
    			// app's tracker when there is one, and that tracker is then started in the
    			// background.
    			try {
    				processIntent(((app != null) ? app : context) ,i);
    			} catch (Throwable t) {
    				EventTracker tracker = null;
    				if(app != null) tracker = app.getTracker();
    				CrashReporter.saveReport(context, t, tracker);
	    			if(tracker != null) {
	    				tracker.startBackground();
	    			}
    			}
    		}
    }
    
    /**
     * 
     * Processes an incoming intent, reports the matching event and, when enabled, shows status notifications.
     * Events that concern other packages are ignored.
     * 
     * @param context The Context.
     * @param i The incoming Intent.
     */
	public void processIntent(Context context, Intent i) {
		String event = new PackedStringDecoder(new long[]{
			encodedStrings[52],encodedStrings[1]}
		).toString();
		// This turns false only when the expected action arrives without a usable data URI or
		// package name. In that case nothing is reported, though notifications are still shown
		// when logging is on.
		boolean execEvent = true;
		if (i != null) {
			String action = i.getAction();
			// A null or different action gets its own event name; only the one expected action
			// goes on to inspect the data URI.
			if ((action == null)
					|| (!action.equals(new PackedStringDecoder(new long[]{
						encodedStrings[32],encodedStrings[6],encodedStrings[45],encodedStrings[37],encodedStrings[0],
						encodedStrings[36]}
			).toString()))) {
				event = new PackedStringDecoder(new long[]{
					encodedStrings[22],encodedStrings[13],encodedStrings[14]
				}
				).toString();
				App.LOG.log(new PackedStringDecoder(new long[]{
					encodedStrings[11],encodedStrings[44],encodedStrings[29],encodedStrings[4],encodedStrings[35],
					encodedStrings[25]}
				).toString());
			} else {
				Uri data = i.getData();
				if (data == null) {
					execEvent = false;
					App.LOG.log(new PackedStringDecoder(new long[]{
						encodedStrings[21],encodedStrings[12],encodedStrings[48],encodedStrings[47],encodedStrings[42],
						encodedStrings[34],encodedStrings[16],encodedStrings[31]}
					).toString());
				} else {
					// For a package URI the scheme-specific part is the package name; for example,
					// package:com.example gives com.example.
					String packageName = data.getSchemeSpecificPart();
					if (packageName == null) {
						App.LOG.log(new PackedStringDecoder(new long[]{
							encodedStrings[51],encodedStrings[10],encodedStrings[19],encodedStrings[49],encodedStrings[30],
							encodedStrings[24],encodedStrings[33],encodedStrings[46],encodedStrings[27],encodedStrings[26]}
									).toString());
						execEvent = false;
					} else {
						// Returning here skips both the report and the two notifications.
						if (!packageName.equals(context.getPackageName())) {
							// Ignore events that do not correspond to our package
							return;
						}
						event = new PackedStringDecoder(new long[]{
								encodedStrings[8],encodedStrings[41]}
								).toString();
						App.LOG.log(new PackedStringDecoder(new long[]{
								encodedStrings[23],encodedStrings[43],encodedStrings[20],encodedStrings[3],encodedStrings[2],
								encodedStrings[28]}
						).toString());
					}
				}
			}
		} else {
			// A null intent still yields an event name that is reported.
			event = new PackedStringDecoder(new long[]{
				encodedStrings[38],encodedStrings[7]}
			).toString();
			App.LOG.log(new PackedStringDecoder(new long[]{
				encodedStrings[17],encodedStrings[18],encodedStrings[40],encodedStrings[9],encodedStrings[50]}
			).toString());
		}
		// With logging on, the disabled notification is posted first and stays up. After
		// reporting, the update notification replaces it under the same ID and starts the delayed
		// cancel that removes it.
		if(App.LOG.isEnabled()){
            showNotification(context.getApplicationContext(),true,false);
    		}
		if (execEvent) {
			((App)context.getApplicationContext()).reportEvent(event);
		}
		if(App.LOG.isEnabled()){
            showNotification(context.getApplicationContext(),false,true);
    		}
	}
}
