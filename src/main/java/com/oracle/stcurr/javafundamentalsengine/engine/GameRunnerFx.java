/*
 * Same contract as the background runner, except that game steps and listener calls happen on the
 * JavaFX application thread. A scheduler thread fires every 16 ms, and each tick re-posts itself
 * through Platform.runLater so the step runs on the FX thread.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;

public class GameRunnerFx implements GameRunner
{
	private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
	private final AtomicReference<Game> game = new AtomicReference<Game>();
	private GameRunnerListener listener;
	@Override
	public void run(final Game game)
	{
		this.game.set(game);
		// The game is stored before the listener is queued, so a tick may already step it before
		// newGame runs.
		Platform.runLater(new Runnable()
		{
			public void run()
			{
				if (listener != null)
				{
					listener.newGame(game);
				}
			}
		});
		
	}
	@Override
	public void start()
	{
		Runnable task = new Runnable()
		{
			public void run()
			{
				// The scheduler's thread is not the FX thread, so each tick takes the else branch
				// and re-posts this same task. It then runs again on the FX thread and reaches
				// executeGame.
				if (Platform.isFxApplicationThread())
				{
					executeGame();
				}
				else
				{
					Platform.runLater(this);
				}
			}
		};
		executorService.scheduleAtFixedRate(task, 16, 16, TimeUnit.MILLISECONDS);
	}
	/**
	 * Synchronized, so steps never overlap. A finished game is cleared so queued ticks become
	 * no-ops.
	 */
	private synchronized void executeGame()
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
	@Override
	public void stop()
	{
		executorService.shutdown();
	}
	@Override
	public void setRunnerListener(GameRunnerListener listener)
	{
		this.listener = listener;
	}
}
