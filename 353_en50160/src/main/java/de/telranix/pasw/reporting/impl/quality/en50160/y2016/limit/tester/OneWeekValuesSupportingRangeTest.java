/*
 * Fetches stored values for a range test between the configured start and end times, with one
 * special case. When the only timebase requested is 604800 seconds (seven days), it fetches
 * 600-second values instead and wraps them in an AveragingValueList set to WeekValue mode, so
 * weekly values are built from ten-minute ones. Any other set of timebases is fetched and returned
 * unchanged.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.tester;

import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.average.AverageMode;
import de.telranix.pasw.database.values.average.AveragingValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tester.RangeTest;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;

/**
 * Range test which also supports 1-week values, built from 600s values.
 */
public class OneWeekValuesSupportingRangeTest extends RangeTest {

	/**
	 * Instantiates a new range test.
	 *
	 */
	public OneWeekValuesSupportingRangeTest(final ValueFormatHelper formatter) {
		super(formatter);
	}

	@Override
	protected IValueList getIValueList() throws StorageException {
		final List<Integer> timebases = getTimeBases();
		// timebases.get(0) below needs at least one entry, so an empty list stops here with an
		// IllegalStateException.
		if (timebases.isEmpty()) {
			throw new IllegalStateException("At least 1 timebase required");
		}
		final FetchHelperBuilder builder = new FetchHelperBuilder(getDeviceInformation(), getStartTime(), getEndTime());
		builder.setValueTypes(getIValues().toArray(new IValue[getIValues().size()]));

		final int timebase = timebases.get(0);
		// Only a single 604800 entry triggers averaging; a list such as {604800, 600} is fetched
		// as given.
		final boolean transformValueList = timebases.size() == 1 && timebase == 7 * 86400;

		if (transformValueList) {
			/* fetch 600s values, they are averaged to one week below */
			builder.setTimebases(new int[] { 600 });
		} else {
			// This branch passes the inherited array rather than the list read above.
			builder.setTimebases(m_TimeBases);
		}

		final IValueFetchHelper vfh = builder.build();
		final IValueList unmodifiedList = vfh.fetchValues();
		final IValueList transformedValueList;

		if (transformValueList) {
			/* replace the 600s values by 7-days-values */
			final AveragingValueList avgList = new AveragingValueList(unmodifiedList);
			avgList.setAveragingMode(AverageMode.WeekValue);
			transformedValueList = avgList;
		} else {
			transformedValueList = unmodifiedList;
		}

		return transformedValueList;
	}

}
