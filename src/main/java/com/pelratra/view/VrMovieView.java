/*
 * A video view that hands each touch event to its registered TouchListener objects before the base
 * view processes it, and lets callers flip VR mode.
 */
package com.pelratra.view;

import vrplayer.core.widget.VrVideoBaseView;

import android.content.Context;
import android.view.MotionEvent;

import com.pelratra.listener.TouchListener;

import java.util.ArrayList;
import java.util.List;

public class VrMovieView extends VrVideoBaseView{
	
	/**
	 * Listeners are notified in the order they were added; adding the same one twice makes it fire
	 * twice.
	 */
	private List listeners = new ArrayList();
	
	public VrMovieView(Context context) {
		super(context);
	}
	
	public void dispatchTouch(MotionEvent e){
		for (TouchListener listener : (List<TouchListener>) listeners) {
			listener.onVideoTouch(e);
		} 
	}
	
	public void addListener(TouchListener listener){
		listeners.add(listener);
	}
	
	public void toggleVRMode(){
		if(this.getVRMode()){
			this.setVRModeEnabled(false);
		}else{
			this.setVRModeEnabled(true);
		}
			
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e){
		// Listeners see the event first, whatever the base view's handling later returns.
		dispatchTouch(e);
		return super.onTouchEvent(e);
	}	

}
