package com.oracle.stcurr.javafundamentalsengine.engine;

/** 
common interface of objects that run things
**/
public interface GameRunner
{
	/** this runs a game, any currently running game will be stopped and replaced
	@param game - the game to run
	**/
	void run(Game game);
	void start();
	void stop();
	
	void setRunnerListener(GameRunnerListener listener);
}
