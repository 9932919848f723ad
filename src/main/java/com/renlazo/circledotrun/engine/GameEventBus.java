/*
 * Process-wide hub that holds the registered state and move listeners, plus the running GameLoop
 * and its initial GameState. start stores the loop and state, then calls onGameStart on every
 * state listener through dispatchEvent. dispatchEvent maps the codes 1001 to 1005 to the start,
 * over, pause, resume and state-changed callbacks. Listeners are kept in Vectors, each at most
 * once, and are called in registration order.
 */
package com.renlazo.circledotrun.engine;

import android.util.Log;

import com.renlazo.circledotrun.engine.listener.MoveListener;
import com.renlazo.circledotrun.engine.listener.StateListener;

import java.util.Vector;

public class GameEventBus {

	/** Singleton instance */
	private static GameEventBus instance;

	/** Listeners */
	private Vector moveListeners = new Vector();
	private Vector stateListeners = new Vector();

	/** Running game */
	private GameLoop gameLoop;

	/** Current game state */
	private GameState state;

	/** Running flag */
	private boolean running = true;

	/**
	 * Hidden constructor
	 */
	private GameEventBus() {

	}

	/**
	 * Get singleton instance
	 */
	public static GameEventBus getInstance() {

		// Created on the first call; after that every caller shares this one instance and its
		// listener lists.
		if (instance == null) {
			instance = new GameEventBus();
		}

		return instance;
	}

	/**
	 * Dispatch event to all listeners
	 */
	private void dispatchEvent(int state) {		
		

		// Codes other than 1001 to 1005 match no case and notify nobody.
		switch (state) {
		
			case 1001: {
			
				for (int i = 0; i < stateListeners.size(); i++) {
					((StateListener)stateListeners.elementAt(i)).onGameStart();
				}			
			
			} break;
			case 1002: {
			
				for (int i = 0; i < stateListeners.size(); i++) {
					((StateListener)stateListeners.elementAt(i)).onGameOver();
				}
			
			} break;			
			case 1003: {
			
				for (int i = 0; i < stateListeners.size(); i++) {
					((StateListener)stateListeners.elementAt(i)).onGamePause();
				}

			} break;

			case 1004: {
			
				for (int i = 0; i < stateListeners.size(); i++) {
					((StateListener)stateListeners.elementAt(i)).onGameResume();
				}

			} break;	
			case 1005: {
				
				// Asks the current loop for its state, so start must have set gameLoop before code
				// 1005 is dispatched.
				for (int i = 0; i < stateListeners.size(); i++) {
					((StateListener)stateListeners.elementAt(i)).onStateChanged(gameLoop.getState());
				}
				
			}break;		
		
		
		
		}

	}

	/**
	 * Start up manager
	 */
	public void start(GameLoop gameLoop, GameState initialState) {

		// Both fields are set before the dispatch, so a listener that calls getGameLoop inside
		// onGameStart already sees the new loop.
		this.gameLoop = gameLoop;
		this.state = initialState;

		dispatchEvent(1001);

	}

	/**
	 * Register new state listener
	 */
	public boolean addStateListener(StateListener listener) {

		// contains compares with equals, so if an equal listener is already present this returns
		// false and adds nothing.
		if (stateListeners.contains(listener) == false) {

			stateListeners.addElement(listener);
			return true;

		} else {

			return false;

		}

	}

	/**
	 * Register new move listener
	 */
	public boolean addMoveListener(MoveListener listener) {

		if (moveListeners.contains(listener) == false) {

			moveListeners.addElement(listener);
			return true;

		} else {

			return false;

		}

	}

	public GameLoop getGameLoop() {
		return gameLoop;
	}

	public void removeStateListener(StateListener listener) {
		if (stateListeners.contains(listener) == true) {
			Log.d("Listenre removed","listener removed");
			stateListeners.remove(listener);
		
		}
	}
	
	public void removeMoveListener(MoveListener listener) {
		if (moveListeners.contains(listener) == true) {
			Log.d("Listenre removed","listener removed move");
			moveListeners.remove(listener);
		
		}
	}
}
