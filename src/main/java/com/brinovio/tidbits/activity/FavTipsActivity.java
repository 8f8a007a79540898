/*
 * Browses the favourite tips one at a time using two stacked TextViews that take turns. Each Next
 * or Previous moves counter, records the newly chosen tip in the Util singleton, and starts a 3D
 * flip and zoom on the front view, with DisplayNextView given both views and the direction. The
 * list is the application's own favourites list, so a removal made through the application shrinks
 * it here too. After each move or removal, changeVisiBility hides any arrow that would step past
 * either end.
 */
package com.brinovio.tidbits.activity;

import android.text.util.Linkify;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovio.tidbits.BaseActivity;
import com.brinovio.tidbits.R;
import com.brinovio.tidbits.Tips;
import com.brinovio.tidbits.Util;
import com.brinovio.tidbits.activity.animation.DisplayNextView;
import com.brinovio.tidbits.activity.animation.Flip3dAnimation;
import com.brinovio.tidbits.activity.animation.Scale3DAnimation;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class FavTipsActivity extends BaseActivity {

	private TextView txtTips1;
	private TextView txtTips2;
	private Button btnPrevious;
	private Button btnNext;
	private ImageButton btnRemove;
	private ArrayList<Tips> tipsList;
	/**
	 * Tells which TextView is in front. applyRotation reads it before each move flips it.
	 */
	private boolean isFirstImage = true;
	/**
	 * Index into tipsList; Next moves it toward 0 and Previous toward the last index.
	 */
	private int counter = 0;
	private boolean isNext;
	private ArrayList<String> hashArray1;

	@Override
	public void setUpView() {
		setContentView(R.layout.fav_main);
		btnPrevious = (Button) findViewById(R.id.btnPrevious);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnRemove = (ImageButton) findViewById(R.id.btnRemove);

		btnRemove.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		txtTips1 = (TextView) findViewById(R.id.txt_tips_01);
		txtTips2 = (TextView) findViewById(R.id.txt_tips_02);
		txtTips2.setVisibility(View.GONE);

		// getFavTips returns the application's field itself, not a copy.
		tipsList = getApplicationObj().getFavTips();
		// An empty list shows placeholder text instead of calling get(0).
		txtTips1
				.setText(tipsList.size() == 0 ? "No favourite tips" : tipsList
						.get(counter).getTipContent());
		Linkify.addLinks(txtTips1, Linkify.ALL);

		String stringSimple1 = txtTips1.getText().toString();
		StringTokenizer st1 = new StringTokenizer(stringSimple1);
		hashArray1 = new ArrayList<String>();
		String str1;
		while (st1.hasMoreTokens()) {
			str1 = st1.nextToken();
			if (str1.contains("#")) {
				hashArray1.add(str1);
			}
		}
		// Link each hashtag token to a Twitter search
		String scheme;
		// Hashtag linking happens only here, on the first view's initial text; text set later by
		// this class gets no hashtag links.
		for (int i = 0; i < hashArray1.size(); i++) {

			Pattern pattern = Pattern.compile(Pattern.quote(hashArray1.get(i)));
			String hashString = hashArray1.get(i).replace("#", "%23");
			scheme = "http://www.search.twitter.com/search?q=" + hashString;

			Linkify.addLinks(txtTips1, pattern, scheme);
		}
		changeVisiBility();

	}

	private void changeVisiBility() {

		try {
			// With 3 tips, counter 0 hides Next and shows Previous, counter 2 hides Previous, and
			// counter 1 shows both. With one tip, both are hidden.
			if (counter == tipsList.size() - 1)
				btnPrevious.setVisibility(View.GONE);
			else
				btnPrevious.setVisibility(View.VISIBLE);

			if (counter == 0)
				btnNext.setVisibility(View.GONE);
			else
				btnNext.setVisibility(View.VISIBLE);

			// With no tips, counter 0 does not equal size - 1 = -1, so only this block hides
			// Previous.
			if (tipsList.size() == 0) {
				btnNext.setVisibility(View.GONE);
				btnPrevious.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnNext:
			nextMessage();
			break;
		case R.id.btnPrevious:
			previousMessage();
			break;

		case R.id.btnRemove:
			if (tipsList.size() > 0) {
				showRemoveDialog(new FavouriteRemover() {

					@Override
					public void toDelete(boolean sure) {

						if (sure) {
							// removeFavTip takes this tip out of the same list, so tipsList is one
							// shorter from the next line on.
							Tips tips = tipsList.get(counter);
							tips.setFav(false);
							getApplicationObj().removeFavTip(tips);
							// Clamps after the last tip is removed. With 3 tips and counter 2, the
							// list drops to 2 and counter becomes 1. Removing the only tip leaves
							// counter at -1 with the placeholder shown.
							counter = (counter >= tipsList.size()) ? tipsList
									.size() - 1 : counter;
							// The new text goes straight into the front view, without a flip.
							getCurrentVisible()
									.setText(
											tipsList.size() == 0 ? "No favourite tips"
													: tipsList.get(counter)
															.getTipContent());
							changeVisiBility();
						}

					}
				});

			} else {
				Toast.makeText(getApplicationContext(),
						"Nothing to delete..!!", Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}

	private TextView getCurrentVisible() {

		// Returns txtTips1 when it is visible; otherwise txtTips2 is taken as the front view.
		return txtTips1.getVisibility() == View.VISIBLE ? txtTips1 : txtTips2;
	}

	private void applyRotation(float start, float end) {
		// The pivot is taken from txtTips1's size, whichever view is animated.
		final float centerX = txtTips1.getWidth() / 2.0f;
		final float centerY = txtTips1.getHeight() / 2.0f;
		AnimationSet animSet = new AnimationSet(false);

		// The zoom shrinks from full to half size on both axes while the flip turns. Both run for
		// 600 ms, accelerate, and hold their end state through setFillAfter.
		Scale3DAnimation zoom = new Scale3DAnimation(1f, 0.5f, 1f, 0.5f,
				centerX, centerY);

		Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX,
				centerY);
		rotation.setDuration(600);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		zoom.setDuration(600);
		zoom.setInterpolator(new AccelerateInterpolator());
		zoom.setFillAfter(true);
		animSet.addAnimation(rotation);
		animSet.addAnimation(zoom);

		// Reads counter, so callers must update counter before calling this.
		Util.getUtilObj().setTips(tipsList.get(counter).getTipContent());
		animSet.setAnimationListener(new DisplayNextView(isNext, isFirstImage,
				txtTips1, txtTips2));
		// Animates the current front view. Callers flip isFirstImage only after this call, so that
		// order must stay.
		if (isFirstImage)
			txtTips1.startAnimation(animSet);
		else
			txtTips2.startAnimation(animSet);
	}

	public void nextMessage() {
		try {
			isNext = true;
			// Decrements before applyRotation so Util receives the tip being moved to.
			counter--;
			// Next turns from 0 to 90 degrees and Previous from 0 to -90, so the two flips go
			// opposite ways.
			applyRotation(0f, 90f);
			isFirstImage = !isFirstImage;

			changeVisiBility();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void previousMessage() {
		try {
			isNext = false;
			counter++;
			applyRotation(0f, -90f);

			isFirstImage = !isFirstImage;
			changeVisiBility();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
