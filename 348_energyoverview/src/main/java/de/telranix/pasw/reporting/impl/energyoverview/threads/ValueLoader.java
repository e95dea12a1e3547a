/*
 * Loads stored data for one device value over each given time range, returning one value list per
 * range in the same order. Calculators read index zero as the main range and index one as the
 * comparison range.
 */
package de.telranix.pasw.reporting.impl.energyoverview.threads;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValueLoader implements Callable<List<IValueList>> {

	/**
	 * Timebases are passed to every fetch in this order, from 60*60 down to 1*60.
	 */
	private static final int TIMEBASES[] = new int[] { 60 * 60, 30 * 60, 15 * 60, 10 * 60, 5 * 60, 1 * 60 };
	private final DeviceInformation m_DevInfo;
	private final IValue m_IValue;
	private final List<TimeRange> m_TimeRanges;

	public ValueLoader(DeviceInformation devInfo, IValue iVal, List<TimeRange> timeranges) {
		m_DevInfo = devInfo;
		m_IValue = iVal;
		m_TimeRanges = timeranges;

	}

	@Override
	public List<IValueList> call() throws Exception {
		final List<IValueList> vLists = new ArrayList<>();

		// A null or empty range list yields an empty result, which makes the power calculator skip
		// all rows.
		if (m_TimeRanges != null && m_TimeRanges.size() > 0) {
			for (TimeRange tr : m_TimeRanges) {
				final FetchHelperBuilder builder = new FetchHelperBuilder(m_DevInfo, tr.getStartTime(), tr.getEndTime());
				// Also requests the interval value just before the range start.
				builder.setIncludePrevIntVal(true);
				builder.setValueTypes(new IValue[] { m_IValue });
				builder.setTimebases(TIMEBASES);
				final IValueFetchHelper vfh = builder.build();
				vLists.add(vfh.fetchValues());
			}
		}

		return vLists;
	}

}
