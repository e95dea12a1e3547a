/*
 * Builds one LineChart per adapter in the request context. For each, it fetches data points over
 * the requested range widened by that adapter's timebase, then labels the chart with the device
 * display name, a formatted value name and the unit symbol. A StorageException for one adapter is
 * logged and replaced by an empty placeholder chart, so the remaining adapters are still
 * processed.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart.dao;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util.LineChartRequestContext;
import de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util.LineChartUtil;
import de.telranix.pasw.energy.wars.rest.v2.linechart.output.LineChart;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is responsible for preparing different types of ChartLines output.
 */
public class LineChartDao {

	/**
	 * This method returns the list of all the LineCharts Done.
	 * 
	 * @param lineChartRequestContext
	 *            request information for creating the LineChart graph.
	 * @return the list of all the LineCharts Done.
	 */
	public static ArrayList<LineChart> getLineChartList(LineChartRequestContext lineChartRequestContext) {

		ArrayList<LineChart> ret = new ArrayList<>();
		List<BaseRestServiceAdapter> LineChartDeviceList = lineChartRequestContext.getIds();

		for (BaseRestServiceAdapter baseRestServiceAdapter : LineChartDeviceList) {
			try {
				// The timebase is treated as seconds and scaled to nanoseconds. For example, a
				// timebase of 60 gives a margin of 60,000,000,000 ns.
				long JITTER_NS = baseRestServiceAdapter.getDeviceValueCommon().getTimebase().intValue() * 1000000000L;
				// Calendar milliseconds times 1,000,000 give nanoseconds, and the margin is
				// subtracted here and added to the end. For example, 1,000 ms becomes
				// 1,000,000,000 ns before the margin.
				long startDate = lineChartRequestContext.getCalStart().getTime().getTime() * 1000000L - JITTER_NS;
				long endDate = lineChartRequestContext.getCalEnd().getTime().getTime() * 1000000L + JITTER_NS;

				LineChart lineChart = new LineChart();

				lineChart.setData(ChartDataDao.fetchValues(baseRestServiceAdapter, startDate, endDate));
				// The formatter factory comes from the adapter's project lookup.
				IValueNameFormatterFactory valueNameFormatterFactory = baseRestServiceAdapter.getProjectIfReady().getLookup().lookup(IValueNameFormatterFactory.class);
				IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
				IValue ival = baseRestServiceAdapter.getIValue();
				String deviceValueName = forValueTypeDefault.format(ival);
				String deviceDisplayName = baseRestServiceAdapter.getDevice().getDisplayName();
				// Both names are joined with a bar, for example "Pump | Power".
				lineChart.setLabel(String.format("%s | %s", deviceDisplayName, deviceValueName));
				lineChart.setDeviceDisplayName(deviceDisplayName);
				lineChart.setDeviceValueName(deviceValueName);
				// A value without a symbol gets an empty unit string.
				lineChart.setUnit(ival.getSymbol().orElse(""));

				ret.add(lineChart);

			} catch (StorageException ex) {
				Logger.getLogger(LineChartDao.class.getName()).log(Level.INFO, ex.getMessage(), ex);
				// Add a clue to the UI if nothing found
				ret.add(LineChartUtil.setEmptyLineChartResponse(new LineChart()));
			}
		}

		return ret;
	}
}
