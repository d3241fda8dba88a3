/*
 * A per-step strategy that, while set on the ball, replaces Game's own movement.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

public interface Behavior {

    public GameStatus step(Ball ball, Game game);
}
