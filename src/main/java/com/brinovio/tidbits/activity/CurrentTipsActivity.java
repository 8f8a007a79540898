/*
 * Shows the newest recent tip, the one at index 0 of the application's list, or a "No Tips"
 * placeholder. Web addresses and hashtag words in the tip are turned into links. The favourite
 * button toggles the tip in and out of the stored favourites, and the share button hands it to the
 * sharing dialog. While the placeholder is shown, favourite does nothing and share shows a toast.
 */
package com.brinovio.tidbits.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovio.tidbits.BaseActivity;
import com.brinovio.tidbits.R;
import com.brinovio.tidbits.Tips;
import com.brinovio.tidbits.Util;
import com.brinovio.tidbits.datafetcher.TipsReaderImpl;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONException;

public class CurrentTipsActivity extends BaseActivity {

	private TextView tipText;
	private Button btnFavorite;
	private ImageButton btnShare;
	private Tips tips;
	/**
	 * Set when initTips supplies the placeholder. shareOp and favouriteOp check it, so the
	 * placeholder is never shared or stored.
	 */
	private boolean isEmpty;
	private ArrayList<String> hashArray;
	ProgressDialog pd;

	@Override
	public void setUpView() {
		setContentView(R.layout.cur_main);
		tipText = (TextView) findViewById(R.id.tipText);
		btnFavorite = (Button) findViewById(R.id.btnFavorite);
		btnShare = (ImageButton) findViewById(R.id.btnShare);

		isEmpty = false;
		// An empty recent list makes get(0) throw. The catch fetches the first batch from the
		// server off the UI thread and stores it, which also writes it to the database. The
		// placeholder is still shown, so the fetched tips appear only on the next setUpView.
		try {
			Log.e("size", getApplicationObj().getRecentTips().size() + "");
			// The else branch runs only when the list holds a null at index 0.
			if (getApplicationObj().getRecentTips().get(0) != null) {
				tips = getApplicationObj().getRecentTips().get(0);
			} else {
				tips = initTips();
			}
		} catch (IndexOutOfBoundsException e) {
			new AsyncTask<Void, Void, ArrayList<Tips>>() {
				// Created here, on the UI thread, as TipsReaderImpl is an Activity.
				private TipsReaderImpl reader = new TipsReaderImpl();

				@Override
				protected ArrayList<Tips> doInBackground(Void... params) {
					// Util.URL already ends in '?', so the parameter is appended directly.
					String json = reader.readJson(Util.URL + "isFirst=true");
					try {
						return reader.getJsonData(json);
					} catch (JSONException e1) {

						e1.printStackTrace();
						// A JSON parse failure yields null, which onPostExecute ignores, so the
						// list stays empty.
						return null;
					}
				}

				@Override
				protected void onPostExecute(ArrayList<Tips> tipsList) {
					// onPostExecute runs on the UI thread, the same thread on which the activities
					// read this list.
					if (tipsList != null)
						getApplicationObj().setRecentTips(tipsList);
				}
			}.execute();
			tips = initTips();
		}
		// The star is only ever set to selected here; favouriteOp switches it after that.
		if (tips.isFav()) {
			btnFavorite.setBackgroundResource(R.drawable.favorite_selected);
		}
		tipText.setText(tips.getTipContent());
		Linkify.addLinks(tipText, Linkify.ALL);

		// Splits on whitespace and keeps any token that contains '#' anywhere, punctuation
		// included: in "try #seo, now" the kept token is "#seo,".
		String stringSimple = tipText.getText().toString();
		StringTokenizer st = new StringTokenizer(stringSimple);
		hashArray = new ArrayList<String>();
		String str;
		while (st.hasMoreTokens()) {
			str = st.nextToken();
			if (str.contains("#")) {
				hashArray.add(str);
			}
		}
		// Link each hashtag token to a Twitter search
		String scheme;
		for (int i = 0; i < hashArray.size(); i++) {

			// Pattern.quote makes characters such as '.' or '+' in the token match literally.
			Pattern pattern = Pattern.compile(Pattern.quote(hashArray.get(i)));
			// '#' is percent-encoded as %23 so it travels as part of the query instead of being
			// read as a URL fragment.
			String hashString = hashArray.get(i).replace("#", "%23");
			scheme = "http://twitter.com/search?q=" + hashString;

			Linkify.addLinks(tipText, pattern, scheme);
		}

		btnFavorite.setOnClickListener(this);
		btnShare.setOnClickListener(this);

	}

	/**
	 * Builds the placeholder and sets isEmpty, which then blocks sharing and favouriting.
	 */
	private Tips initTips() {

		isEmpty = true;
		Tips emptyTip = new Tips();
		emptyTip.setFav(false);
		emptyTip.setTipContent("No Tips");
		return emptyTip;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFavorite:
			favouriteOp();
			break;

		case R.id.btnShare:
			shareOp();
			break;

		default:
			break;
		}

	}

	private void shareOp() {
		if (!isEmpty) {
			showSharingDilog(new MessageGetter() {

				@Override
				public Tips getMessage() {
					// Each call to getMessage registers another observer, whose updateStar
					// switches the star to the selected image.
					addObserver(new FavouriteAdder() {

						@Override
						public void updateStar() {
							btnFavorite
									.setBackgroundResource(R.drawable.favorite_selected);

						}
					});
					return tips;
				}
			});

		} else {
			Toast.makeText(getApplicationContext(), "No Tips Available",
					Toast.LENGTH_LONG).show();
		}

	}

	private void favouriteOp() {
		if (!isEmpty) {
			if (tips.isFav()) {
				btnFavorite.setBackgroundResource(R.drawable.favorite_normal);
				tips.setFav(false);
				getApplicationObj().removeFavTip(tips);
			} else {

				btnFavorite.setBackgroundResource(R.drawable.favorite_selected);
				// setFav runs before addFavTips, so the object it passes to updateTips already
				// carries the new flag.
				tips.setFav(true);
				getApplicationObj().addFavTips(tips);
			}
		}

	}

}
