/*
 * Checks that GameEventBus keeps one copy of a listener: the first addStateListener returns true,
 * the repeat returns false, and start then calls onGameStart once.
 */
package com.renlazo.circledotrun.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlazo.circledotrun.engine.listener.StateListener;

import org.junit.Test;

/**
 * A replay registers the play screen again: the bus must refuse the second registration.
 */
public class GameEventBusTest {

	@Test
	public void aListenerAddedTwiceHearsEachEventOnce() {
		// An array lets the anonymous listener count its calls.
		final int[] starts = {0};
		StateListener listener = new StateListener() {
			public void onStateChanged(GameState state) {
			}

			public void onGameStart() {
				starts[0]++;
			}

			public void onGamePause() {
			}

			public void onGameResume() {
			}

			public void onGameOver() {
			}
		};
		GameEventBus bus = GameEventBus.getInstance();
		assertTrue(bus.addStateListener(listener));
		assertFalse(bus.addStateListener(listener));
		bus.start(null, null);
		assertEquals(1, starts[0]);
	}
}
