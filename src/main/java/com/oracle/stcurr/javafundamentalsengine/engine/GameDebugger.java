/*
 * Extends the game listener with hooks for behaviors, ball speed and direction changes, runnables,
 * per-step ticks and exceptions, so one object can observe both game events and engine internals.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

public interface GameDebugger extends GameListener {

    public void newBehavior(Behavior behavior);

    public void stepBehavior(Behavior behavior);

    public void ballSpeedChanged(double speed);

    public void ballDirectionChanged(Direction direction);

    public void stepRunnable(GameRunnable runnable);

    public void removedRunnable(GameRunnable runnable);

    public void addRunnable(GameRunnable runnable);

    public void stepping();

    public void exception(Exception ex);
}
