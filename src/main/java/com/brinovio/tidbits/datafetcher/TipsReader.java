/*
 * Contract used by TipsDownLoder: build the request query, download the response body, then parse
 * it into Tips objects.
 */
package com.brinovio.tidbits.datafetcher;

import com.brinovio.tidbits.Tips;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Methods for downloading and parsing tips.
 */
public interface TipsReader {

	public String TAG = TipsReader.class.getSimpleName();
	public ArrayList<Tips> getJsonData(String json) throws JSONException;
	public String writeJson(String date, boolean isFirst);
	public String readJson(String url);
}
