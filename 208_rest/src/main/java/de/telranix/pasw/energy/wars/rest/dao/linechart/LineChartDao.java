/*
 * Builds one LineChart per device adapter in the request context, in list order. Each adapter's
 * range is the context's start and end, widened by one timebase on both sides and converted to
 * nanoseconds. Its points come from ChartDataDao, and its label joins the device display name with
 * the formatted value name. A StorageException for one adapter yields an empty chart in its place,
 * so the result keeps one entry per adapter.
 */
package de.telranix.pasw.energy.wars.rest.dao.linechart;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.dao.linechart.util.LineChartRequestContext;
import de.telranix.pasw.energy.wars.rest.dao.linechart.util.LineChartUtil;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChart;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LineChartDao {
	
	public static ArrayList<LineChart> getLineChartList(LineChartRequestContext lineChartRequestContext){
		
		ArrayList<LineChart> ret = new ArrayList();
		List<BaseRestServiceAdapter> LineChartDeviceList = lineChartRequestContext.getIds();
		
		for(BaseRestServiceAdapter baseRestServiceAdapter : LineChartDeviceList){
			
			try{
				// Timebase in seconds times 10^9 gives nanoseconds: a timebase of 60 widens each
				// side by 60,000,000,000 ns, so values up to one timebase outside the window are
				// included.
				long JITTER_NS = baseRestServiceAdapter.getDeviceValueCommon().getTimebase() * 1000L * 1000L * 1000L; // timebase in seconds as nanoseconds jitter
                long startDate = lineChartRequestContext.getCalStart().getTime().getTime() * 1000L * 1000L - JITTER_NS;
                long endDate = lineChartRequestContext.getCalEnd().getTime().getTime() * 1000L * 1000L + JITTER_NS;
                LineChart lineChart = new LineChart();
                lineChart.setData(ChartDataDao.fetchValues(baseRestServiceAdapter, startDate, endDate));
                
                // Only StorageException is caught, so a failure in the lookup or formatting here
                // ends the whole call.
                IValueNameFormatterFactory valueNameFormatterFactory = baseRestServiceAdapter.getProjectIfReady().getLookup().lookup(IValueNameFormatterFactory.class);
                IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
                IValue ival = baseRestServiceAdapter.getIValue();
                lineChart.setLabel(String.format("%s | %s", baseRestServiceAdapter.getDevice().getDisplayName(), forValueTypeDefault.format(ival)));
                lineChart.setUnit(ival.getSymbol().orElse(""));
                ret.add(lineChart);
			}catch(StorageException ex){
				Logger.getLogger(LineChartDao.class.getName()).log(Level.INFO, ex.getMessage());
				ret.add(LineChartUtil.setEmptyLineChartResponse(new LineChart()));
			}
			
			
			
		}
		
		
		return ret; 
	}
	 
}
