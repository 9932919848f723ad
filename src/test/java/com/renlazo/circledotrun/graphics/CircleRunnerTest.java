/*
 * Builds a CircleRunner directly and calls tick by hand, so each rule is checked at exact tick
 * counts with no timer or views.
 */
package com.renlazo.circledotrun.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlazo.circledotrun.PlayScreenActivity;
import com.renlazo.circledotrun.model.Dot;
import com.renlazo.circledotrun.model.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of one tick: laps, the hold, the first dot and collisions, on a 1000 by 1600 screen
 * (dot size 48).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleRunnerTest {

	@Before
	public void silent() {
		// The sound flag is static on PlayScreenActivity; keeping it off here keeps ticks from
		// depending on an earlier test's setting.
		PlayScreenActivity.soundOn = false;
	}

	private static CircleRunner runner(int mode) {
		// The mode is taken from the stored preference, so it is set before the runner is made.
		Preferences.setPreference(RuntimeEnvironment.getApplication(), "Mode", mode);
		return new CircleRunner(1000, 1600, 160, RuntimeEnvironment.getApplication());
	}

	private static void tick(CircleRunner runner, int times) {
		for (int i = 0; i < times; i++) {
			runner.tick();
		}
	}

	@Test
	public void aHeldSweepLapsTwiceAsFastAndShrinksUntilReleased() {
		CircleRunner runner = runner(0);
		// Unheld, a lap takes 720 ticks; held, the next one takes 360, and the top tolerance drops
		// from 48 to 40 on the first held tick and returns to 48 one tick after release.
		tick(runner, 719);
		assertEquals(0, runner.getTopRevolutions());
		tick(runner, 1);
		assertEquals(1, runner.getTopRevolutions());

		runner.onPlayerInput("down", 0);
		tick(runner, 1);
		assertEquals(40, runner.getToleranceTop(), 0.01);
		tick(runner, 359);
		assertEquals(2, runner.getTopRevolutions());
		assertEquals(40, runner.getToleranceTop(), 0.01);

		runner.onPlayerInput("up", 0);
		tick(runner, 1);
		assertEquals(48, runner.getToleranceTop(), 0.01);
	}

	@Test
	public void theFirstDotComesAfterTheFirstLap() {
		CircleRunner runner = runner(3);
		// In hard mode no dot exists through tick 719; the lap completing at tick 720 adds one dot
		// to each ring.
		tick(runner, 719);
		assertEquals(0, runner.getDots().size());
		tick(runner, 1);
		assertEquals(1, runner.getDots().size());
		assertEquals(1, runner.getLowerDots().size());
	}

	@Test
	public void hittingADotEndsTheGame() {
		CircleRunner runner = runner(0);
		tick(runner, 1);
		// A dot at the origin is far from the sweep; one placed on the sweep's point collides on
		// the next tick.
		runner.getDots().add(new Dot(0, 0, 0, 10, 0, 0, 0));
		tick(runner, 1);
		assertFalse(runner.isCollided());
		runner.getDots().add(new Dot(runner.getSweepX(), runner.getSweepY(), 0, 10, 0, 0, 0));
		tick(runner, 1);
		assertTrue(runner.isCollided());

		// two players: the lower arc, player two's, ends it too
		runner = runner(1);
		tick(runner, 1);
		// dots move every tick in this mode: this one stands still at 90 degrees on the lower ring
		runner.getDots().add(new Dot(0, 0, 0, 10, 90, runner.getLowerRingX(), runner.getLowerRingY()));
		tick(runner, 1);
		assertTrue(runner.isCollided());
	}
}
