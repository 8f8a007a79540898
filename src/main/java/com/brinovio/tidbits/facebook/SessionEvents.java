/*
 * A static registry for the whole process. Listeners are added here and never removed, and each
 * fire method calls every listener of its kind in the order added, on the caller's thread.
 */
package com.brinovio.tidbits.facebook;

import java.util.ArrayList;

/**
 * Tells every registered listener of login success or error and of logout begin and finish.
 */
public class SessionEvents {

	/**
	 * These lists are static, so a listener stays registered after its activity is gone, and one
	 * added twice is called twice.
	 */
	private static ArrayList<AuthListener> authListeners = new ArrayList<AuthListener>();
	private static ArrayList<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public interface AuthListener {
		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	public interface LogoutListener {
		public void onLogoutBegin();

		public void onLogoutFinish();
	}

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener listener : logoutListeners) {
			listener.onLogoutFinish();
		}
	}
}
