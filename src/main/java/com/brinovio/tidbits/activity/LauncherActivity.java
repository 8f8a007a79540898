/*
 * Wires three buttons to three screens through the single onClick it has as the click listener.
 * Each tap starts the matching activity with a plain intent and leaves the launcher underneath.
 */
package com.brinovio.tidbits.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brinovio.tidbits.BaseActivity;
import com.brinovio.tidbits.R;

/**
 * The start screen: one button for each of the other screens.
 */
public class LauncherActivity extends BaseActivity {

	private Button btnCurrentTips;
	private Button btnFavTips;
	private Button btnContactUs;

	@Override
	public void setUpView() {
		setContentView(R.layout.launcher_main);
		btnCurrentTips = (Button) findViewById(R.id.btnCurrentTips);
		btnFavTips = (Button) findViewById(R.id.btnFavTips);
		btnContactUs = (Button) findViewById(R.id.btnContactUs);

		btnCurrentTips.setOnClickListener(this);
		btnFavTips.setOnClickListener(this);
		btnContactUs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Chosen by view id; a view whose id is not one of the three falls to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.btnCurrentTips:
			startActivity(new Intent(this, CurrentTipsActivity.class));
			break;
		case R.id.btnFavTips:
			startActivity(new Intent(this, FavTipsActivity.class));
			break;
		case R.id.btnContactUs:
			startActivity(new Intent(this, ContactUsActivity.class));
			break;
		default:
			break;
		}
	}
}
