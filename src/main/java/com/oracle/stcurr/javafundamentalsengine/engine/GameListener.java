/*
 * Callbacks for ball movement, losing, winning and collisions with walls or objects, each carrying
 * the point where the event happened.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public interface GameListener
{
	public void ballMoved(Point2D position);
	public void gameOver(Point2D exitPoint);
	public void win(Point2D goalPoint);
	public void wallCollide(Point2D collisionPoint, Line2D line);
	public void objectCollide(Point2D collisionPoint, GameObject gameObject);
}
