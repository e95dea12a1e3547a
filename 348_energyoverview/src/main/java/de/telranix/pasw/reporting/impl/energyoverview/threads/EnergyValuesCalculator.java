/*
 * Fills in energy values on a list of report rows for one device value and returns that same list.
 * Every row but the last gets the energy over its own start–end span, and the last row gets the
 * sum of those results. When comparison is on, each row also gets the energy over its comparison
 * span and the last row gets that sum. One builder from the device's value fetcher is reused for
 * every span.
 */
package de.telranix.pasw.reporting.impl.energyoverview.threads;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class EnergyValuesCalculator implements IValuesCalculator {

	private final List<EnergyValueHolder> m_EvhList;
	private final DeviceInformation m_DeviceInfo;
	private final IValue m_IValue;
	private final boolean m_HasIntvlForComparison;

	public EnergyValuesCalculator(
		DeviceInformation devInfo,
		IValue iVal,
		List<EnergyValueHolder> evhList,
		boolean hasIntvlForComparison
	) {
		m_EvhList = evhList;
		m_DeviceInfo = devInfo;
		m_IValue = iVal;
		m_HasIntvlForComparison = hasIntvlForComparison;
	}

	@Override
	public List<EnergyValueHolder> calculate() throws StorageException {

		final IEnergyCalcBuilder energyCalcBuilder = m_DeviceInfo.getValueFetcher().createEnergyCalcBuilder();
		energyCalcBuilder.setValue(m_IValue);

		// NaN marks "nothing summed yet", so a report whose spans all yield NaN ends with NaN in
		// the total row.
		double sumTotal = Double.NaN;
		double sumCmpTotal = Double.NaN;
		// The counter hits zero on the last element, which is kept for the total; a one-element
		// list therefore only gets NaN totals.
		int counter = m_EvhList.size();

		for (EnergyValueHolder evh : m_EvhList) {
			// With three rows, rows one and two are calculated and row three receives their sum.
			if (--counter > 0) {
				sumTotal = calcEnergy(
					energyCalcBuilder,
					evh::getStartDate,
					evh::getEndDate,
					val -> evh.setEnergyValue(val.floatValue()),
					sumTotal
				);
				if (isCompareSelected()) {
					sumCmpTotal = calcEnergy(
						energyCalcBuilder,
						evh::getStartDateCmp,
						evh::getEndDateCmp,
						val -> evh.setEnergyValueCmp(val.floatValue()),
						sumCmpTotal
					);
				}
			} else {
				// last one is total
				evh.setEnergyValue((float)sumTotal);
				if (isCompareSelected()) {
					evh.setEnergyValueCmp((float)sumCmpTotal);
				}
			}
		}
		return m_EvhList;
	}

	/**
	 * Computes one span, stores its value through the given setter, and returns the running total
	 * with that value added.
	 */
	private double calcEnergy(
		IEnergyCalcBuilder energyCalcBuilder,
		Supplier<Long> startDateGetter,
		Supplier<Long> endDateGetter,
		Consumer<Double> valueSetter,
		double sumTotal
	) throws StorageException {
		final double sumIntvl = calcEnergyValue(energyCalcBuilder, startDateGetter.get(), endDateGetter.get());
		valueSetter.accept(sumIntvl);
		return addIntvlToTotal(sumIntvl, sumTotal);
	}

	private double calcEnergyValue(IEnergyCalcBuilder energyCalcBuilder, long start, long endDate) throws StorageException {
		// The shared builder is reset with value, start and end before each create, so no span
		// inherits settings from the previous one.
		energyCalcBuilder.setValue(m_IValue);
		energyCalcBuilder.setStartTime(start);
		energyCalcBuilder.setEndTime(endDate);
		final IEnergyCalc energyCalculator = energyCalcBuilder.create();
		return energyCalculator.calc();
	}

	/**
	 * Skips NaN on either side: NaN plus 5 gives 5, 5 plus NaN gives 5, and 3 plus 5 gives 8.
	 */
	private double addIntvlToTotal(double sumIntvl, double sumTotal) {
		double result;
		if (!Double.isNaN(sumIntvl)) {
			if (!Double.isNaN(sumTotal)) {
				result = sumTotal + sumIntvl;
			} else {
				result = sumIntvl;
			}
		} else {
			result = sumTotal;
		}
		return result;
	}

	private boolean isCompareSelected() {
		return m_HasIntvlForComparison;
	}

}
