/*
 * A game object whose collision area is a polygon and which steers the ball instead of bouncing
 * it. On a hit, it returns an action whose behavior moves the ball straight through the area
 * without any wall or object checks. When the ball leaves the area, its direction turns one
 * 45-degree step, the behavior is cleared so Game resumes normal movement, and a runnable slides
 * the polygon right by one unit per frame for 50 frames. The area and poly fields hold the same
 * Polygon, so that slide also moves the region that later collisions test.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class BallRotatorGameObject extends GameObject {

    private final Polygon poly;

    public BallRotatorGameObject(Rectangle2D bounds) {
        // The coordinates are truncated to int. For example, bounds (150, 40, 150, 5) give the
        // corners (150, 40), (300, 40), (300, 45) and (150, 45).
        Polygon poly = new Polygon();
        poly.addPoint((int) bounds.getX(), (int) bounds.getY());
        poly.addPoint((int) (bounds.getX() + bounds.getWidth()), (int) (bounds.getY()));
        poly.addPoint((int) (bounds.getX() + bounds.getWidth()), (int) (bounds.getY() + bounds.getHeight()));
        poly.addPoint((int) (bounds.getX()), (int) (bounds.getY() + bounds.getHeight()));
        this.area = poly;
        this.poly = poly;
    }

    /**
     * The given polygon is stored, not copied, so the later translate moves the caller's polygon
     * as well.
     */
    public BallRotatorGameObject(Polygon poly) {
        this.area = poly;
        this.poly = poly;
    }

    @Override
    public GameObjectAction affect(Collision collision) {
        // Game installs this behavior on the ball, and from then on each step of doStep calls step
        // here instead of doing its own wall and object collision handling.
        return new GameObjectAction(false, new Behavior() {

            @Override
            public GameStatus step(final Ball ball, final Game game) {
                Point2D destination = ball.calculateDestination();
                ball.setLocation(destination);
                // The test runs after the move, so the step that first puts the ball outside the
                // area is the one that turns it and ends the behavior.
                if (!area.contains(ball.getLocation())) {
                    ball.setDirection(getDirection(ball.getDirection()));
                    // Clearing the behavior hands control back to Game's collision-checked
                    // movement on the next step.
                    ball.setBehavior(null);
                    // Game calls this once per step and drops it when run returns false. Counting
                    // down from 50, the 50th call leaves 0 and returns false, so the polygon moves
                    // 50 units in total. Each exit adds a new runnable, so several exits stack
                    // their shifts.
                    game.addRunnable(new GameRunnable() {

                        int remainingFrames = 50;

                        @Override
                        public boolean run() {
                            remainingFrames -= 1;
                            // Shift the object one unit to the right each frame
                            poly.translate(1, 0);
                            return (remainingFrames > 0);
                        }
                    });
                }
                return GameStatus.RUNNING;
            }
        });
    }

    /**
     * Rotates one step through E, NE, N, NW, W, SW, S, SE and back to E. With y growing downward,
     * this turns counterclockwise on screen.
     */
    private Direction getDirection(Direction direction) {
        switch (direction) {
            case E:
                return Direction.NE;
            case NE:
                return Direction.N;
            case N:
                return Direction.NW;
            case NW:
                return Direction.W;
            case W:
                return Direction.SW;
            case SW:
                return Direction.S;
            case S:
                return Direction.SE;
            case SE:
                return Direction.E;
        }
        return direction;
    }
}
