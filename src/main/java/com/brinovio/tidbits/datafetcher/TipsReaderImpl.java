package com.brinovio.tidbits.datafetcher;

import android.app.Activity;

import com.brinovio.tidbits.Tips;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsReaderImpl extends Activity implements TipsReader{
	
	public TipsReaderImpl() { }

	/**
	 * This method parse the json data which get from Server.
	 * @param : json, the json data.
	 * @return : ArrayList<Tips> 
	 */
	@Override
	public ArrayList<Tips> getJsonData(String json) throws JSONException 
	{
		ArrayList<Tips> tips = new ArrayList<Tips>();
		JSONObject jo = new JSONObject(json);
		jo=jo.getJSONObject("tips-detail");
		JSONObject jo1 = null;
		// An empty 'tips-detail' object means there are no tips for the requested date.
		if(jo.length()>=1)
		{
			JSONArray jArray = jo.getJSONArray("tips");
			
			if(jArray.length() > 1)
			{
				// Takes the 30 entries before the last one; for 40 entries, indexes 9 to 38. With
				// fewer than 31 entries, the negative indexes throw and are caught per item, so
				// only valid entries are added.
				for(int i=(jArray.length()-31) ; i<(jArray.length()-1); i++)
				{
					Tips tip = new Tips();

					try 
					{
						// The last entry always becomes the notification tip. It is set on every
						// pass and is never added to the list.
						jo1 = jArray.getJSONObject(jArray.length()-1);
						TipGetterSetter.getInstance().setStrTip(jo1.getString("Tips"));
						
						jo1 = jArray.getJSONObject(i);
						String tipsDetail =  jo1.getString("Tips");
						tip.setTipContent(tipsDetail);
						
						tips.add(tip);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
 
			}
			else if(jArray.length()==1)
			{
				// A single entry is both the whole list and the notification tip.
				Tips tip = new Tips();
				try{
					jo1 = jArray.getJSONObject(0);
					String tipsDetail =  jo1.getString("Tips");
					TipGetterSetter.getInstance().setStrTip(jo1.getString("Tips"));
					tip.setTipContent(tipsDetail);
					
					tips.add(tip);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else if(jo.length()==0)
		{
			// No tips for the date: fetch the full list and pick a random one
			Tips tip = new Tips();
			String data;
			try
			{
				// This second request runs on the caller's thread, which is the download task's
				// worker thread.
				data = readJson("http://api.example/seo-tidbits/seo-tidbits.php?isFirst=true");
				JSONObject jsonData = new JSONObject(data);
				jsonData = jsonData.getJSONObject("tips-detail");
				JSONArray tipsArray = jsonData.getJSONArray("tips");
				
				Random rand = new Random();
				// Picks among all but the last 30 entries; for 100 entries, index 0 to 69. With 30
				// or fewer entries, nextInt throws and the list comes back empty.
				int choice = rand.nextInt(tipsArray.length()- 30);
				String tipsDetail = tipsArray.getJSONObject(choice).getString("Tips");
				TipGetterSetter.getInstance().setStrTip(tipsDetail);
				tip.setTipContent(tipsDetail);
				tips.add(tip);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return tips;
		
	}
	


	/**
	 * Builds the query part of the request url.
	 * @param Date : In String format
	 * @param Boolean: If it is true the query asks for the first load, otherwise for the given date
	 * @return String: The query string.
	 */
	@Override
	public String writeJson(String date, boolean isFirst) {
		String prepareJson;
		// Builds 'isFirst=true', or 'date=' followed by the yyyy-MM-dd date the caller passes.
		if(isFirst)
			prepareJson = "isFirst=true";
		else 
			prepareJson = "date=" + date;
		
		return prepareJson;
	}

	
	
	/**
	 * Read JSON  data from given Url
	 * @param Url, the url should be non-null
	 * @return String, the downloaded Json 
	 */
	@Override
	public String readJson(String url) 
	{
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		
		HttpGet httpGet = new HttpGet(url);
		try{
		  HttpResponse response = client.execute(httpGet);
		  StatusLine statusLine = response.getStatusLine();
		  int statusCode = statusLine.getStatusCode();
		  // Any status other than 200, or a network failure, returns an empty string, which the
		  // JSON parser rejects.
		  if(statusCode == 200){
		    HttpEntity entity = response.getEntity();
		    InputStream content = entity.getContent();
		    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		    String line;
		    while((line = reader.readLine()) != null){
		      // Line breaks are dropped; JSON needs none between tokens.
		      builder.append(line);
		    }
		    reader.close();
		  }
		} catch(ClientProtocolException e){
		    e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		return builder.toString();
	}
}
