/*
 * Fetches tips off the UI thread and reports back through a TipsResponder. onBegin runs before the
 * request, and onComplete gets the parsed list plus the isFirst flag afterwards. The request URL
 * is url[0] followed by the query from TipsReaderImpl.writeJson.
 */
package com.brinovio.tidbits.background;

import android.os.AsyncTask;
import android.util.Log;

import com.brinovio.tidbits.Tips;
import com.brinovio.tidbits.datafetcher.TipsReaderImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class TipsDownLoder extends AsyncTask<String, Void, Void>{

	private ArrayList<Tips> tipsList;
	public interface TipsResponder{
		public void onBegin();  
        public void onComplete(ArrayList<Tips> tipsList, boolean isFirst);
	}
	
	private TipsReaderImpl reader ;
	private TipsResponder responder;
	private boolean isFirst = false;
	public TipsDownLoder(TipsResponder tipsResponder){
		reader = new TipsReaderImpl();
		responder = tipsResponder;		
	}
	/**
	 * Lets the caller set isFirst; the public constructor leaves it false, so the query asks for
	 * today's date.
	 */
	TipsDownLoder(TipsResponder tipsResponder, boolean _isFirst){
		reader = new TipsReaderImpl();
		isFirst = _isFirst;
		responder = tipsResponder;		
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Starts an empty list, so onComplete gets an empty list rather than null when parsing
		// throws.
		tipsList = new ArrayList<Tips>();
		responder.onBegin();
	}
	
	@Override
	protected Void doInBackground(String... url) {
		// The query is built twice, once for the log and once for the request. Both use today's
		// date as yyyy-MM-dd, or isFirst=true on first load.
		Log.e("url", url[0] + reader.writeJson(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), isFirst));
		String jsonString = reader.readJson(url[0] + reader.writeJson(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), isFirst));
		try {
			// On JSONException, tipsList keeps the empty list set in onPreExecute.
			tipsList = reader.getJsonData(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		responder.onComplete(tipsList, isFirst);
	}
	
	
	
}
