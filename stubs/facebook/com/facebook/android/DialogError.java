/*
 * Stand-in for the Facebook Android SDK's DialogError; the Facebook stand-in never raises it.
 */
package com.facebook.android;

/**
 * Carries no message, error code or URL, unlike the SDK's DialogError.
 */
public class DialogError extends Throwable {
}
