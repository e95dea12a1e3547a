/*
 * Supplies a third limit set with a THD limit of 10, an unbalance limit of 3 and an asymmetric
 * voltage band: 10 percent above nominal but 15 percent below.
 */
package de.telranix.pasw.reporting.impl.quality.en61000.limits;

import java.util.function.IntToDoubleFunction;

public class LimitClass3 extends AbstractLimitClass
{

	@Override
	protected void setFixedValues(HarmonicLimitsHolder holder)
	{
		holder.setLimitIfUnset(2, 3.0);
		holder.setLimitIfUnset(3, 6.0);
		holder.setLimitIfUnset(4, 1.5);
		holder.setLimitIfUnset(5, 8.0);
		holder.setLimitIfUnset(6, 1.0);
		holder.setLimitIfUnset(7, 7.0);
		holder.setLimitIfUnset(8, 1.0);
		holder.setLimitIfUnset(9, 2.5);
		holder.setLimitIfUnset(10, 1.0);
		holder.setLimitIfUnset(11, 5.0);
		holder.setLimitIfUnset(13, 4.5);
		holder.setLimitIfUnset(15, 2.0);
		holder.setLimitIfUnset(17, 4.0);
		holder.setLimitIfUnset(21, 1.75);
	}

	@Override
	protected IntToDoubleFunction getEvenFunction()
	{
		// Even harmonics 12 to 50 all get 1.0, because 2 to 10 are set explicitly.
		return (i) -> 1.0;
	}

	@Override
	protected IntToDoubleFunction getOddFunction()
	{
		// Harmonic 19 gets 76.5 / 19 - 0.5, about 3.53.
		return (i) -> 76.5 / i - 0.5;
	}

	@Override
	protected IntToDoubleFunction getOddMultipleOfThreeFunction()
	{
		return (i) -> 1.0;
	}

	@Override
	public double getMaxTHD()
	{
		return 10.0;
	}

	@Override
	public double getMaxUnbalance()
	{
		return 3.0;
	}

	@Override
	public double getMaxVoltage(double nominal)
	{
		return nominal + nominal * 0.10;
	}

	@Override
	public double getMinVoltage(double nominal)
	{
		// For nominal 230 this gives 195.5, against 253 from getMaxVoltage.
		return nominal - nominal * 0.15;
	}

}
