/*
 * Started service that, while a network connection is active, runs a TipsDownLoder for
 * START_ACTION or START_FIRST intents. Its listener stores the result in TidBitApplication, shows
 * a notification with the latest tip, then stops the service. On a first load it replaces the
 * recent tips, clears the first flag, saves preferences, broadcasts BROADCAST_ACTION and starts
 * the service bound to the ServiceStarter action. Later loads prepend tips only when the newest
 * content differs.
 */
package com.brinovio.tidbits.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.brinovio.tidbits.R;
import com.brinovio.tidbits.TidBitApplication;
import com.brinovio.tidbits.Tips;
import com.brinovio.tidbits.activity.LauncherActivity;
import com.brinovio.tidbits.datafetcher.TipGetterSetter;

import java.util.ArrayList;

public class TipsDownloadService extends Service{

	private NotificationManager mNM;
	private TidBitApplication app;
	public static final String START_ACTION = "com.brinovio.tidbits.background.TipsDownloadService.Start";
	public static final String START_FIRST = "com.brinovio.tidbits.background.TipsDownloadService.StartFirst";
	public static final String BROADCAST_ACTION = "com.brinovio.tidbits.background.TipsDownloadService.LoadComplete";
	private Context context=this;
	
	
	
	//Overridden Methods Of Service
	@Override
	public void onCreate() {
		app = (TidBitApplication)getApplication();
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	

	//private methods
	
	/*
	 * Shows a notification with the latest tip.
	 */
	private void showNotification() {

		CharSequence text = getString(R.string.alaram_service_started);

		Notification notification = new Notification(R.drawable.ic_launcher, text,
				System.currentTimeMillis());

		// Auto-cancel removes the notification when tapped; DEFAULT_ALL adds the default sound,
		// vibration and lights.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_ALL;
		
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, LauncherActivity.class), 0);
		

		// The body is the tip TipGetterSetter received during parsing; a null tip makes toString
		// throw, which the caller's catch absorbs.
		notification.setLatestEventInfo(this, text,
				 TipGetterSetter.getInstance().getStrTip().toString(), contentIntent);
				 
		// The fixed id means each new notification replaces the previous one.
		mNM.notify(R.string.alaram_service_started, notification);
	}

	
	//Inner class
	class TipsDownloadListner implements TipsDownLoder.TipsResponder
	{

		@Override
		public void onBegin() { }

		@Override
		public void onComplete(ArrayList<Tips> tipsList, boolean isFirst) 
		{			
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			// Connectivity is checked again on completion; when offline, nothing is stored or
			// shown, but the service still stops.
			if(conMgr.getActiveNetworkInfo() != null
			                && conMgr.getActiveNetworkInfo().isAvailable()
			                && conMgr.getActiveNetworkInfo().isConnected())
			{
				try
				{
					if(isFirst)
	    			{
						app.setRecentTips(tipsList);
						app.setFirst(false);
						app.savePref();
						
						
						Intent i = new Intent();
	            		i.setAction(BROADCAST_ACTION);
	            		sendBroadcast(i);
	            		context.startService(new Intent("com.brinovio.tidbits.ServiceStarter.Start").setPackage(getPackageName()));
					}
					else
					{
						
						// Only the first entries are compared; equal content means the batch is
						// already stored. An empty list on either side throws, which is caught
						// below, so storing is skipped but the notification is still tried.
						if(!app.getRecentTips().get(0).getTipContent().equals(tipsList.get(0).getTipContent()))
						{
							app.getRecentTips().addAll(0, tipsList);	
							for (Tips tips : tipsList)
							{
								app.addTips(tips);
							}
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Kept in its own try so a failure while storing does not stop the notification.
				try
				{
					showNotification();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			}
			stopSelf();
		}
	}

	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		try
		{
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if(conMgr.getActiveNetworkInfo() != null
			                && conMgr.getActiveNetworkInfo().isAvailable()
			                && conMgr.getActiveNetworkInfo().isConnected())
			{
				

				// A START_STICKY restart can pass a null intent; getAction then throws and the
				// outer catch ends the call with no download.
				String action = intent.getAction();  
				if(action.equals(START_ACTION))
				{
					new TipsDownLoder(new TipsDownloadListner()).execute("http://api.example/seo-tidbits/seo-tidbits.php?");
				}
		
				// START_FIRST passes app.isFirst(), so the query is isFirst=true only while that
				// flag is set; otherwise it asks by date.
				if(action.equals(START_FIRST))
				{
					new TipsDownLoder(new TipsDownloadListner(), app.isFirst()).execute("http://api.example/seo-tidbits/seo-tidbits.php?");
				}
			}
				
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return START_STICKY;
	}

	
	
}
