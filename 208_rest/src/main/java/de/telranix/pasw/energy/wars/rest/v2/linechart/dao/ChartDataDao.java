package de.telranix.pasw.energy.wars.rest.v2.linechart.dao;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util.LineChartUtil;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;

/**
 * This class prepares the Chartlines to be displayed.
 */
public class ChartDataDao {

	/**
	 * Method to get ChartLine values from the database and prepare them to be
	 * shown in graph.
	 * 
	 * @param baseRestServiceAdapter
	 *            DevicValueAdaptor to find ChartLines in database.
	 * @param startDate
	 *            the start date in nanoseconds.
	 * @param endDate
	 *            the end date in nanoseconds.
	 * @return list of preferred ChartLines.
	 * @throws StorageException
	 *             errors while fetching the values from the database.
	 */
	public static ArrayList<ArrayList<Double>> fetchValues(BaseRestServiceAdapter baseRestServiceAdapter, long startDate,
			long endDate) throws StorageException {

		// Returns [endTimeMillis, avg] pairs in fetch order, with gap entries added by
		// LineChartUtil.
		IValueFetcher valueFetcher = baseRestServiceAdapter.getValueFetcher();
		ValueType valueType = baseRestServiceAdapter.getValueTypeWrapper().getValueType();
		int timebase = baseRestServiceAdapter.getDeviceValueCommon().getTimebase().intValue();
		boolean isOnline = baseRestServiceAdapter.getDeviceValueCommon().isOnline();

		ArrayList<ArrayList<Double>> chartDataList = new ArrayList<>();

		IValueList values = valueFetcher.getValues(valueType, timebase, isOnline, startDate, endDate);

		final int valuesSize = values.size();

		Long lastTimespan = null;

		// Filter values if more than 1200
		int i = 0;
		for (Value value : values) {

			boolean filtered = false;
			int tickRatio = 1;

			// Keeps every tickRatio-th value. Integer division means 3000 values give ratio 2 and
			// 1500 points. Up to 2399 values give ratio 1, so none are dropped and more than 1200
			// points can remain.
			if (valuesSize > 1200) {
				tickRatio = valuesSize / 1200;
				filtered = i % tickRatio != 0;
			}

			if (!filtered) {
				// Nanoseconds divided by 1,000,000 give epoch milliseconds; each point sits at its
				// interval's end.
				long currentTimeSpan = value.getEndDate() / 1000000L;
				// The spacing passed in is the thinned one, timebase * tickRatio. lastTimespan is
				// null for the first kept point.
				LineChartUtil.SetGapsInLineChart(timebase * tickRatio, lastTimespan, currentTimeSpan, chartDataList);
				ArrayList<Double> data = new ArrayList<>(2);
				data.add(Long.valueOf(currentTimeSpan).doubleValue());
				data.add((double) value.getAvg());
				chartDataList.add(data);
				lastTimespan = currentTimeSpan;
			}
			i++;
		}

		return chartDataList;

	}
}
