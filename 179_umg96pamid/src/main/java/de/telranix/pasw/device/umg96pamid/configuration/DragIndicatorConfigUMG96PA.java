/*
 * Supplies device-specific limits through four overridden protected getters of the drag indicator
 * base configuration: an interval length from 60 to 65535 and a boundary time from 0 to 255.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import de.telranix.pasw.device.umg103plusbase.configuration.DragIndicatorConfig;

public class DragIndicatorConfigUMG96PA extends DragIndicatorConfig
{
	
	private static final int MIN_LENGTH_INTERVAL = 60;
	private static final int MAX_LENGTH_INTERVAL = 65535;

	private static final int MIN_BOUNDARYTIME = 0;
	private static final int MAX_BOUNDARYTIME = 255;
	
	/**
	 * Each getter returns a constant, so the limits are the same for every instance.
	 */
	@Override
	protected int getMinBoundaryTime()
	{
		return MIN_BOUNDARYTIME;
	}


	@Override
	protected int getMaxBoundaryTime()
	{
		return MAX_BOUNDARYTIME;
	}


	@Override
	protected int getMinLengthInterval()
	{
		return MIN_LENGTH_INTERVAL;
	}


	@Override
	protected int getMaxLengthInterval()
	{
		return MAX_LENGTH_INTERVAL;
	}
}
