/*
 * Builds a per-harmonic limit table for harmonics 1 to 50 at construction and answers lookups from
 * it. Subclasses supply explicit values and three formulas. Every write uses setLimitIfUnset, so
 * the first value written wins and explicit values override formulas. Harmonic 1 is never written
 * and reads back as NaN.
 */
package de.telranix.pasw.reporting.impl.quality.en61000.limits;

import de.telranix.pasw.reporting.impl.quality.en61000.IClassLimits;

import java.util.function.IntToDoubleFunction;

public abstract class AbstractLimitClass implements IClassLimits
{
	private final HarmonicLimitsHolder m_HarmLimits;

	public AbstractLimitClass()
	{
		m_HarmLimits = new HarmonicLimitsHolder(50);
		setFixedValues(m_HarmLimits);
		addOdd();
		addEven();
	}

	@Override
	public double getMaxHarmonic(int harm)
	{
		return m_HarmLimits.getLimit(harm);
	}

	protected abstract void setFixedValues(HarmonicLimitsHolder holder);

	protected abstract IntToDoubleFunction getEvenFunction();

	protected abstract IntToDoubleFunction getOddFunction();

	protected abstract IntToDoubleFunction getOddMultipleOfThreeFunction();

	private void addEven()
	{
		IntToDoubleFunction func = getEvenFunction();
		for (int j = 2; j <= 50; j += 2)
		{
			m_HarmLimits.setLimitIfUnset(j, func.applyAsDouble(j));
		}
	}

	private void addOdd()
	{
		// Runs before the general odd loop so that harmonics 27, 33, 39 and 45 keep the
		// multiple-of-three value.
		addOddMultipleOfThree();
		IntToDoubleFunction func = getOddFunction();
		for (int j = 3; j <= 50; j += 2)
		{
			m_HarmLimits.setLimitIfUnset(j, func.applyAsDouble(j));
		}
	}

	private void addOddMultipleOfThree()
	{
		IntToDoubleFunction func = getOddMultipleOfThreeFunction();
		for (int j = 3; j <= 50; j += 6)
		{
			m_HarmLimits.setLimitIfUnset(j, func.applyAsDouble(j));
		}
	}

}
