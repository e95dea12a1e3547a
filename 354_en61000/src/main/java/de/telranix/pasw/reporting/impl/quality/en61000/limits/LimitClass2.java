/*
 * Supplies a second limit set that uses the same three formulas as LimitClass1, with higher
 * explicit values for several harmonics, a THD limit of 8 and a voltage band of 10 percent either
 * side of nominal.
 */
package de.telranix.pasw.reporting.impl.quality.en61000.limits;

import java.util.function.IntToDoubleFunction;

public class LimitClass2 extends AbstractLimitClass
{

	@Override
	protected void setFixedValues(HarmonicLimitsHolder holder)
	{
		holder.setLimitIfUnset(2, 2.0);
		holder.setLimitIfUnset(3, 5.0);
		holder.setLimitIfUnset(4, 1.0);
		holder.setLimitIfUnset(5, 6.0);
		holder.setLimitIfUnset(6, 0.5);
		holder.setLimitIfUnset(7, 5.0);
		holder.setLimitIfUnset(8, 0.5);
		holder.setLimitIfUnset(9, 1.5);
		holder.setLimitIfUnset(10, 0.5);
		holder.setLimitIfUnset(11, 3.5);
		holder.setLimitIfUnset(13, 3.0);
		holder.setLimitIfUnset(15, 0.4);
		holder.setLimitIfUnset(17, 2.0);
		holder.setLimitIfUnset(21, 0.3);
	}

	@Override
	protected IntToDoubleFunction getEvenFunction()
	{
		return (i) -> 2.5 / i + 0.25;
	}

	@Override
	protected IntToDoubleFunction getOddFunction()
	{
		return (i) -> 38.59 / i - 0.27;
	}

	@Override
	protected IntToDoubleFunction getOddMultipleOfThreeFunction()
	{
		// Only odd multiples of three from 27 to 45 reach this formula, since 3, 9, 15 and 21 are
		// set explicitly first.
		return (i) -> 0.2;
	}

	@Override
	public double getMaxTHD()
	{
		return 8.0;
	}

	@Override
	public double getMaxUnbalance()
	{
		return 2.0;
	}

	@Override
	public double getMaxVoltage(double nominal)
	{
		// For nominal 230 this gives 253.
		return nominal + nominal * 0.10;
	}

	@Override
	public double getMinVoltage(double nominal)
	{
		return nominal - nominal * 0.10;
	}

}
