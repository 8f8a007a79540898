/*
 * Runs as the second half of a flip after the first half ends. It hides the current text view,
 * shows the other one, loads the next tip from the Util singleton into it, and turns URLs and '#'
 * tokens into links. It then plays a 600 ms rotation back to flat together with a zoom from half
 * to full size about the view's center. mIsFirstView picks the view: true hides text1 and shows
 * and animates text2. isNext sets which way the view turns.
 */
package com.brinovio.tidbits.activity.animation;

import android.app.Activity;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.brinovio.tidbits.Util;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Flips to the other text view, fills it with the next tip and links its hashtags.
 */
public class SwapViews extends Activity implements Runnable 
{
	private boolean mIsFirstView;
	TextView text1;
	TextView text2;
	private boolean isNext;
	private ArrayList<String> hashArray1;
	private ArrayList<String> hashArray2;
	
	private Flip3dAnimation rotation;
    public SwapViews(boolean _isNext, boolean isFirstView, TextView _text1, TextView _text2) 
    {
        mIsFirstView = isFirstView;
        text1=_text1;
        text2=_text2;
        isNext = _isNext;
    }

    public void run() 
	{
		// The pivot comes from text1's size and is used for whichever view gets animated.
		final float centerX = text1.getWidth() / 2.0f;
		final float centerY = text1.getHeight() / 2.0f;
		
		// With false, each child keeps its own DecelerateInterpolator instead of sharing one set
		// on the set.
		AnimationSet animSet = new AnimationSet(false);
		Scale3DAnimation zoom = new Scale3DAnimation(0.5f, 1.0f, 0.5f, 1.0f, centerX, centerY);

		// The view is swapped and filled before the animation starts, so the incoming view already
		// shows the new tip as it turns in.
		indentiFyView();
		// Next starts at -90 degrees and previous at +90, so the two directions turn opposite
		// ways; both end at 0, lying flat.
		if(isNext)
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		else
			rotation = new Flip3dAnimation(90, 0, centerX, centerY);
		
		rotation.setDuration(600);
		// Fill-after holds the end state, flat and full size, once the 600 ms are over instead of
		// snapping back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		
		zoom.setDuration(600);
		zoom.setInterpolator(new DecelerateInterpolator());
		zoom.setFillAfter(true);
		
	
		animSet.addAnimation(rotation);
		animSet.addAnimation(zoom);
	    // mIsFirstView means text2 was made visible in indentiFyView, so text2 is the one
	    // animated.
	    if (mIsFirstView) 
	    {
	      text2.startAnimation(animSet);
	    } 
	    else 
	    {
	      text1.startAnimation(animSet);
	    }
	}

	/**
	 * Both branches do the same steps with text1/text2 and hashArray1/hashArray2 swapped. After
	 * the general links are added, the displayed text is split on whitespace, and each token that
	 * contains '#' gets its own search link.
	 */
	private void indentiFyView() {
		if (mIsFirstView) 
	    {
	        text1.setVisibility(View.GONE);
	        text2.setVisibility(View.VISIBLE);
	        text2.setText(Util.getUtilObj().getTips());
	        Linkify.addLinks(text2, Linkify.ALL);
	        String stringSimple = text2.getText().toString();
			StringTokenizer st = new StringTokenizer(stringSimple);
			hashArray1 = new ArrayList<String>();
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				// The whole token is kept, punctuation included, so "#seo," yields a pattern and
				// query that include the comma.
				if(str.contains("#")){
					hashArray1.add(str);
				}
			}

			for(int j = 0; j < hashArray1.size(); j++){
				// The token is quoted so regex characters in it match literally. '#' is encoded
				// for the query, e.g. #seo becomes q=%23seo.
				Pattern pattern =  Pattern.compile(Pattern.quote(hashArray1.get(j)));
				String hashString = hashArray1.get(j).replace("#", "%23");
				String scheme = "http://www.search.twitter.com/search?q=" + hashString;
				Linkify.addLinks(text2, pattern, scheme);
			}
	        text2.requestFocus();
	    } 
	    else 
	    {
	        // Mirror of the branch above: text1 becomes the shown view and receives the tip and
	        // links.
	        text2.setVisibility(View.GONE);
	        text1.setVisibility(View.VISIBLE);
	        text1.setText(Util.getUtilObj().getTips());
	        Linkify.addLinks(text1, Linkify.ALL);
	        String stringSimple = text1.getText().toString();
			StringTokenizer st = new StringTokenizer(stringSimple);
			hashArray2 = new ArrayList<String>();
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				if(str.contains("#")){
					hashArray2.add(str);
				}
			}

			for(int k = 0; k < hashArray2.size(); k++){
				Pattern pattern =  Pattern.compile(Pattern.quote(hashArray2.get(k)));
				String hashString = hashArray2.get(k).replace("#", "%23");
				String scheme = "http://www.search.twitter.com/search?q=" + hashString;
				Linkify.addLinks(text1, pattern, scheme);
			}
	        text1.requestFocus();
	    }
	}
}
