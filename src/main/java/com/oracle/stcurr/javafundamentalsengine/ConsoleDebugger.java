/*
 * Implements the debugger hooks by printing selected game events to standard output. Per-frame
 * hooks such as stepBehavior, stepRunnable, ballMoved and stepping are left empty, so output
 * appears only when something changes: a behavior, the ball's speed or direction, runnables being
 * added or removed, collisions, the end of the game, or an exception.
 */
package com.oracle.stcurr.javafundamentalsengine;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameDebugger;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunnable;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class ConsoleDebugger implements GameDebugger {

    @Override
    public void newBehavior(Behavior behavior) {
        // The behavior is printed through its toString, so anonymous behaviors show only their
        // generated class name and hash.
        System.out.println("NEW BEHAVIOR:" + behavior);
    }

    @Override
    public void stepBehavior(Behavior behavior) {
    }

    @Override
    public void ballSpeedChanged(double speed) {
        System.out.println("Ball speed changed: " + speed);
    }

    @Override
    public void ballDirectionChanged(Direction direction) {
        System.out.println("Ball Direction changed" + direction);
    }

    @Override
    public void stepRunnable(GameRunnable runnable) {
    }

    @Override
    public void removedRunnable(GameRunnable runnable) {
        System.out.println("Runnable OFF:" + runnable);
    }

    @Override
    public void addRunnable(GameRunnable runnable) {
        System.out.println("Runnable ON: " + runnable);
    }

    @Override
    public void ballMoved(Point2D position) {
    }

    @Override
    public void gameOver(Point2D exitPoint) {
        System.out.println("GAME OVER");
    }

    @Override
    public void win(Point2D goalPoint) {
        System.out.println("WIN!");
    }

    @Override
    public void wallCollide(Point2D collisionPoint, Line2D line) {
        // The wall is printed through Line2D's default toString, which does not list the
        // endpoints.
        System.out.println("Collide with wall" + line);
    }

    @Override
    public void objectCollide(Point2D collisionPoint, GameObject gameObject) {
        System.out.println("Collide with object " + gameObject);
    }

    @Override
    public void stepping() {
    }

    @Override
    public void exception(Exception ex) {
        // Only the exception's class name and message are printed; Game.step prints the stack
        // trace separately.
        System.out.println("EXCEPTION!!!! " + ex.getClass().getName() + ":" + ex.getMessage());
    }
}
