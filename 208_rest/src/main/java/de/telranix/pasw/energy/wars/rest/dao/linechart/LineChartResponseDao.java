/*
 * Turns a LineChartRequest into a LineChartResponse by fixing the shown window (start, end) and
 * the windows one period later (next) and one period earlier (before), then attaching chart data
 * for every device. The request's start and end strings use "0" for "not given". The if blocks run
 * in order and can overlap, so later ones see what earlier ones set. The calendars come from
 * LineChartRequestContext, and that same context is passed to LineChartDao after all of them are
 * set.
 */
package de.telranix.pasw.energy.wars.rest.dao.linechart;

import de.telranix.pasw.energy.wars.rest.common.Period;
import de.telranix.pasw.energy.wars.rest.dao.linechart.util.LineChartRequestContext;
import de.telranix.pasw.energy.wars.rest.dao.linechart.util.LineChartUtil;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartRequest;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartResponse;

import java.text.ParseException;
import java.util.Calendar;

public class LineChartResponseDao {

	public static LineChartResponse getLineChartResponse(LineChartRequest lineChartRequest) throws ParseException{
		
		LineChartRequestContext lineChartRequestContext = new LineChartRequestContext(lineChartRequest);
		
		LineChartRequest req = lineChartRequestContext.getLineChartRequest();
		
		Calendar calNow = lineChartRequestContext.getCalNow();
		Calendar calStart = lineChartRequestContext.getCalStart();
		Calendar calEnd = lineChartRequestContext.getCalEnd();
		Calendar calNext = lineChartRequestContext.getCalNext();
		Calendar calBefore = lineChartRequestContext.getCalBefore();
		        
		// A given end is read as a double and cut to whole milliseconds, so "1500.9" becomes 1500;
		// non-numeric text throws NumberFormatException, and only the exact string "0" counts as
		// absent.
		if (!req.getEnd().equals("0")) {
            
            calEnd.setTimeInMillis((long) Double.parseDouble(req.getEnd()));
        
		}

        
        // Both bounds given means a zoom; this runs after calEnd has been set from the request end
        // above.
        if (!req.getStart().equals("0") && !req.getEnd().equals("0")) {
            //#Zoomvorgang
            LineChartUtil.initZoomEvent(lineChartRequestContext);
            
        }
        // With neither bound given, the window ends at the current time plus one minute, keeping
        // the seconds: 10:59:30 gives 11:00:30, since the lenient Calendar carries minute 60 into
        // the next hour. The six-argument set leaves the millisecond field unchanged.
        if (req.getStart().equals("0") && req.getEnd().equals("0")) {

            calEnd.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DAY_OF_MONTH), calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE)+1, calNow.get(Calendar.SECOND));    
            
			// Period.forPeriodConstant maps the request's period value to the Period case used by
			// the switch.
			Period p = Period.forPeriodConstant(req.getPeriod());
			
			switch(p){
				
				// Minute and Hour step start back one period from end, next forward one period and
				// before back two: an end of 11:00:30 gives 10:59:30, 11:01:30 and 10:58:30 for
				// Minute.
				case Minute:
					calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE)-1, calEnd.get(Calendar.SECOND));
					calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE)+1, calEnd.get(Calendar.SECOND));
					calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE)-2, calEnd.get(Calendar.SECOND));
					
					break;
				case Hour:
					
					calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY)-1, calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY)+1, calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY)-2, calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					
					break;
				// Daily and the later cases first pass calEnd to
				// LineChartUtil.setEndDateToMinigth, then step start back and next forward by one
				// period from that end.
				case Daily:
					
					LineChartUtil.setEndDateToMinigth(calEnd);
					calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)-1, calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)+1, calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)+2, calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					
					break;
				case Weekly:
					
					LineChartUtil.setEndDateToMinigth(calEnd);
					calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)-7, calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)+7, calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH)+14, calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					
					break;
				// Month arithmetic relies on the lenient Calendar: a January end gives a December
				// start in the prior year, and a day of 31 moved into a 30-day month rolls over to
				// the first of the month after it.
				case Monthly:
					
					LineChartUtil.setEndDateToMinigth(calEnd);
					calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH)-1, calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH)+1, calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH)-2, calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					
					break;
				case Yearly:
					
					LineChartUtil.setEndDateToMinigth(calEnd);
					calStart.set(calEnd.get(Calendar.YEAR) -1, calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calNext.set(calEnd.get(Calendar.YEAR) +1, calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					calBefore.set(calEnd.get(Calendar.YEAR) -2, calEnd.get(Calendar.MONTH), calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
					
					break;
				
	
			}   
        }
        // With no end given, the window starts at calStart and runs one period forward, next ends
        // two periods forward and before starts one period back. When both bounds are "0", this
        // block runs right after the one above and replaces its end, next and before with values
        // derived from the start computed there.
        if (req.getEnd().equals("0")) {

            Period period = Period.forPeriodConstant(req.getPeriod());
					
			switch(period){
						
				case Minute:
					
					// For Minute, a start of 10:00:15 gives end 10:01:15, next 10:02:15 and before
					// 09:59:15.
					calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY), calStart.get(Calendar.MINUTE)+1, calStart.get(Calendar.SECOND));
					calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY), calStart.get(Calendar.MINUTE)+2, calStart.get(Calendar.SECOND));
					calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY), calStart.get(Calendar.MINUTE)-1, calStart.get(Calendar.SECOND));
					
					break;
				case Hour:
					
					calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY)+1, calStart.get(Calendar.MINUTE), calStart.get(Calendar.SECOND));
					calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY)+2, calStart.get(Calendar.MINUTE), calStart.get(Calendar.SECOND));
					calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY)-1, calStart.get(Calendar.MINUTE), calStart.get(Calendar.SECOND));
					
					break;
				case Daily:
					
					// From Daily on, end, next and before are set to 00:00:00 of the target day,
					// while calStart keeps its time of day; the millisecond field is left as it
					// was.
					calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)+1, 0, 0, 0);
					calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)+2, 0, 0, 0);
					calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)-1, 0, 0, 0);
					
					break;
				case Weekly:
					
					calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)+7, 0, 0, 0);
					calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)+14, 0, 0, 0);
					calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH)-7, 0, 0, 0);
					
					break;
				case Monthly:
					
					// Monthly and Yearly shift the month or year field and keep calStart's day of
					// month, so lenient rollover applies as in the first switch.
					calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH)+1, calStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH)+2, calStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH)-1, calStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					
					break;
				case Yearly:
					
					calEnd.set(calStart.get(Calendar.YEAR)+1, calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					calNext.set(calStart.get(Calendar.YEAR)+2, calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
					calBefore.set(calStart.get(Calendar.YEAR)-1, calStart.get(Calendar.MONTH), calStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

					break;
	

			}
        }  
		
		// All four times are sent as epoch milliseconds, and the chart data is built only after
		// every calendar is set.
		LineChartResponse response = new LineChartResponse();
    	
    	response.setStart(calStart.getTime().getTime());
    	response.setEnd(calEnd.getTime().getTime());
    	response.setNext(calNext.getTime().getTime());
    	response.setBefore(calBefore.getTime().getTime());
    	response.setData(LineChartDao.getLineChartList(lineChartRequestContext));
		
		return response;
	} 
}
