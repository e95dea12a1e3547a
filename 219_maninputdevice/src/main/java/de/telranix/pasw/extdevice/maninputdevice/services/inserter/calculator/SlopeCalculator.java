package de.telranix.pasw.extdevice.maninputdevice.services.inserter.calculator;

/** Calculator that interpolates linearly between a start value and an end value
 */
public class SlopeCalculator implements IIntervalValueCalculator
{
	private final long m_StartTime;
	private final float m_StartValue;
	private final float m_Inclination;
	
	/**
	 * The line passes through (startTime, startValue) and (endTime, endValue). The slope is per
	 * unit of the time values, not per interval.
	 */
	public SlopeCalculator(long startTime,long endTime,float startValue,float endValue)
	{
		m_StartTime=startTime;
		m_StartValue=startValue;
		// The time difference is taken in long and then widened to float for the division.
		m_Inclination=(endValue-m_StartValue)/(endTime-m_StartTime);
	}
	
//**********************************************************************************************************************
	/** Calculate the linearly interpolated value at the given time.
	 * @param actTime Long value that is used to identifiy the intervall for which you want to have the value
	 * @return A Value for the intervall identified by actTime
	 */
	@Override
	public float calcIntervalValue(long actTime)
	{
		// Times after endTime extrapolate along the same line instead of being clamped to
		// endValue.
		return m_Inclination*(actTime-m_StartTime)+m_StartValue;
	}
}
