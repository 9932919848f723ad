/*
 * Runs one round of the game on timer ticks, with the layout chosen by the stored "Mode"
 * preference (0, 1 or 3). The constructor sizes the radius and dots from the screen and builds the
 * circle paths and centres for the mode. Each tick moves the sweep (in mode 1, two arcs) by its
 * speed, moves and grows the dots, spawns new dots on a 10 000-unit elapsed-time schedule, adjusts
 * hit tolerance and checks collisions. onPlayerInput sets per-player speed and held flags that the
 * next tick reads. A collision sets collided and cancels the timer task, and the drawing side
 * reads positions, paths and dot lists through the getters.
 */
package com.renlazo.circledotrun.graphics;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.util.Log;

import com.renlazo.circledotrun.PlayScreenActivity;
import com.renlazo.circledotrun.engine.GameLoop;
import com.renlazo.circledotrun.engine.GameState;
import com.renlazo.circledotrun.model.Dot;
import com.renlazo.circledotrun.model.Preferences;
import com.renlazo.circledotrun.model.Utils;

import java.util.Random;
import java.util.Vector;

/**
 * The state of the game The sweep and dot movements,collision checks are
 * performed here
 * 
 */
public class CircleRunner extends GameLoop {

	// values for objects on device
	private float width;
	private float height;
	/**
	 * Shared by every circle and by all sweep, arc and dot positions; set from width in the
	 * constructor.
	 */
	private float radius;
	private float dotSize;
	/**
	 * Hit distance added to a dot's radius when testing the sweep or the upper arc; shrinks while
	 * player 0 holds down.
	 */
	private float toleranceTop;
	/**
	 * The same for the lower arc, driven by player 1; only checkArcCollision reads it.
	 */
	private float toleranceBottom;
	/**
	 * Degrees added to upperAngle per tick: 0.5 normally, 1 while player 0 holds down.
	 */
	private float upperSpeed;
	/**
	 * Degrees added to lowerAngle per tick: 0.5 normally, 1 while player 1 holds down.
	 */
	private float lowerSpeed;
	/**
	 * Elapsed-time threshold for the next timed spawn; it rises by 10 000 each time a spawn slot
	 * is taken.
	 */
	private float nextSpawnTime;

	// circle paths for the current mode
	private Vector<Path> paths = new Vector<Path>();

	private Random random = new Random();
	/**
	 * Needed on every preference read; the mode is looked up again on each tick rather than
	 * cached.
	 */
	private Context context;

	// coordinates of center of sweep
	private float topX;
	private float topY;
	private float lowerX;
	private float lowerY;
	private float upperX;
	private float upperY;
	private float bottomX;
	private float bottomY;
	private float centerX;
	private float centerY;
	/**
	 * Ring centres for mode 1; the upper and lower arcs run around these.
	 */
	private float upperRingX;
	private float upperRingY;
	private float lowerRingX;
	private float lowerRingY;

	/**
	 * Centre of the middle circle in mode 1; dots in that mode spawn and circle around it.
	 */
	private float midX;
	private float midY;
	// coordinates of circle points on which dots are spawned
	private float topDotX;
	private float topDotY;
	private float centerDotX;
	private float centerDotY;
	private float upperDotX;
	private float upperDotY;
	private float lowerDotX;
	private float lowerDotY;

	// level starts at 270 deg,+angle making it animate
	private float upperAngle = 270;
	// level starts at 90 deg,+angle making it animate
	private float lowerAngle = 90;
	// no of times sweep crossed 270 deg or 630 deg
	private int topRevolutions;
	/**
	 * Laps of the lower arc in mode 1, counted each time lowerAngle wraps from 450 back to 90.
	 */
	private int lowerRevolutions;
	/**
	 * createPaths builds only the paths of the current mode, so the others stay null.
	 */
	private Path upperRingPath;
	private Path lowerRingPath;
	private Path centerPath;
	private Path midPath;
	private Path bottomPath;
	private Path upperPath;
	private Path topPath;
	private Path lowerPath;

	// posiition of two sweep at tick instant
	private float upperArcX;
	private float upperArcY;
	private float lowerArcX;
	private float lowerArcY;

