/*
 * Steps the current game on one background thread every 16 ms, about 62 steps per second. run
 * swaps the game atomically and notifies the listener on the caller's thread. A step that returns
 * anything but RUNNING clears the game, and later ticks do nothing until run supplies another.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class GameRunnerDefault implements GameRunner
{
	private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
	private final AtomicReference<Game> game = new AtomicReference<Game>();
	private GameRunnerListener listener;

	@Override
	public void run(Game game)
	{
		this.game.set(game);
		if (listener != null)
		{
			listener.newGame(game);
		}
	}
	@Override
	public void start()
	{
		// Both the first delay and the period are 16 ms, and each tick reads the game afresh, so
		// run can replace it between ticks.
		executorService.scheduleAtFixedRate(new Runnable()
		{
			@Override
			public void run()
			{
				Game currentGame = game.get();
				if (currentGame != null)
				{
						GameStatus status = currentGame.step();
						if (status != GameStatus.RUNNING)
						{
							game.set(null);
						}
				}
			}
		}, 16, 16, TimeUnit.MILLISECONDS);
	}
	@Override
	public void stop()
	{
		// After shutdown the periodic task is cancelled and this executor cannot be scheduled
		// again.
		executorService.shutdown();
	}
	@Override
	public void setRunnerListener(GameRunnerListener listener)
	{
		this.listener = listener;
	}
}
