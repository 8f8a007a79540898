/*
 * Runs the app end to end against a TipsApiServer fed with the lines of stubs/tipsapi/tips.txt. It
 * prints three sections: the launcher's button labels, each notification as title and text, and
 * the text of the current tip screen.
 */
package com.brinovio.tidbits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinovio.tidbits.activity.CurrentTipsActivity;
import com.brinovio.tidbits.activity.LauncherActivity;

import example.api.TipsApiServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a new user would, with the tips API stand-in serving stubs/tipsapi/tips.txt,
 * and prints what it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// The path is relative to the working directory, so the run has to start in the directory
		// that holds stubs.
		TipsApiServer api = new TipsApiServer(Files.readAllLines(Paths.get("stubs/tipsapi/tips.txt")));
		api.start();
		try {
			LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
			// On start the app has asked for its first download; let Android run it.
			Host.runStartedServices();

			// Every child of the button row is printed as a Button, and the labels come from the
			// layout.
			ViewGroup buttons = (ViewGroup) launcher.findViewById(R.id.btnCurrentTips).getParent();
			System.out.println("== Launcher");
			for (int i = 0; i < buttons.getChildCount(); i++) {
				System.out.println("[" + ((Button) buttons.getChildAt(i)).getText() + "]");
			}

			NotificationManager notifications = (NotificationManager) RuntimeEnvironment
					.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			System.out.println("== Notifications");
			// Lists every posted notification; after a first download, that includes the one for
			// the newest tip.
			for (Notification notification : shadowOf(notifications).getAllNotifications()) {
				System.out.println(shadowOf(notification).getContentTitle() + ": "
						+ shadowOf(notification).getContentText());
			}

			launcher.findViewById(R.id.btnCurrentTips).performClick();
			// The click only records the intent; startNextActivity builds the screen from it.
			CurrentTipsActivity current = Host.startNextActivity(CurrentTipsActivity.class);
			System.out.println("== Current tip screen");
			System.out.println(((TextView) current.findViewById(R.id.tipText)).getText());
		} finally {
			// Stopped in finally, so a failing step still shuts the server down.
			api.stop();
		}
	}
}
