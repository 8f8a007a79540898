/*
 * Does by hand what the platform does after the app asks to start something. Started services are
 * created and run in request order, activities are built from their saved intents, and
 * finishBackgroundWork waits on AsyncTask work. No state is kept between calls.
 */
package com.brinovio.tidbits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does Android's part for the tests and the start example: Robolectric only records what the app
 * asks to start, so this creates those components as Android would.
 */
final class Host {

	private Host() {
	}

	/** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
	static void finishBackgroundWork() throws Exception {
		// The serial executor runs tasks one at a time in queue order. Once this empty marker
		// finishes, every task queued before it has finished too; tasks queued later are not
		// waited for.
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		// get throws a TimeoutException after 20 seconds instead of hanging the test.
		marker.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts each service that the app has asked for, in order, and lets its work finish. */
	@SuppressWarnings("unchecked")
	static void runStartedServices() throws Exception {
		Intent intent;
		// Each pass takes the next recorded start request. A service started by another service,
		// as ServiceStarter does, therefore runs in a later pass.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveService(intent, 0).serviceInfo.name;
			Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent)
					.create().startCommand(0, 1);
			finishBackgroundWork();
		}
	}

	/** Creates the activity that the app asked for last. */
	static <T extends Activity> T startNextActivity(Class<T> activityClass) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}
}
