package com.renlazo.circledotrun.engine.listener;

import com.renlazo.circledotrun.engine.GameState;

/**
 * State listener
 * Listen for state changes such as game start, pause and resume
 */
public interface StateListener {
	
	/**
	 * Receives whatever the running loop's getState returns, which may be null.
	 */
	public void onStateChanged(GameState state);
	
	public void onGameStart();

	public void onGamePause();
	
	public void onGameResume();
	
	public void onGameOver();

}
