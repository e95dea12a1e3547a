package de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator;

/** Implemented by the algorithms that generate the value for every interval a range is split into.
 */
public interface IIntervalValueCalculator
{
	//******************************************************************************************************************
	/** Function to return the Value for the intervall identified by the given time
	 * @param actTime the time identifying the interval
	 * @return the value for that interval
	 */
	public float calcIntervalValue(long actTime);
}
