/*
 * Base for collidable game objects, built from a list of wall segments, an area shape, or both.
 * collides tests a movement path against the walls first and then the area, returning a Collision
 * or null. Subclasses decide the effect of a hit in affect. removeCollision empties both, so later
 * checks return null.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public abstract class GameObject
{
	protected final List<Line2D> walls = new ArrayList<>();
	protected Shape area;
	public List<Line2D> getWalls()
	{
		return walls;
	}
	public Shape getArea()
	{
		return area;
	}
	public void removeCollision()
	{
		walls.clear();
		area = null;
	}
	public Collision collides(Line2D path, Direction direction)
	{
		// The first wall in list order that crosses the path wins, even if another wall is hit
		// sooner along it.
		for (Line2D wall : walls)
		{
			if (path.intersectsLine(wall))
			{
				Point2D point = GeomUtils.getIntersectionPoint(wall, path);
				return new Collision(Collision.Type.LINE, point, wall, path, direction);
			}
		}
		if (area != null)
		{
			Rectangle2D bounds2D = path.getBounds2D();
			// An axis-aligned path has zero-width or zero-height bounds, which Shape.intersects
			// treats as empty. Widening to 1 avoids that. Example: the path (5,0)-(5,10) becomes a
			// 1×10 rectangle.
			if (bounds2D.getWidth() == 0)
			{
				bounds2D.setRect(bounds2D.getX(), bounds2D.getY(), 1d, bounds2D.getHeight());
			}
			if (bounds2D.getHeight() == 0)
			{
				bounds2D.setRect(bounds2D.getX(), bounds2D.getY(), bounds2D.getWidth(), 1d);
			}
			if (area.intersects(bounds2D))
			{
				// getIntersection always returns a Collision, falling back to the path midpoint,
				// so no null check is needed here.
				Collision collision = GeomUtils.getIntersection(area, path);
				return new Collision(Collision.Type.SHAPE, collision.getCollisionPoint(), collision.getCollisionLine(),
				                     path, direction);
			}
		}
		return null;
	}
	public abstract GameObjectAction affect(Collision collision);
}