	// position of the sweep in normal and center mode
	private float sweepX;
	private float sweepY;

	// placeholder for dots at any tick instant
	private Vector<Dot> dots = new Vector<Dot>();
	/**
	 * Mode 3 only: dots on the bottom circle, spawned together with those in dots, so both lists
	 * grow in step.
	 */
	private Vector<Dot> lowerDots = new Vector<Dot>();

	// set to true if the sweep spawns the first dot
	private boolean started;
	// switches the angle step range of the next spawned dot
	private boolean alternate;
	// true while player 0 holds down
	private boolean player0Down;
	// true while player 1 holds down
	private boolean player1Down;
	// if some sweep hits a dot game over
	private boolean collided;

	/**
	 * Radius is 0.38 of width in mode 0 and 0.36 otherwise, and dotSize is 0.03 of height; for
	 * example width 1000 and height 1600 give radius 380 in mode 0 and dotSize 48. createPaths
	 * must run before initPositions, which reads the centres it sets.
	 */
	public CircleRunner(float width, float height, float radius, Context context) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.radius = width * 0.36f;
		if ((Integer) Preferences.getPreference("Mode", context) == 0)
			this.radius = width * 0.38f;

		dotSize = height * 0.03f;
		toleranceTop = dotSize;
		toleranceBottom = dotSize;
		upperSpeed = 0.5f;
		lowerSpeed = 0.5f;
		nextSpawnTime = 10000;
		createPaths();
		initPositions();
	}

	// start points of the dots for the current mode
	private void initPositions() {

		// Each mode fills only its own start point: mode 0 the top circle at 270, mode 3 the
		// centre circle at 270, and mode 1 the upper ring at 270 and the lower ring at 90. The
		// other coordinates stay 0.
		PointF point;
		if ((Integer) Preferences.getPreference("Mode", context) == 0 ) {

			point = Utils
					.pointOnCircle(radius, 270, new PointF(topX, topY));
			topDotX = point.x;
			topDotY = point.y;
			
		}
		if ((Integer) Preferences.getPreference("Mode", context) == 3) {
			point = Utils.pointOnCircle(radius, 270, new PointF(centerX,
					centerY));
			centerDotX = point.x;
			centerDotY = point.y;

		}

		if ((Integer) Preferences.getPreference("Mode", context) == 1) {
			point = Utils.pointOnCircle(radius, 270, new PointF(upperRingX,
					upperRingY));
			upperDotX = point.x;
			upperDotY = point.y;

			point = Utils.pointOnCircle(radius, 90, new PointF(lowerRingX,
					lowerRingY));
			lowerDotX = point.x;
			lowerDotY = point.y;

		}

	}

	/**
	 * spawns a dot for the current game mode
	 */
	private void spawnDot() {
		if (PlayScreenActivity.soundOn) {
		}
			
		// random angle step: how far the dot turns about its circle's centre each tick
		float angleStep = randomAngleStep();
		PointF point;
		// Mode 3 adds one dot to each list per call, so the dots.size() < 5 check in tick limits
		// both lists.
		if ((Integer) Preferences.getPreference("Mode", context) == 3) {
			// spawn a dot on tick instant
			// takes sweep center and stores in dot object
			// calculate circle point in angle 270 and stores in dot object
			point = Utils.pointOnCircle(radius, 270, new PointF(upperX, upperY));
			// add new dot that spawns in specified direction
			Dot newDot = new Dot(point.x, point.y, angleStep, dotSize / 5, 270,
					upperX, upperY);
			dots.add(newDot);
			// the same is repeated for lower plane, at the bottom circle's 90 deg point
			angleStep = randomAngleStep();

			point = Utils.pointOnCircle(radius, 90, new PointF(bottomX, bottomY));
			newDot = new Dot(point.x, point.y, angleStep, dotSize / 5, 90, bottomX,
					bottomY);
			lowerDots.add(newDot);

		} else {
			// spawn a dot on tick instant
			// takes sweep center and stores in dot object
			// calculate circle point in angle 90 and stores in dot object
			if ((Integer) Preferences.getPreference("Mode", context) == 1) {
				// Mode 1 dots start at angle 90 on the middle circle, not on either ring the arcs
				// use.
				point = Utils.pointOnCircle(radius, 90, new PointF(midX, midY));

				Dot newDot = new Dot(point.x, point.y, angleStep, dotSize / 5, 90,
						midX, midY);
				dots.add(newDot);
			}

			else if ((Integer) Preferences.getPreference("Mode", context) == 0) {
				point = Utils
						.pointOnCircle(radius, 90, new PointF(lowerX, lowerY));
				Dot newDot = new Dot(point.x, point.y, angleStep, dotSize / 5,
						90, lowerX, lowerY);
				dots.add(newDot);
			}

		}
		// switch the angle step range for the next dot
		alternate = (alternate) ? false : true;

	}

	// random angle step, in degrees per tick, of a dot at spawn time
	private float randomAngleStep() {
		// currentLevel is fixed at 0, so the level term adds nothing.
		int currentLevel = 0;
		int choices = 5;
		int selection = random.nextInt(choices);
		float angleSteps[] = new float[choices];
		angleSteps[0] = 0.2f;
		angleSteps[1] = 0.35f;
		angleSteps[2] = 0.42f;
		angleSteps[3] = 0.50f;
		angleSteps[4] = 0.27f;
		// The range is 0.35 to 0.65 when alternate is true and 0.45 to 0.75 otherwise; for example
		// selection 3 with alternate false gives 0.50 + 0.25 = 0.75.
		float angleStep = (alternate) ? angleSteps[selection] + currentLevel
				* 0.1f + 0.15f
				: angleSteps[selection] + currentLevel * 0.1f + 0.25f;
		return angleStep;	   
	}

	// circle paths and their centers for the current mode
	private void createPaths() {

		if ((Integer) Preferences.getPreference("Mode", context) == 0 ){
			topPath = new Path();
			lowerPath = new Path();
			topX = width / 2;
			// With width 1000, height 1600 and radius 380, the centres sit at y = 800 ∓ 266, that
			// is 534 and 1066, so the two circles overlap.
			topY = height / 2 - radius * 0.7f;
			topPath.addCircle(topX, topY, (int) radius, Direction.CW);

			lowerX = width / 2;
			lowerY = height / 2 + radius * 0.7f;
			lowerPath.addCircle(lowerX, lowerY, (int) radius, Direction.CW);
			// paths keeps creation order (top, lower here; upper, middle, lower in the other
			// modes), and getPaths exposes it unchanged.
			paths.add(topPath);
			paths.add(lowerPath);
		} else if ((Integer) Preferences.getPreference("Mode", context) == 1) {
			upperRingPath = new Path();
			lowerRingPath = new Path();
			midPath = new Path();

			upperRingX = width / 2;
			// The rings sit 1.2 radius from the middle circle: with radius 360 and height 1600,
			// upperRingY = 800 − 432 = 368 and lowerRingY = 1232.
			upperRingY = height / 2 - (radius * 0.7f + radius / 2);
			upperRingPath.addCircle(upperRingX, upperRingY, (int) radius,
					Direction.CW);

			lowerRingX = width / 2;
			lowerRingY = height / 2 + (radius * 0.7f + radius / 2);
			lowerRingPath.addCircle(lowerRingX, lowerRingY, (int) radius,
					Direction.CW);

			midX = width / 2;
			midY = height / 2;
			midPath.addCircle(midX, midY, (int) radius, Direction.CW);

			paths.add(upperRingPath);
			paths.add(midPath);
			paths.add(lowerRingPath);
		} else if ((Integer) Preferences.getPreference("Mode", context) == 3) {
			centerPath = new Path();
			upperPath = new Path();
			bottomPath = new Path();

			upperX = width / 2;
			upperY = height / 2 - (radius * 0.7f + radius / 2);
			upperPath.addCircle(upperX, upperY, (int) radius, Direction.CW);

			bottomX = width / 2;
			bottomY = height / 2 + (radius * 0.7f + radius / 2);
			bottomPath.addCircle(bottomX, bottomY, (int) radius, Direction.CW);

			centerX = width / 2;
			centerY = height / 2;
			centerPath.addCircle(width / 2, height / 2, (int) radius,
					Direction.CW);

			paths.add(upperPath);
			paths.add(centerPath);
			paths.add(bottomPath);
		}

	}

	// collison on normal mode
	private void checkDotCollision() {


		// Every dot is tested against the single sweep point, and a hit needs a centre distance of
		// at most toleranceTop + dot radius, for example 48 + 48 = 96. The loop continues after a
		// hit; cancelTask only stops later ticks, so the current tick still finishes.
		float touchX = sweepX;
		float touchY = sweepY;
		for (int i = 0; i < dots.size(); i++) {
			float dotX = dots.elementAt(i).getX();
			float dotY = dots.elementAt(i).getY();

			float distance = (float) Math.sqrt(Math.pow(dotX - touchX, 2)
					+ Math.pow(dotY - touchY, 2));
			if (distance <= toleranceTop + dots.elementAt(i).getRadius()) {
				collided = true;
				cancelTask();
			}
		}

		// Mode 3 tests the bottom-circle dots against the same sweep, also using toleranceTop.
		if ((Integer) Preferences.getPreference("Mode", context) == 3) {
			for (int i = 0; i < lowerDots.size(); i++) {
				float dotX = lowerDots.elementAt(i).getX();
				float dotY = lowerDots.elementAt(i).getY();

				float distance = (float) Math.sqrt(Math.pow(dotX - touchX, 2)
						+ Math.pow(dotY - touchY, 2));
				if (distance <= toleranceTop + lowerDots.elementAt(i).getRadius()) {
					collided = true;
					cancelTask();
				}
			}
		}

	}

	// collison on ring mode
	private void checkArcCollision() {
		// Only the dots list is tested, once for each arc. The upper arc uses toleranceTop and the
		// lower arc toleranceBottom, so each player's hold changes only the reach of their own
		// arc.
		float touchX = upperArcX;
		float touchY = upperArcY;
		for (int i = 0; i < dots.size(); i++) {
			float dotX = dots.elementAt(i).getX();
			float dotY = dots.elementAt(i).getY();
			float distance = (float) Math.sqrt(Math.pow(dotX - touchX, 2)
					+ Math.pow(dotY - touchY, 2));
			if (distance <= toleranceTop + dots.elementAt(i).getRadius()) {
				collided = true;
				cancelTask();
			}
		}
		touchX = lowerArcX;
		touchY = lowerArcY;
		for (int i = 0; i < dots.size(); i++) {
			float dotX = dots.elementAt(i).getX();
			float dotY = dots.elementAt(i).getY();
			float distance = (float) Math.sqrt(Math.pow(dotX - touchX, 2)
					+ Math.pow(dotY - touchY, 2));
			if (distance <= toleranceBottom + dots.elementAt(i).getRadius()) {
				collided = true;
				cancelTask();
			}
		}

	}

	/**
	 * While held, the tolerance drops by 0.005 × height per tick until it is no longer above
	 * dotSize / 1.2; release restores dotSize at once. With height 1600, dotSize is 48 and the
	 * floor 40, so one tick takes it from 48 to about 40 and it stays there.
	 */
	private void updateTolerance() {
		if (player0Down) {
			if (toleranceTop > (dotSize / 1.2)) {
				toleranceTop = toleranceTop - height * 0.005f;
			}
		} else {
			toleranceTop = dotSize;
		}
		if (player1Down) {
			if (toleranceBottom > (dotSize / 1.2)) {
				toleranceBottom = toleranceBottom - height * 0.005f;
			}
		} else {
			toleranceBottom = dotSize;
		}
	}

	// ring mode only
	private void updateUpperArc() {

		// At 0.5 per tick a lap from 270 to 630 takes 720 ticks, or 360 while held. The first
		// completed lap spawns the first dot and sets started, and mode 1's timed spawns wait for
		// that.
		upperAngle += upperSpeed;
		if ((int) upperAngle >= 270 + 360) {
			upperAngle = 270;
			topRevolutions++;

			if (topRevolutions >= 1 && !started) {
				spawnDot();

				started = true;
			}
			if (PlayScreenActivity.soundOn) {
				PlayScreenActivity.lapCompleteSound.seekTo(0);
				PlayScreenActivity.lapCompleteSound.start();
			}
		}

		// position on curve for given angle as tick
		PointF point = Utils.pointOnCircle(radius, upperAngle, new PointF(
				upperRingX, upperRingY));
		upperArcX = point.x;
		upperArcY = point.y;
	}

	/**
	 * The lower arc starts at 90 and wraps at 450, counting lowerRevolutions; unlike the upper arc
	 * it never spawns dots.
	 */
	private void updateLowerArc() {
		lowerAngle += lowerSpeed;
		if ((int) lowerAngle >= 360 + 90) {
			lowerAngle = 90;
			lowerRevolutions++;
			if (PlayScreenActivity.soundOn) {
				PlayScreenActivity.lapCompleteSound.seekTo(0);
				PlayScreenActivity.lapCompleteSound.start();
			}

		}
		// position on curve for given angle
		PointF point = Utils.pointOnCircle(radius, lowerAngle, new PointF(
				lowerRingX, lowerRingY));
		lowerArcX = point.x;
		lowerArcY = point.y;

	}

	/**
	 * Each call multiplies a dot's radius by 1.2 until its integer part reaches that of dotSize.
	 * With dotSize 48, a radius of 9.6 passes 48 after nine calls and ends near 49.5. Only mode 3
	 * grows lowerDots; tick calls animateDotsAlongPath twice there, so both lists grow twice per
	 * tick.
	 */
	private void growDots() {
		for (int i = 0; i < dots.size(); i++) {
			if ((int) dots.elementAt(i).getRadius() < (int) dotSize) {
				dots.elementAt(i).setRadius(dots.elementAt(i).getRadius() * 1.2f);
			}
		}
		if ((Integer) Preferences.getPreference("Mode", context) == 3 ) {
			for (int i = 0; i < lowerDots.size(); i++) {
				if ((int) lowerDots.elementAt(i).getRadius() < (int) dotSize) {
					lowerDots.elementAt(i).setRadius(lowerDots.elementAt(i).getRadius() *1.2f);
				}
			}

		}
	}

	// normal and center mode, controls sweep animation
	private void updateSweep(Path path, float pathX, float pathY) {
		// Shares upperAngle, upperSpeed and topRevolutions with updateUpperArc. started is set
		// before spawnDot here, but spawnDot does not read it, so the order gives the same result.
		upperAngle += upperSpeed;
		if ((int) upperAngle >= 270 + 360) {
			if (PlayScreenActivity.soundOn) {
				if (PlayScreenActivity.lapCompleteSound != null) {
					PlayScreenActivity.lapCompleteSound.seekTo(0);
					PlayScreenActivity.lapCompleteSound.start();
				}
			}
			upperAngle = 270;
			topRevolutions++;
			if (topRevolutions >= 1 && !started) {
				started = true;
				spawnDot();
			}

		}

		// position on curve for given angle
		PointF point = Utils.pointOnCircle(radius, upperAngle, new PointF(
				pathX, pathY));
		sweepX = point.x;
		sweepY = point.y;
	}

	/**
	 * Even-index dots turn by +angleStep and odd-index dots by −angleStep, so consecutive spawns
	 * circle their own stored centres in opposite directions at the shared radius. Angles are
	 * never wrapped, so they keep growing or shrinking.
	 */
	private void animateDots(Vector<Dot> dots1) {
		for (int i = 0; i < dots1.size(); i++) {
			if (i % 2 == 0) {
				float angle = dots1.elementAt(i).getAngle()
						+ dots1.elementAt(i).getAngleStep();
				PointF point = Utils
						.pointOnCircle(radius, angle,
								new PointF(dots1.elementAt(i).getCenterX(), dots1
										.elementAt(i).getCenterY()));

				dots1.elementAt(i).setX(point.x);
				dots1.elementAt(i).setY(point.y);
				dots1.elementAt(i).setAngle(angle);

			} else {
				float angle = dots1.elementAt(i).getAngle()
						- dots1.elementAt(i).getAngleStep();
				Log.d("angle single ", " " + angle);

				// position on curve for given angle
				PointF point = Utils
						.pointOnCircle(radius, angle,
								new PointF(dots1.elementAt(i).getCenterX(), dots1
										.elementAt(i).getCenterY()));
				dots1.elementAt(i).setX(point.x);
				dots1.elementAt(i).setY(point.y);
				dots1.elementAt(i).setAngle(angle);

				Log.d("inside animate  System", "X " + point.x + "Y " + point.y);

			}
		}
		growDots();
	}

	// animation for center mode
	private void animateDotsAlongPath(Vector<Dot> dots1, Path path) {
		// Direction follows index parity within each list separately, so index 0 of dots and index
		// 0 of lowerDots both turn forward.
		for (int i = 0; i < dots1.size(); i++) {
			if (i % 2 == 0) {
				float angle = dots1.elementAt(i).getAngle()
						+ dots1.elementAt(i).getAngleStep();
				PointF point = Utils.pointOnCircle(radius, angle, new PointF(
						dots1.elementAt(i).getCenterX(), dots1.elementAt(i)
								.getCenterY()));

				dots1.elementAt(i).setX(point.x);
				dots1.elementAt(i).setY(point.y);
				dots1.elementAt(i).setAngle(angle);

			} else {
				float angle = dots1.elementAt(i).getAngle()
						- dots1.elementAt(i).getAngleStep();
				Log.d("angle", "" + angle);

				// position on curve for given angle
				PointF point = Utils.pointOnCircle(radius, angle, new PointF(
						dots1.elementAt(i).getCenterX(), dots1.elementAt(i)
								.getCenterY()));

				dots1.elementAt(i).setX(point.x);
				dots1.elementAt(i).setY(point.y);
				dots1.elementAt(i).setAngle(angle);

			}
		}
		growDots();

	}

	/**
	 * Stops the ticks; start(delay, period) resumes them.
	 */
	public void pauseGame() {
		cancelTask();
	}

	/**
	 * Returns null, so a code-1005 dispatch through GameEventBus hands listeners null when this
	 * class is the loop.
	 */
	@Override
	public GameState getState() {

		return null;

	}
	
	/**
	 * moveId 0 drives upperSpeed and toleranceTop, and moveId 1 drives lowerSpeed and
	 * toleranceBottom. "down" sets the speed to 1 and "up" back to 0.5, compared ignoring case.
	 * Other actions or ids change nothing, and action must be non-null. Modes 0 and 3 read neither
	 * lowerSpeed nor toleranceBottom, so player 1 has no effect there.
	 */
	public void onPlayerInput(String action, int moveId) {
		Log.d("", "player " + moveId);

		if (moveId == 0) {
			if (action.equalsIgnoreCase("down")) {
				if (PlayScreenActivity.soundOn) {
					PlayScreenActivity.speedUpSound.seekTo(0);
					PlayScreenActivity.speedUpSound.start();
				}
				player0Down = true;
				upperSpeed = 1;
			} else if (action.equalsIgnoreCase("up")) {
				player0Down = false;
				upperSpeed = 0.5f;

			}
		} else if (moveId == 1) {
			if (action.equalsIgnoreCase("down")) {
				if (PlayScreenActivity.soundOn) {
					PlayScreenActivity.speedUpSound.seekTo(0);
					PlayScreenActivity.speedUpSound.start();
				}
				player1Down = true;
				lowerSpeed = 1;
			} else if (action.equalsIgnoreCase("up")) {
				player1Down = false;
				lowerSpeed = 0.5f;
			}

		}
	}

	@Override
	protected void tick() {
		// The mode is read again on every tick; modes 0 and 3 run sweep, dot motion once started,
		// timed spawn, tolerance and collision, in that order.
		if ((Integer) Preferences.getPreference("Mode", context) == 0 ) {
			updateSweep(topPath, topX, topY);
			if (started)
				animateDots(dots);

			// A timed spawn needs elapsed time past nextSpawnTime and fewer than five dots. With a
			// 10-unit period the first comes at tick 1001, and the next once elapsed time passes
			// 20 000.
			if (getElapsedTime() > nextSpawnTime && dots.size() < 5) {
				nextSpawnTime = nextSpawnTime + 10 * 1000;
				spawnDot();

			}
			updateTolerance();
			checkDotCollision();
		} else if ((Integer) Preferences.getPreference("Mode", context) == 3) {
			updateSweep(centerPath, centerX, centerY);
			if (started) {
				animateDotsAlongPath(dots, upperPath);

				animateDotsAlongPath(lowerDots, bottomPath);
			}

			if (getElapsedTime() > nextSpawnTime && dots.size() < 5) {
				nextSpawnTime = nextSpawnTime + 10 * 1000;
				spawnDot();

			}
			updateTolerance();
			checkDotCollision();

		}

		else if ((Integer) Preferences.getPreference("Mode", context) == 1) {
			// Dots move first, then both arcs advance, then tolerance and collision, so the check
			// compares this tick's positions.
			animateDots(dots);

			if (getElapsedTime() > nextSpawnTime && dots.size() < 5) {
				nextSpawnTime = nextSpawnTime + 10 * 1000;
				// Mode 1 advances nextSpawnTime even before started, so a slot that passes before
				// the first lap is skipped rather than delayed.
				if (started) {
					spawnDot();
				}

			}

			updateUpperArc();
			updateLowerArc();
			updateTolerance();
			checkArcCollision();

		}
		// Runs at the end of every tick in every mode, so a set FinishListener is called once per
		// tick, including the tick that collided.
		notifyFinish();
	}
	public float getToleranceBottom() {
		return toleranceBottom;
	}

	public int getLowerRevolutions() {
		return lowerRevolutions;
	}

	public float getToleranceTop() {
		return toleranceTop;
	}

	public float getTopX() {
		return topX;
	}

	public float getTopY() {
		return topY;
	}

	public float getUpperRingX() {
		return upperRingX;
	}

	public float getUpperRingY() {
		return upperRingY;
	}

	public float getLowerRingX() {
		return lowerRingX;
	}

	public float getLowerRingY() {
		return lowerRingY;
	}

	public float getLowerX() {
		return lowerX;
	}

	public float getLowerY() {
		return lowerY;
	}

	public float getUpperX() {
		return upperX;
	}

	public float getUpperY() {
		return upperY;
	}

	public float getBottomX() {
		return bottomX;
	}

	public float getBottomY() {
		return bottomY;
	}

	public float getUpperDotX() {
		return upperDotX;
	}

	public float getUpperDotY() {
		return upperDotY;
	}

	public float getLowerDotX() {
		return lowerDotX;
	}

	public float getLowerDotY() {
		return lowerDotY;
	}

	public float getCenterDotX() {
		return centerDotX;
	}

	public float getCenterDotY() {
		return centerDotY;
	}

	public float getTopDotX() {
		return topDotX;
	}

	public float getTopDotY() {
		return topDotY;
	}

	/**
	 * Returns the field itself, so callers see and can change the list the game uses.
	 */
	public Vector<Path> getPaths() {
		return paths;
	}

	public float getUpperArcX() {
		return upperArcX;
	}

	public float getUpperArcY() {
		return upperArcY;
	}

	public float getLowerArcX() {
		return lowerArcX;
	}

	public float getLowerArcY() {
		return lowerArcY;
	}

	public float getSweepX() {
		return sweepX;
	}

	public float getSweepY() {
		return sweepY;
	}

	public Vector<Dot> getLowerDots() {
		return lowerDots;
	}

	/**
	 * Returns the list itself; ticks on the Timer thread keep adding to it and moving its dots
	 * after it is returned.
	 */
	public Vector<Dot> getDots() {
		return dots;
	}

	/**
	 * Stays true once set; nothing in this class clears it.
	 */
	public boolean isCollided() {
		return collided;
	}

	/**
	 * Counts laps of the sweep in modes 0 and 3, or of the upper arc in mode 1.
	 */
	public int getTopRevolutions() {
		return topRevolutions;
	}

}
