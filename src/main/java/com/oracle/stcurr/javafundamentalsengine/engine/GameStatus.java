/*
 * Outcome of one game step. Only RUNNING keeps a runner stepping; the other two make it drop the
 * game.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

public enum GameStatus
{
RUNNING, GAME_OVER, COMPLETE
}
