/*
 * Keeps a list of effects and runs each once per runFx call, dropping any whose sfx() returns
 * false. Instances come only from the two factories. defaultEngine makes a fresh working engine,
 * while noEngine returns one shared instance whose add, run and clear do nothing.
 */
package com.oracle.stcurr.javafundamentalsengine.engine;

import com.oracle.stcurr.javafundamentalsengine.engine.sfx.SFX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public class SfxEngine
{
	/**
	 * An anonymous subclass can use the private constructor because it is declared inside this
	 * class.
	 */
	private static final SfxEngine noEngine = new SfxEngine()
	{
		@Override
		public void addSfx(SFX sfx)
		{
			
		}
		@Override
		public void runFx()
		{
			
		}
		@Override
		public void clear()
		{
			
		}
	};
	public static SfxEngine noEngine()
	{
		return noEngine;
	}
	public static SfxEngine defaultEngine()
	{
		return new SfxEngine();
	}
	private SfxEngine()
	{
		
	}
	

	/**
	 * The synchronized wrapper makes add and clear atomic. Iteration in runFx does not hold its
	 * lock, so an add or clear during a pass can raise ConcurrentModificationException.
	 */
	private final List<SFX> sfxs = Collections.synchronizedList(new ArrayList<>());
	public void runFx()
	{
		try
		{
			// If that exception occurs, the rest of this pass is skipped; the remaining effects
			// run on the next call.
			Iterator<SFX> iterator = sfxs.iterator();
			while(iterator.hasNext())
			{
				SFX sfx = iterator.next();
				if(!sfx.sfx())
				{
					System.out.println("sfx terminated " + sfx);
					// Removal goes through the iterator, which is the only removal allowed during
					// this loop.
					iterator.remove();
				}
			}
		}
		catch(ConcurrentModificationException ex)
		{
			//sometimes has a concurrency issue. not a big deal
			System.out.println("Concurrent error happened, ignoring..." + ex.getMessage());
		}
	}
	public void addSfx(SFX sfx)
	{
		System.out.println("sfx added " + sfx);
		sfxs.add(sfx);
	}
	public void clear()
	{
		System.out.println("sfx cleared!");
		sfxs.clear();
	}
}
