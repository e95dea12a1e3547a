/*
 * Reads stored values for one device value over a nanosecond range and turns them into [timestamp,
 * average] pairs for a line chart. Large results are thinned to roughly 1200 points. Before each
 * kept point is added, LineChartUtil.SetGapsInLineChart receives the previous and current
 * timestamps together with the list, which it may add to.
 */
package de.telranix.pasw.energy.wars.rest.dao.linechart;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.dao.linechart.util.LineChartUtil;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;

public class ChartDataDao {
	
	public static ArrayList<ArrayList<Double>> fetchValues(BaseRestServiceAdapter baseRestServiceAdapter, long startDate, long endDate) throws StorageException{
		
		
		IValueFetcher valueFetcher = baseRestServiceAdapter.getValueFetcher();
		ValueType valueType = baseRestServiceAdapter.getValueTypeWrapper().getValueType();
		int timebase = baseRestServiceAdapter.getDeviceValueCommon().getTimebase().intValue();
		boolean isOnline = baseRestServiceAdapter.getDeviceValueCommon().isOnline();
		ArrayList<ArrayList<Double>> chartDataList = new ArrayList();
		
		IValueList values = valueFetcher.getValues(valueType, timebase, isOnline, startDate, endDate);
        
		int valuesSize = values.size();
        Long lastTimespan = null;
        int i = 0;
        for (Value value : values) {
            boolean filtered = false;
            int tickRatio = 1;
            // Above 1200 values only indices divisible by tickRatio are kept: 3000 values give
            // tickRatio 2 and keep indices 0, 2, 4 and so on, 1500 points in all.
            if(valuesSize > 1200) {
                // Berechne ticks
                tickRatio = (valuesSize / 1200);
                if(tickRatio == 0) {
                    tickRatio = 1;
                }
                filtered = i % tickRatio != 0;
            }
            if(filtered == false) {
                // Divides the end date by 1,000,000, the same factor by which the caller scaled
                // its millisecond bounds up to nanoseconds.
                long currentTimeSpan = ((value.getEndDate() / 1000000));
                //gaps verhindern
                LineChartUtil.SetGapsInLineChart(timebase*tickRatio, lastTimespan, currentTimeSpan, chartDataList);
                // Each chart point is a two-element list: x is the timestamp and y is the average.
                ArrayList<Double> data = new ArrayList<Double>(2);
                data.add(Long.valueOf(currentTimeSpan).doubleValue());
                data.add(Double.valueOf(value.getAvg()));
                chartDataList.add(data);
                lastTimespan = currentTimeSpan;
            }
            i++;
        }
		
		return chartDataList;
	}
	
	
}
