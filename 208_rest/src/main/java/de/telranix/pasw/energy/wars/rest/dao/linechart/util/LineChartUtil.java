package de.telranix.pasw.energy.wars.rest.dao.linechart.util;

import com.google.common.collect.Lists;

import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChart;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helpers that fill the calendars of a LineChartRequestContext from its request.
 */
public class LineChartUtil {

	/**
	 * Every calendar is its own clone of one UTC "now" with milliseconds zeroed, so setting one
	 * later never moves the others.
	 */
	public static void initLineChartRequestHelperCalendars(
			LineChartRequestContext lineChartRequestHelper) {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		Calendar calNow = Calendar.getInstance(timeZone);
		// Reset ms
		calNow.set(Calendar.MILLISECOND, 0);
		
		lineChartRequestHelper.setCalNow(calNow);
		lineChartRequestHelper.setCalStart((Calendar) calNow.clone());
		lineChartRequestHelper.setCalEnd((Calendar) calNow.clone());
		lineChartRequestHelper.setCalBefore((Calendar) calNow.clone());
		lineChartRequestHelper.setCalNext((Calendar) calNow.clone());
	}

	public static void initCalStartDateFromDatePicker(LineChartRequestContext lineChartRequestContext) throws ParseException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		LineChartRequest req = lineChartRequestContext.getLineChartRequest();
		// The first two characters are dropped before parsing, and the result is midnight UTC of
		// the given day.
		Date datepicker = dateFormat.parse(req.getStart().substring(2));
		lineChartRequestContext.getCalStart().setTime(datepicker);
	}

	public static void initCalStartDate(LineChartRequestContext lineChartRequestContext) {
		LineChartRequest req = lineChartRequestContext.getLineChartRequest();
		//Get millisec from request
		long startDateMillis = (long) Double.parseDouble(req.getStart());
		
		Calendar CalStart = lineChartRequestContext.getCalStart();
		CalStart.setTimeInMillis(startDateMillis);
		Period period = Period.forPeriodConstant(req.getPeriod());
		
		// we have to round the date to 
		// the resolution for that period
		// e.g. if minute then the calendar ignore seconds
		switch (period){
			/**
			 * minute - ignore seconds			yyyy:MM:dd HH:mm 
			 * hour - ignore minutes, seconds	yyyy:MM:dd HH
			 */
			case Minute: {
				CalStart.set(Calendar.SECOND, 0);
				CalStart.set(Calendar.MILLISECOND, 0);
				break;
			}
			case Hour: {
				CalStart.set(Calendar.MINUTE, 0);
				CalStart.set(Calendar.SECOND, 0);
				CalStart.set(Calendar.MILLISECOND, 0);
				break;
			}
			default:
				break;
				}
	}

	/**
	 * The before and next points sit one span outside the requested range: start 4000, end 7000
	 * gives span 3000, before 1000 and next 10000.
	 */
	public static void initZoomEvent(LineChartRequestContext lineChartRequestContext) {
		//last time of my range and the next time of my range could be the same
		LineChartRequest req = lineChartRequestContext.getLineChartRequest();
		long startMillis = (long)Double.parseDouble(req.getStart());
		long endMillis = (long)Double.parseDouble(req.getEnd());
		
		//The new range has the same time range as the old range.
		long span = endMillis - startMillis;
		
		//set the new calendar dates
		long next = endMillis + span;
		long before = startMillis - span;
		lineChartRequestContext.getCalNext().setTimeInMillis(next);
		lineChartRequestContext.getCalBefore().setTimeInMillis(before);
	}
	
	
	/**
	 * set the Date to the next day
	 * 00:00:00:00
	 */
	public static void setEndDateToMinigth(Calendar date) {
		//save to next day
		date.add(Calendar.DAY_OF_MONTH, 1);
		
		// These fields are cleared after the day is added, so the result is the following midnight
		// in the calendar's own time zone. Month and year roll over as needed.
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
	}
	/**
	 * return an object with empty values.
	 */
	public static LineChart setEmptyLineChartResponse(LineChart lineChart) {

		// Changes and returns the same object that was passed in.
		lineChart.setData(new ArrayList<ArrayList<Double>>());
		//Set empty label
		lineChart.setLabel("");
		//Set empty unit span if there are no values
		lineChart.setUnit("");
		return lineChart;	
	}
	
	/**
	 * timebaseRaw is in seconds and the timestamps are in milliseconds. A null lastTimespan, as
	 * for the first point, adds nothing.
	 */
	public static void SetGapsInLineChart(long timebaseRaw, Long lastTimespan, long currentTimespan, ArrayList<ArrayList<Double>> chartDataList) {
		if (lastTimespan != null) {
			long date = lastTimespan.longValue();
			
			long offset = currentTimespan - date;		
			long timebase = timebaseRaw * 1000L;
			
			//We show gaps if we miss more than two timebases.
			if (offset > 2L * timebase){
					// mark point as a gap
					chartDataList.add(Lists.newArrayList(Long.valueOf(date).doubleValue(),	(Double) null));
				}
		}
	}
}
