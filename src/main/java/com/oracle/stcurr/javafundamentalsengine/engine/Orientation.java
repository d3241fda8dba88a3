/*
 * Classifies a wall segment by its slope, with a tolerance of one unit. It is horizontal if its y
 * values differ by at most 1, else vertical if its x values do. It is diagonal if the x and y
 * spans match within 1, and UNKNOWN otherwise.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import java.awt.geom.Line2D;

public enum Orientation
{
HORIZONTAL, VERTICAL, NORTHEAST, NORTHWEST, UNKNOWN;
public static final int errorMargin = 1;
public static Orientation get(Line2D wall)
{
	// Horizontal is tested first, so a segment shorter than 1 in both axes counts as horizontal.
	if(Math.abs(Math.abs(wall.getP1().getY()) - Math.abs(wall.getP2().getY())) <= errorMargin)
	{
		return Orientation.HORIZONTAL;
	}
	else if (Math.abs(Math.abs(wall.getP1().getX()) - Math.abs(wall.getP2().getX())) <= errorMargin)
	{
		return Orientation.VERTICAL;
	}
	else if(Math.abs(Math.abs(wall.getP1().getX() - wall.getP2().getX()) - Math.abs(Math.abs(wall.getP1().getY()) - Math.abs(wall.getP2().getY()))) <= errorMargin )
	{
		// Same-sign deltas mean NORTHWEST: (0,0)-(10,10) gives dx=-10, dy=-10, difference 0.
		// (0,10)-(10,0) gives -10 and 10, difference 20, so NORTHEAST.
		if(Math.abs((wall.getP1().getX() - wall.getP2().getX() - (wall.getP1().getY() - wall.getP2().getY()))) <= errorMargin )
		{
			return NORTHWEST;
		}
		else
		{
			return NORTHEAST;
		}
	}
	return Orientation.UNKNOWN;
}
}
