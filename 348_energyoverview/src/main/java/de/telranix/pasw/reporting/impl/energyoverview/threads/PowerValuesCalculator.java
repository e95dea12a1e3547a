/*
 * Fills each report row with the peak power found in its time span, using the first loaded value
 * list. Comparison spans are read from the second list. The last row receives the highest peak
 * across all rows.
 */
package de.telranix.pasw.reporting.impl.energyoverview.threads;

import de.telranix.pasw.database.PowerValuesHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;

import java.util.List;

public class PowerValuesCalculator implements IValuesCalculator {

	private final List<EnergyValueHolder> m_EvhList;
	private final List<IValueList> m_ValueLists;

	public PowerValuesCalculator(List<EnergyValueHolder> evhList, List<IValueList> ivl) {
		m_EvhList = evhList;
		m_ValueLists = ivl;
	}

	@Override
	public List<EnergyValueHolder> calculate() {

		// With no value lists, the rows are returned untouched.
		if (!m_ValueLists.isEmpty()) {
			final IValueList vList = m_ValueLists.get(0);
			int counter = m_EvhList.size();
			double absMax = Double.NEGATIVE_INFINITY;
			// Negative infinity is the start for the running maximum, so any finite peak replaces
			// it.
			double absMaxCmp = Double.NEGATIVE_INFINITY;

			for (EnergyValueHolder evh : m_EvhList) {
				if (--counter > 0) {
					final long start = evh.getStartDate();
					final long end = evh.getEndDate();
					final double max = PowerValuesHelper.getMaxValue(vList, start, end);
					evh.setPowerValue(max);
					// A NaN peak is still stored on the row but is kept out of the overall
					// maximum.
					if (!Double.isNaN(max)) {
						absMax = Math.max(max, absMax);
					}
					if (isCompareSelected()) {
						final double maxCmp = PowerValuesHelper.getMaxValue(m_ValueLists.get(1), evh.getStartDateCmp(), evh.getEndDateCmp());
						evh.setPowerValueCmp(maxCmp);
						if (!Double.isNaN(maxCmp)) {
							absMaxCmp = Math.max(maxCmp, absMaxCmp);
						}
					}
				} else {
					// last one holds the overall maximum
					if (!Double.isInfinite(absMax)) {
						evh.setPowerValue(absMax);
					}
					if (isCompareSelected() && !Double.isInfinite(absMaxCmp)) {
						evh.setPowerValueCmp(absMaxCmp);
					}
					break;
				}
			}
		}
		return m_EvhList;
	}

	private boolean isCompareSelected() {
		// Comparison is on only when a second list was loaded, which happens when a second time
		// range is given.
		return m_ValueLists.size() > 1;
	}

}
