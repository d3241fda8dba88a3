/*
 * Shows engine events as a growing text log in a separate Swing window. The engine calls these
 * callbacks from its runner thread. Each reporting callback builds a line, using toText for
 * points, and passes it to addLine, which queues the append on the event thread. The frame is
 * built at once but shown later through the event queue, so lines may be queued before the window
 * appears.
 */
package com.oracle.stcurr.javafundamentalsengine.view;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Direction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameDebugger;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObject;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunnable;

import java.awt.EventQueue;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Debugger that lists the events ConsoleDebugger prints, one line each, in its own small window;
 * per-frame callbacks show nothing.
 */
public class SwingDebugger implements GameDebugger {

    /**
     * Never cleared, so the log keeps every line since the debugger was built.
     */
    private final JTextArea text = new JTextArea();

    public SwingDebugger() {
        // Read-only, so the log can be selected but not typed into.
        text.setEditable(false);
        final JFrame frame = new JFrame("Game Debugger");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The scroll pane lets the log scroll once its lines outgrow the 480 pixel height.
        frame.add(new JScrollPane(text));
        // Shown on the event thread, beside App's 640 by 480 game window.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // x 650 is the 640 pixel game window's width plus a 10 pixel gap, and the height
                // matches its 480.
                frame.setBounds(650, 0, 400, 480);
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void newBehavior(Behavior behavior) {
        addLine("New behavior: " + behavior);
    }

    @Override
    public void stepBehavior(Behavior behavior) {
    }

    @Override
    public void ballSpeedChanged(double speed) {
        addLine("Ball speed changed: " + speed);
    }

    @Override
    public void ballDirectionChanged(Direction direction) {
        addLine("Ball direction changed: " + direction);
    }

    @Override
    public void stepRunnable(GameRunnable runnable) {
    }

    @Override
    public void removedRunnable(GameRunnable runnable) {
        addLine("Runnable OFF: " + runnable);
    }

    @Override
    public void addRunnable(GameRunnable runnable) {
        addLine("Runnable ON: " + runnable);
    }

    @Override
    public void ballMoved(Point2D position) {
    }

    @Override
    public void gameOver(Point2D exitPoint) {
        addLine("GAME OVER at " + toText(exitPoint));
    }

    @Override
    public void win(Point2D goalPoint) {
        addLine("WIN! at " + toText(goalPoint));
    }

    @Override
    public void wallCollide(Point2D collisionPoint, Line2D line) {
        // For a wall from (0, 0) to (640, 0) hit at (120.5, 0), this reads "Collide with wall
        // (0.0, 0.0)-(640.0, 0.0) at (120.5, 0.0)".
        addLine("Collide with wall " + toText(line.getP1()) + "-" + toText(line.getP2()) + " at " + toText(collisionPoint));
    }

    @Override
    public void objectCollide(Point2D collisionPoint, GameObject gameObject) {
        addLine("Collide with object " + gameObject + " at " + toText(collisionPoint));
    }

    @Override
    public void stepping() {
    }

    @Override
    public void exception(Exception ex) {
        // Only the class name and message are logged, with no stack trace; an exception without a
        // message shows "null".
        addLine("EXCEPTION: " + ex.getClass().getName() + ": " + ex.getMessage());
    }

    /**
     * Events arrive on the runner thread, so the line is appended on the Swing event thread.
     */
    private void addLine(final String line) {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                text.append(line + "\n");
            }
        });
    }

    private static String toText(Point2D point) {
        // One decimal place in the default locale, so (12.34, 7) becomes "(12.3, 7.0)".
        return String.format("(%.1f, %.1f)", point.getX(), point.getY());
    }
}
