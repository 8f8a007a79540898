package com.brinovio.tidbits.activity.animation;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Listener for the first half of a flip. When that half ends, it hands the same direction,
 * first-view flag and views to SwapViews.
 */
public class DisplayNextView  implements Animation.AnimationListener
{
    private boolean mIsFirstView;
    TextView text1;
    TextView text2;
    private boolean isNext;
    
    public DisplayNextView(boolean _isNext, boolean isFirstView, TextView _text1, TextView _text2) 
    {

        mIsFirstView = isFirstView;
        isNext=_isNext;
        text1 = _text1;
        text2 = _text2;
    }
   
    @Override
    public void onAnimationStart(Animation animation) 
    {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) 
    {
       
        // Posting queues the swap on the view's message queue, so it runs after this end callback
        // returns rather than inside it.
        text1.post(new SwapViews(isNext, mIsFirstView, text1, text2));
        
    }

    @Override
    public void onAnimationRepeat(Animation animation) 
    {        
    }
}
