/*
 * Holds the ball's mutable state: location, direction, speed and an optional behavior that takes
 * over its movement. calculateDestination and bounce compute the next point as the location, or
 * the collision point, plus the direction scaled by speed. isOutside and isInside test the
 * location against the board and goal rectangles. A new ball sits at (5, 5) heading E with speed
 * 0, so it does not move until setSpeed is called.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Ball {

    private Point2D location = new Point2D.Double(5, 5);
    private Direction direction = Direction.E;
    private double speed;
    private Behavior behavior;

    public Ball() {
    }

    public Point2D getLocation() {
        return location;
    }

    public void setLocation(Point2D location) {
        this.location = location;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    boolean isOutside(Rectangle2D board) {
        // The test is strict, so a point on the edge still counts as inside the board: with board
        // (0, 0, 300, 300), x = 300 is not outside but x = 300.1 is.
        return location.getX() > (board.getWidth() + board.getX()) || location.getX() < board.getX() || location.getY() < board.getY() || location.getY() > (board.getY() + board.getHeight());
    }

    boolean isInside(Rectangle2D goal) {
        // Every edge is inclusive: with goal (100, 120, 10, 10), the corners (100, 120) and (110,
        // 130) both count as reached.
        return location.getX() <= (goal.getWidth() + goal.getX()) && location.getX() >= goal.getX() && location.getY() >= goal.getY() && location.getY() <= (goal.getY() + goal.getHeight());
    }

    /**
     * The location is not changed here. For example, (5, 5) heading SE at speed 3.4 gives about
     * (7.40, 7.40).
     */
    public Point2D calculateDestination() {
        double dx = location.getX() + direction.getX(speed);
        double dy = location.getY() + direction.getY(speed);
        return new Point2D.Double(dx, dy);
    }

    public Behavior getBehavior() {
        return behavior;
    }

    public void setBehavior(Behavior behavior) {
        this.behavior = behavior;
    }

    /**
     * The direction is reflected first, so the returned point is one full speed step from the
     * collision point along the new direction. For example, if the wall maps to VERTICAL, a ball
     * moving SE at 3.4 that hits at (50, 20) turns SW and goes to about (47.60, 22.40).
     */
    public Point2D bounce(Line2D wall, Line2D path, Point2D collisionPoint) {
        direction = direction.bounce(Orientation.get(wall));
        return new Point2D.Double(collisionPoint.getX() + direction.getX(speed), collisionPoint.getY() + direction.getY(speed));
    }
}
