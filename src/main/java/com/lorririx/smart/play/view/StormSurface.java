/*
 * Stacks an empty placeholder and three SurfaceViews in one ViewFlipper so the player can choose
 * which surface is on screen. The PLAYER_SURFACE_* values are the child positions set by the
 * addView order in init, so the two must change together. setDisplaySurface flips to the matching
 * position only when it differs from the current one, and resetDisplayChild returns to the
 * placeholder so no surface shows.
 */
package com.lorririx.smart.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.lorririx.smart.common.util.LogHelper;

public class StormSurface extends ViewFlipper{
	private final static String TAG = "StormSurface";
	private SurfaceView sysSurface;
	private SurfaceView softSurface;
    private SurfaceView sysPlusSurface;
	
	public final static int PLAYER_SURFACE_NONE = 0;
	private final static int PLAYER_SURFACE_SYS = 1;
	private final static int PLAYER_SURFACE_SOFT = 2;
	private final static int PLAYER_SURFACE_SYS_PLUSH = 3;
	
	public StormSurface(Context context) {
		super(context);
		init(context);
	}
	
	public StormSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		// -2 is WRAP_CONTENT; this one params instance is passed to every child, so all four
		// children share the same width and height fields.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER;
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(params);
		sysSurface = new SurfaceView(context);
		sysSurface.setLayoutParams(params);
		softSurface = new SurfaceView(context);
		softSurface.setLayoutParams(params);
        sysPlusSurface = new SurfaceView(context);
        sysPlusSurface.setLayoutParams(params);
		addView(rl);
		addView(sysSurface);
		addView(softSurface);
        addView(sysPlusSurface);
	}
	
	public SurfaceView getSysSurface() {
		return sysSurface;
	}
	
	public SurfaceView getSoftSurface() {
		return softSurface;
	}

    public SurfaceView getSysPlushSurface() {
        return sysPlusSurface;
    }
	
	private void setDisplay(int displayedChild) {
		LogHelper.info(TAG, "setDisplay:"+displayedChild);
		setDisplayedChild(displayedChild);
	}
	
	public void setDisplaySurface(SurfaceView surfaceView) {
		int tempDisplayedChild = getDisplayedChild();
        int invokeDisplayedChild;
        // The comparison is by identity; any other argument, including null, falls through to the
        // sysPlus position 3.
        if(surfaceView == sysSurface){
            invokeDisplayedChild = PLAYER_SURFACE_SYS;
        }else if(surfaceView == softSurface){
            invokeDisplayedChild = PLAYER_SURFACE_SOFT;
        }else{
            invokeDisplayedChild = PLAYER_SURFACE_SYS_PLUSH;
        }
		// Skipping an equal position avoids re-showing the child that is already displayed.
		if(invokeDisplayedChild != tempDisplayedChild) {
			setDisplay(invokeDisplayedChild);
		}
		
	}
	
	public void resetDisplayChild() {
		setDisplay(PLAYER_SURFACE_NONE);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			stopFlipping();
		}
	}

    public void setSize(int width, int height){
        setSurfaceSize(sysPlusSurface, width, height);
        setSurfaceSize(sysSurface, width, height);
        setSurfaceSize(softSurface, width, height);
    }

    private void setSurfaceSize(SurfaceView surface,int width,int height){
        // Returns early for a surface that is not shown, such as one the flipper is not
        // displaying, or any surface while this view is detached.
        if(!surface.isShown()) {
            LogHelper.info(TAG, "View 没有显示");
            return;
        }
        ViewGroup.LayoutParams lp = surface.getLayoutParams();
        lp.width = width;
        lp.height = height;
        surface.setLayoutParams(lp);
    }
    
}
