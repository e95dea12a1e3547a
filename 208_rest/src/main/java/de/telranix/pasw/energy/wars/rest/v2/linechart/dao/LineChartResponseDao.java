/*
 * Turns a line chart request into a response holding start, end, next and before instants plus the
 * chart data. The four calendars come from a LineChartRequestContext built from the request, and
 * this method adjusts them in place with Calendar.set. A start or end of 0 means that bound is
 * absent. With both present, a zoom is initialized. With neither, the window is anchored to the
 * current time by period. With no end, end, next and before are derived forward from the start.
 * The context is then handed to LineChartDao for the data.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart.dao;

import de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util.LineChartRequestContext;
import de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util.LineChartUtil;
import de.telranix.pasw.energy.wars.rest.v2.linechart.input.LineChartRequest;
import de.telranix.pasw.energy.wars.rest.v2.linechart.output.LineChartResponse;

import java.util.Calendar;

/**
 * This class prepares the output to be displayed on the LineChart.
 */
public class LineChartResponseDao {

	/**
	 * This method returns the response from the LineChart.
	 * 
	 * @param lineChartRequest
	 *            request input for creating the LineChart graph.
	 * @return response for displaying needed LineCharts.
	 */
	public static LineChartResponse getLineChartResponse(LineChartRequest lineChartRequest) {

		LineChartRequestContext lineChartRequestContext = new LineChartRequestContext(lineChartRequest);

		final LineChartRequest req = lineChartRequestContext.getLineChartRequest();

		final Calendar calNow = lineChartRequestContext.getCalNow();
		final Calendar calStart = lineChartRequestContext.getCalStart();
		final Calendar calEnd = lineChartRequestContext.getCalEnd();
		final Calendar calNext = lineChartRequestContext.getCalNext();
		final Calendar calBefore = lineChartRequestContext.getCalBefore();

		// A period has a EnDate
		if (!req.getEnd().equals(0L)) {
			// The explicit end, in epoch milliseconds, is applied before any period logic.
			calEnd.setTimeInMillis(req.getEnd());
		}

		// initialize a Zoom Event
		if (!req.getStart().equals(0L) && !req.getEnd().equals(0L)) {
			// Zoom setup is delegated, and neither block below runs because each requires a zero
			// value.
			LineChartUtil.initZoomEvent(lineChartRequestContext);

		}

		// No EndDate and No StartDate was request. Initialize LineChart with today's
		// date
		if (req.getStart().equals(0L) && req.getEnd().equals(0L)) {

			// End becomes now plus one minute. Calendar.set with these six fields leaves
			// MILLISECOND as it was, and overflowing fields roll over under the default lenient
			// mode; for example, minute 59 plus 1 becomes minute 0 of the next hour.
			calEnd.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DAY_OF_MONTH),
					calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE) + 1, calNow.get(Calendar.SECOND));

			// The period selects the window length. Start, next and before are all read from the
			// new end.
			switch (req.getPeriod()) {

			case Minute: {
				// For example, an end of 10:31:15 gives a start of 10:30:15, next 10:32:15 and
				// before 10:29:15.
				calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE) - 1, calEnd.get(Calendar.SECOND));

				calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE) + 1, calEnd.get(Calendar.SECOND));

				calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE) - 2, calEnd.get(Calendar.SECOND));
			}
			break;

			case Hour: {
				// The same pattern in hours: an end of 14:05 gives a start of 13:05, next 15:05
				// and before 12:05.
				calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY) - 1,
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

				calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY) + 1,
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

				calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY) - 2,
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
			}
			break;
			case Daily: {
				// setEndDateToMinigth adjusts the end first, and every field below is read from
				// that adjusted end.
				LineChartUtil.setEndDateToMinigth(calEnd);

				// Start is one day before the end, and next is one day after it.
				calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH) - 1, calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

				calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH) + 1, calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

				calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH) + 2, calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));
			}
			break;
			case Weekly: {
				LineChartUtil.setEndDateToMinigth(calEnd);

				// A day of month below 1 rolls back into the previous month. For example, an end
				// on March 3 gives a start on February 24 in a non-leap year.
				calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH) - 7, calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

				calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH) + 7, calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

				calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH) + 14, calEnd.get(Calendar.HOUR_OF_DAY),
						calEnd.get(Calendar.MINUTE), calEnd.get(Calendar.SECOND));

			}
			break;

			case Monthly: {
				LineChartUtil.setEndDateToMinigth(calEnd);

				// A month index below 0 rolls into the prior year. Day overflow also rolls: an end
				// on March 31 gives February 31, which becomes March 3 in a non-leap year.
				calStart.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH) - 1,
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
						calEnd.get(Calendar.SECOND));

				calNext.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH) + 1,
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
						calEnd.get(Calendar.SECOND));

				calBefore.set(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH) - 2,
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
						calEnd.get(Calendar.SECOND));
			}
			break;

			case Yearly: {
				LineChartUtil.setEndDateToMinigth(calEnd);

				// Moves back one year. Example: an end in June gives a start in June of the
				// previous year.
				calStart.set(calEnd.get(Calendar.YEAR) - 1, calEnd.get(Calendar.MONTH),
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
						calEnd.get(Calendar.SECOND));

				calNext.set(calEnd.get(Calendar.YEAR) + 1, calEnd.get(Calendar.MONTH) + 1,
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
						calEnd.get(Calendar.SECOND));

				calBefore.set(calEnd.get(Calendar.YEAR) - 2, calEnd.get(Calendar.MONTH) - 2,
						calEnd.get(Calendar.DAY_OF_MONTH), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE),
						calEnd.get(Calendar.SECOND));
			}
			break;

			case Custom: {
				// A custom period cannot be initialized
			}
			break;
			}
		}

		// No EndDate was requested Initialize the EndDate
		if (req.getEnd().equals(0L)) {
			// This block also runs after the both-absent block above. In that case, end, next and
			// before are recomputed from the start chosen there, overwriting the values set there.
			switch (req.getPeriod()) {

			case Minute: {
				// For example, a start of 10:30:15 gives an end of 10:31:15, next 10:32:15 and
				// before 10:29:15.
				calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY),
						calStart.get(Calendar.MINUTE) + 1, calStart.get(Calendar.SECOND));

				calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY),
						calStart.get(Calendar.MINUTE) + 2, calStart.get(Calendar.SECOND));

				calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY),
						calStart.get(Calendar.MINUTE) - 1, calStart.get(Calendar.SECOND));
			}
			break;

			case Hour: {
				calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY) + 1,
						calStart.get(Calendar.MINUTE), calStart.get(Calendar.SECOND));

				calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY) + 2,
						calStart.get(Calendar.MINUTE), calStart.get(Calendar.SECOND));

				calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), calStart.get(Calendar.HOUR_OF_DAY) - 1,
						calStart.get(Calendar.MINUTE), calStart.get(Calendar.SECOND));
			}
			break;

			case Daily: {
				// From here on, the time of day is set to 00:00:00, while milliseconds keep their
				// old value. For example, a start of 5 June 13:20 gives an end of 6 June, next 7
				// June and before 4 June.
				calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH) + 1, 00, 00, 00);

				calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH) + 2, 00, 00, 00);

				calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH) - 1, 00, 00, 00);
			}
			break;

			case Weekly: {
				// Day overflow rolls into the next month. For example, a start on 28 June gives an
				// end on 5 July.
				calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH) + 7, 00, 00, 00);

				calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH) + 14, 00, 00, 00);

				calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH) - 7, 00, 00, 00);
			}
			break;

			case Monthly: {
				// Month overflow keeps the day, so a start on 31 January gives February 31, which
				// rolls to 3 March, or 2 March in a leap year.
				calEnd.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH) + 1,
						calStart.get(Calendar.DAY_OF_MONTH), 00, 00, 00);

				calNext.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH) + 2,
						calStart.get(Calendar.DAY_OF_MONTH), 00, 00, 00);

				calBefore.set(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH) - 1,
						calStart.get(Calendar.DAY_OF_MONTH), 00, 00, 00);

			}
			break;

			case Yearly: {
				// A start on 29 February of a leap year gives an end on 1 March of the following
				// year.
				calEnd.set(calStart.get(Calendar.YEAR) + 1, calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), 00, 00, 00);

				calNext.set(calStart.get(Calendar.YEAR) + 2, calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), 00, 00, 00);

				calBefore.set(calStart.get(Calendar.YEAR) - 1, calStart.get(Calendar.MONTH),
						calStart.get(Calendar.DAY_OF_MONTH), 00, 00, 00);
			}
			break;

			case Custom: {
				// A custom period cannot be initialized
			}
			break;
			}
		}

		LineChartResponse response = new LineChartResponse();

		// All four instants are sent as epoch milliseconds.
		response.setStart(calStart.getTime().getTime());
		response.setEnd(calEnd.getTime().getTime());
		response.setNext(calNext.getTime().getTime());
		response.setBefore(calBefore.getTime().getTime());
		// The chart data is built last, from the same context, after every calendar step above.
		response.setData(LineChartDao.getLineChartList(lineChartRequestContext));

		return response;

	}
}
