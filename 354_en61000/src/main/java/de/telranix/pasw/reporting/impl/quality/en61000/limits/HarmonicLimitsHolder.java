/*
 * Stores one limit per harmonic from 1 to maxHarmonic, with NaN marking an unset slot so that each
 * slot is written only once.
 */
package de.telranix.pasw.reporting.impl.quality.en61000.limits;

import java.util.Arrays;

public class HarmonicLimitsHolder
{

	private final double[] m_Limits;

	public HarmonicLimitsHolder(int maxHarmonic)
	{
		m_Limits = new double[maxHarmonic];
		Arrays.fill(m_Limits, Double.NaN);
	}

	public void setLimitIfUnset(int harmonic, double limit)
	{
		checkHarmonicRange(harmonic);

		// Harmonic n lives at index n - 1, and a later call for a filled slot is ignored.
		if (Double.isNaN(m_Limits[harmonic - 1]))
			m_Limits[harmonic - 1] = limit;
	}

	public double getLimit(int harmonic)
	{
		checkHarmonicRange(harmonic);
		return m_Limits[harmonic - 1];
	}

	private void checkHarmonicRange(int harmonic)
	{
		if ((harmonic < 1) || harmonic > m_Limits.length)
			throw new IllegalArgumentException("The allowed range for this harmonic limit holder is 1 to " + m_Limits.length);
	}

}
