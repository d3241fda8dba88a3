/*
 * Immutable result of a collision: whether the ball bounces and which behavior, possibly null, it
 * takes on.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

public class GameObjectAction
{
	private final boolean bounce;
	private final Behavior behavior;
	public GameObjectAction(boolean bounce, Behavior behavior)
	{
		this.bounce = bounce;
		this.behavior = behavior;
	}
	public boolean isBounce()
	{
		return bounce;
	}
	public Behavior getBehavior()
	{
		return behavior;
	}
}
