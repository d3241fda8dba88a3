/*
 * An immutable record of one hit: its kind, point, the line struck, the ball's path and the ball's
 * direction. Game passes the point to listeners and bounces the ball off the collision line.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class Collision {

    public static enum Type {

        LINE, SHAPE;
    }
    private final Type type;
    private final Point2D collisionPoint;
    private final Line2D collisionLine;
    private final Line2D collisionPath;
    private final Direction collisionDirection;

    public Collision(Type type, Point2D collisionPoint, Line2D collisionLine, Line2D collisionPath, Direction collisionDirection) {
        this.type = type;
        // When no point is given, the middle of the path from GeomUtils.getMiddle is used, so
        // callers get a point even when an exact intersection was not computed.
        this.collisionPoint = collisionPoint == null ? GeomUtils.getMiddle(collisionPath) : collisionPoint;
        this.collisionLine = collisionLine;
        this.collisionPath = collisionPath;
        this.collisionDirection = collisionDirection;
    }

    public Type getType() {
        return type;
    }

    public Point2D getCollisionPoint() {
        return collisionPoint;
    }

    public Line2D getCollisionLine() {
        return collisionLine;
    }

    public Line2D getCollisionPath() {
        return collisionPath;
    }

    public Direction getCollisionDirection() {
        return collisionDirection;
    }
}
