package com.oracle.stcurr.javafundamentalsengine.engine;

public interface GameRunnable
{
	/** 
	basically a game 'entity' that the game runs. it just returns true or false if it wants to continue running
	
	@return
	true if this runnable wants to keep running
	false if the runner is to stop running it
	**/
	boolean run();
}
