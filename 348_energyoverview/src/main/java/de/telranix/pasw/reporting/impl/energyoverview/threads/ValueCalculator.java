/*
 * Wraps a values calculator as a Callable so that it can be submitted to an executor, passing its
 * result and exceptions straight through.
 */
package de.telranix.pasw.reporting.impl.energyoverview.threads;

import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;

import java.util.List;
import java.util.concurrent.Callable;

public class ValueCalculator implements Callable<List<EnergyValueHolder>> {

	private final IValuesCalculator m_Calc;

	public ValueCalculator(IValuesCalculator calc) {
		m_Calc = calc;
	}

	@Override
	public List<EnergyValueHolder> call() throws Exception {
		return m_Calc.calculate();
	}

}
