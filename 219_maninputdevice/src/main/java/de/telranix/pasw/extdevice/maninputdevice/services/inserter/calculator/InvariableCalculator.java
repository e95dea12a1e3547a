/*
 * Returns one fixed value for any interval, used where a range is filled without interpolation.
 */
package de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator;

//**********************************************************************************************************************
/** Calculator that returns the same value for every interval
 */
public class InvariableCalculator implements IIntervalValueCalculator
{
	private final float m_Value;
	public InvariableCalculator(float value){m_Value=value;}
	/**
	 * The time argument is ignored.
	 */
	@Override
	public float calcIntervalValue(long endTime){return m_Value;}
}
