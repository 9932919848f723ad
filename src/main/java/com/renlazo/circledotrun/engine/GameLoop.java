/*
 * Abstract fixed-rate clock: start schedules a TimerTask on this instance's Timer that, every
 * period, adds period to elapsedTime unless paused and then calls the subclass's tick.
 */
package com.renlazo.circledotrun.engine;

import com.renlazo.circledotrun.engine.listener.FinishListener;

import java.util.Timer;
import java.util.TimerTask;

public abstract class GameLoop  {

	protected TimerTask task;
	protected Timer timer;
	private FinishListener finishListener;
	
	public GameLoop() {
		timer = new Timer();
	}	
	  
	// volatile: the timer thread adds to it while the UI thread reads it
	protected volatile long elapsedTime = 0;
	protected boolean paused = false; 

	abstract public GameState getState();
	
	public void start(final long delay, final long period) {
		// Cancelling first leaves at most one task scheduled when start is called again.
		cancelTask();
		
		task = new TimerTask() {
			
			@Override
			public void run() {
								
				// paused only freezes elapsedTime; tick still runs every period.
				if (!paused) {
					elapsedTime += period;
				}
				
				tick();
				
			}
			
		};
		timer.schedule(task, delay, period);		
		
	}
	
	public void setFinishListener(FinishListener listener) {
		finishListener = listener;
	}
	
	protected abstract void tick();
	
	public void cancelTask(){
		if(task!=null){
			task.cancel();
			task = null;
		}
	}
		
	protected void notifyFinish() {
		
		if (finishListener != null) {
			
			finishListener.onFinish();
			
		}
		
	}
	
	public long getElapsedTime() {
		return elapsedTime;
	}	

}
