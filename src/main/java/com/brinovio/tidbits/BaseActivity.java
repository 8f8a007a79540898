/*
 * Gives every screen one start-up path and two dialogs. onCreate runs the subclass's setUpView
 * after the platform's own set-up, and the screen is its own click listener. The remove dialog
 * passes the user's answer to a FavouriteRemover as true or false. The share dialog checks the one
 * process-wide Facebook session in Utility when it is built. Signed out, it authorizes through a
 * FacebookHelper made once per activity; signed in, it posts through PostOnWallAsync or logs out.
 * A finished post marks the tip a favourite and then calls updateStar on every registered
 * FavouriteAdder.
 */
package com.brinovio.tidbits;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.brinovio.tidbits.facebook.FacebookHelper;
import com.brinovio.tidbits.facebook.PostOnWallAsync;
import com.brinovio.tidbits.facebook.SessionEvents;
import com.brinovio.tidbits.facebook.Utility;

import java.util.ArrayList;

/**
 * Base of every screen: it is the screen's click listener, builds the screen through setUpView()
 * and holds the remove and share dialogs.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public interface MessageGetter {
		public Tips getMessage();
	}

	public interface FavouriteAdder {
		public void updateStar();
	}

	public interface FavouriteRemover {
		public void toDelete(boolean sure);
	}

	/**
	 * Only addObserver fills this list, and only a completed post reads it. Nothing here removes
	 * an entry, so an observer added twice is called twice.
	 */
	private ArrayList<FavouriteAdder> observers = new ArrayList<FavouriteAdder>();
	/**
	 * Null until the first share dialog, which creates it and registers it with SessionEvents.
	 * Later dialogs on this activity reuse it instead of registering another.
	 */
	private FacebookHelper facebookHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpView();
	}

	public abstract void setUpView();

	public TidBitApplication getApplicationObj() {
		return (TidBitApplication) getApplication();
	}

	/**
	 * Every observer gets updateStar() once a shared tip has become a favourite.
	 */
	public void addObserver(FavouriteAdder favouriteAdder) {
		observers.add(favouriteAdder);
	}

	public void showRemoveDialog(final FavouriteRemover remover) {
		new AlertDialog.Builder(this).setMessage("Remove this tip from your favourites?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						remover.toDelete(true);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						remover.toDelete(false);
					}
				}).show();
	}

	/**
	 * Signed out, the dialog signs in; signed in, it shares the tip or logs out.
	 */
	public void showSharingDilog(final MessageGetter messageGetter) {
		if (facebookHelper == null) {
			facebookHelper = new FacebookHelper(this);
			SessionEvents.addAuthListener(facebookHelper);
			SessionEvents.addLogoutListener(facebookHelper);
		}
		// Read once, when the dialog is built, and its buttons act on this value. A Login dialog
		// stays a Login dialog even if the session changes before the tap.
		final boolean signedIn = Utility.mFacebook.isSessionValid();
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Share on Facebook")
				.setPositiveButton(signedIn ? "Share" : "Login", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (signedIn) {
							postOnWall(messageGetter.getMessage());
						} else {
							Utility.mFacebook.authorize(BaseActivity.this,
									getApplicationObj().permissions, facebookHelper);
						}
					}
				}).setNegativeButton("Cancel", null);
		if (signedIn) {
			builder.setNeutralButton("Logout", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Logout listeners hear the begin event before the session is cleared and the
					// finish event after it.
					SessionEvents.onLogoutBegin();
					Utility.mFacebook.logout(BaseActivity.this);
					SessionEvents.onLogoutFinish();
				}
			});
		}
		builder.show();
	}

	private void postOnWall(final Tips tips) {
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage("Sharing on Facebook...");
		new PostOnWallAsync(new PostOnWallAsync.WallPostResponder() {

			@Override
			public void onBegin() {
				progress.show();
			}

			@Override
			public void onComplete() {
				progress.dismiss();
				// A shared tip becomes a favourite, as the star button makes one.
				if (!tips.isFav()) {
					tips.setFav(true);
					// The isFav check keeps a tip that is already starred from being added to the
					// favourites a second time. The observers are told in both cases.
					getApplicationObj().addFavTips(tips);
				}
				for (FavouriteAdder favouriteAdder : observers) {
					favouriteAdder.updateStar();
				}
			}
		}).execute(tips.getTipContent());
	}

}
