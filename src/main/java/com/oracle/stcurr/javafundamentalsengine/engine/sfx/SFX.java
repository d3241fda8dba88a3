package com.oracle.stcurr.javafundamentalsengine.engine.sfx;

/**
 * One visual effect, run once a frame by the SfxEngine.
 */
public interface SFX
{
	/**
	 * Runs one frame of the effect.
	 * @return true while the effect wants to keep running, false once it has finished
	 */
	boolean sfx();
}
