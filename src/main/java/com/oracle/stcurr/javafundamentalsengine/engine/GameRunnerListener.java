/*
 * Receives each game passed to a runner's run method.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

public interface GameRunnerListener
{
	void newGame(Game game);
}
