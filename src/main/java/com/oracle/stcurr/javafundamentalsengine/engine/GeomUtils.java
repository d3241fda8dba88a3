/*
 * Static geometry helpers for collision detection. They intersect two segments, test a segment
 * against a rectangle's edges, and flatten a shape outline into segments. getIntersection finds
 * where a path first crosses a shape's outline. Both outline walkers track the subpath start so
 * that SEG_CLOSE yields the closing edge.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class GeomUtils
{

	public static Point2D getIntersectionPoint(Line2D line1, Rectangle2D rectangle)
	{
		double x = rectangle.getX();
		double y = rectangle.getY();
		double x1 = x + rectangle.getWidth();
		double y1 = y + rectangle.getHeight();
		// Edges are tried in this order: y-min, x-min, x-max, y-max. The first hit is returned,
		// not the nearest.
		return notNull(getIntersectionPoint(line1, new Line2D.Double(x,y,x1,y)),
		               getIntersectionPoint(line1, new Line2D.Double(x,y,x,y1)),
		               getIntersectionPoint(line1, new Line2D.Double(x1,y1,x1,y)),
		               getIntersectionPoint(line1, new Line2D.Double(x1,y1,x,y1)));
	}
	public static Point2D getIntersectionPoint(Shape shape, Line2D line)
	{
		Collision intersection = GeomUtils.getIntersection(shape, line);
		if (intersection == null)
		{
			return null;
		}
		return intersection.getCollisionPoint();
	}
	/**
	 * Parametric solve with line1 as P + zR and line2 as Q + tS. Segments that touch only at
	 * line1's end points, or are parallel, yield null.
	 */
	public static Point2D getIntersectionPoint(Line2D line1, Line2D line2)
	{
		if (!line1.intersectsLine(line2))
		{
			return null;
		}
		double px = line1.getX1();
		double py = line1.getY1();
		double rx = line1.getX2() - px;
		double ry = line1.getY2() - py;
		double qx = line2.getX1();
		double qy = line2.getY1();
		double sx = line2.getX2() - qx;
		double sy = line2.getY2() - qy;

		double det = sx * ry - sy * rx;
		// A zero determinant means the lines are parallel or collinear. Overlapping collinear
		// segments therefore give null even though intersectsLine was true.
		if (det == 0)
		{
			return null;
		}
		else
		{
			// Example: line1 (0,0)-(10,0) and line2 (5,-5)-(5,5) give r=(10,0), s=(0,10) and
			// det=-100. Then z = (0 + 10*(0-5)) / -100 = 0.5, so the point is (5,0).
			double z = (sx * (qy - py) + sy * (px - qx)) / det;
			// Only exact 0 or 1 is excluded, so hits a tiny distance from an end point still
			// count.
			if (z == 0 || z == 1)
			{
				return null; // intersection at end point!
			}
			return new Point2D.Double(px + z * rx, py + z * ry);
		}
	}

	/**
	 * All arguments are evaluated before this runs, so all four edge intersections are always
	 * computed.
	 */
	private static <T> T notNull(T... values)
	{
		for (T t : values)
		{
			if (t != null)
			{
				return t;
			}
		}
		return null;
	}

	/**
	 * Only move, line and close segments become lines. Quadratic and cubic segments add nothing.
	 */
	public static List<Line2D> toLines(Shape shape)
	{
		List<Line2D> lines = new ArrayList<>();
		PathIterator pathIterator = shape.getPathIterator(null);
		double[] startPoints = new double[6];
		double[] previousPoints = new double[6];
		double[] points = new double[6];
		while (!pathIterator.isDone())
		{
			// Saved before currentSegment overwrites points, so the first two entries are where
			// the previous segment ended.
			System.arraycopy(points, 0, previousPoints, 0, 6);
			
			int type = pathIterator.currentSegment(points);
			switch (type)
			{

				case PathIterator.SEG_MOVETO:
					System.arraycopy(points, 0, startPoints, 0, 6);
					break;
				case PathIterator.SEG_LINETO:
					lines.add(new Line2D.Double(previousPoints[0], previousPoints[1], points[0], points[1]));
					break;
				case PathIterator.SEG_CLOSE:
					lines.add(new Line2D.Double(previousPoints[0], previousPoints[1], startPoints[0], startPoints[1]));
					break;
			}
			pathIterator.next();
		}
		return lines;
	
	}

	public static Collision getIntersection(Shape shape, Line2D path)
	{
		PathIterator pathIterator = shape.getPathIterator(null);
		double[] startPoints = new double[6];
		double[] previousPoints = new double[6];
		double[] points = new double[6];
		Line2D line = null;
		while (!pathIterator.isDone())
		{
			System.arraycopy(points, 0, previousPoints, 0, 6);
			line = null;
			int type = pathIterator.currentSegment(points);
			switch (type)
			{

				case PathIterator.SEG_MOVETO:
					System.arraycopy(points, 0, startPoints, 0, 6);
					break;
				case PathIterator.SEG_LINETO:
					line = new Line2D.Double(previousPoints[0], previousPoints[1], points[0], points[1]);
					break;
				case PathIterator.SEG_CLOSE:
					line = new Line2D.Double(previousPoints[0], previousPoints[1], startPoints[0], startPoints[1]);
					break;
			}
			pathIterator.next();
			// The iterator has already advanced, so an early return leaves nothing pending.
			if (line != null)
			{
                                // The outline edge is line1, so a path passing exactly through a
                                // vertex is not reported on that edge.
                                Point2D intersectionPoint = getIntersectionPoint(line, path);
				if (intersectionPoint != null)
				{
					// The direction is fixed to N here; GameObject.collides builds its own
					// Collision with the real direction.
					return new Collision(Collision.Type.SHAPE, intersectionPoint, line, path, Direction.N);
				}
			}
		}
		// No edge was crossed, for example when the path lies wholly inside the shape. The path's
		// midpoint is used, and the path itself serves as the collision line.
		return new Collision(Collision.Type.SHAPE, getMiddle(path), path, path, Direction.N);
	}
        /**
         * Example: (0,0)-(10,4) gives (5,2).
         */
        public static Point2D getMiddle(Line2D line)
        {
            return new Point2D.Double(line.getX1() + (line.getX2() - line.getX1())/2,
                    line.getY1() + (line.getY2() - line.getY1())/2);
        }

}
