/*
 * Relays game events to an optional GameDebugger and turns per-step ball state into change
 * notifications. startStep and endStep compare the ball's direction, speed and behavior, and the
 * set of active runnables, against values cached from the previous call, and report only what
 * differs. Only startStep also reports stepping the current behavior and each runnable, then calls
 * stepping(). While no debugger is set, every method does nothing and the caches are not updated.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * Game listener impl that also controls game debugging
 */
public class GameDeguggerControl implements GameListener
{
	private GameDebugger gameDebugger;
	private Set<GameRunnable> runnables;
	private Behavior behavior;
	private double speed;
	private Direction direction;
	/**
	 * Starts empty, so on the first step every runnable is reported as added.
	 */
	private Set<GameRunnable> lastRunnables = new HashSet<>();
	public void startStep(Ball ball, Set<GameRunnable> runnables)
	{
		if (gameDebugger != null)
		{
			tryDirection(ball);
			trySpeed(ball);
			tryBehavior(ball, true);
			tryRunnables(runnables, true);
			gameDebugger.stepping();
		}
	}
	public void endStep(Ball ball, Set<GameRunnable> runnables)
	{
		if (gameDebugger != null)
		{
			tryDirection(ball);
			trySpeed(ball);
			tryBehavior(ball, false);
			tryRunnables(runnables, false);
		}
	}
	/**
	 * Diffs against the previous step. Each current runnable is removed from a copy of the last
	 * set, and any that were absent are new. Whatever is left in the copy has gone. Example: last
	 * {A,B}, current {B,C} reports C added and A removed.
	 */
	private void tryRunnables(Set<GameRunnable> currentRunnables, boolean init)
	{
		Set<GameRunnable> lastRunnablesCopy = new HashSet<>(lastRunnables);
		for (GameRunnable runnable : currentRunnables)
		{
			if (!lastRunnablesCopy.remove(runnable))
			{
				gameDebugger.addRunnable(runnable);
			}
			if(init)
			{
				gameDebugger.stepRunnable(runnable);
			}
		}
		for (GameRunnable runnable : lastRunnablesCopy)
		{
			gameDebugger.removedRunnable(runnable);
		}
		// Copied, so later changes to the caller's set cannot change what the next diff compares
		// against.
		lastRunnables = new HashSet<>(currentRunnables);
	}
	private void tryDirection(Ball ball)
	{
		// Compared by reference, starting from null, so the first step reports any non-null
		// direction.
		if (ball.getDirection() != direction)
		{
			direction = ball.getDirection();
			gameDebugger.ballDirectionChanged(direction);
		}
	}
	private void trySpeed(Ball ball)
	{
		// The cache starts at 0.0, so a ball whose first speed is 0 produces no speed
		// notification.
		if (ball.getSpeed() != speed)
		{
			speed = ball.getSpeed();
			gameDebugger.ballSpeedChanged(speed);
		}
	}
	private void tryBehavior(Ball ball, boolean init)
	{
		if (ball.getBehavior() != behavior)
		{
			behavior = ball.getBehavior();
			gameDebugger.newBehavior(behavior);
		}
		// Stepping is reported only at the start of a step, and only while a behavior is set.
		if(init && behavior != null)
		{
			gameDebugger.stepBehavior(behavior);
		}
	}

	public void setGameDebugger(GameDebugger gameDebugger)
	{
		this.gameDebugger = gameDebugger;
	}

	@Override
	public void ballMoved(Point2D position)
	{
		if(gameDebugger != null)
			gameDebugger.ballMoved(position);
	}

	@Override
	public void gameOver(Point2D exitPoint)
	{
		if(gameDebugger != null)
			gameDebugger.gameOver(exitPoint);
	}

	@Override
	public void win(Point2D goalPoint)
	{
		if(gameDebugger != null)
			gameDebugger.win(goalPoint);
	}

	@Override
	public void wallCollide(Point2D collisionPoint, Line2D line)
	{
		if(gameDebugger != null)
			gameDebugger.wallCollide(collisionPoint, line);
	}

	@Override
	public void objectCollide(Point2D collisionPoint, GameObject gameObject)
	{
		if(gameDebugger != null)
			gameDebugger.objectCollide(collisionPoint, gameObject);
	}

	void exception(Exception ex)
	{
		if (gameDebugger != null)
			gameDebugger.exception(ex);
	}
}
