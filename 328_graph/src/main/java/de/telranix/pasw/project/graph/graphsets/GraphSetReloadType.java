/*
 * Lists the intervals a graph set can be reloaded for. Every constant except ReloadNone is tied to
 * a StartEndPoints value. Three constants keep an older configuration name, which
 * ReloadTypeNameConverter maps back to the current enum name. Start and end times come from
 * TimeTools, applied to a fresh calendar, and are scaled from milliseconds to nanoseconds.
 */
package de.telranix.pasw.project.graph.graphsets;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeTools;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Optional;
import java.util.function.BiFunction;

@SuppressWarnings("ConstantNaming")
public enum GraphSetReloadType
{
	ReloadNone(null, "NO_RELOAD"),
	ReloadToday(StartEndPoints.Today),
	ReloadYesterday(StartEndPoints.Yesterday, "RELOAD_DAY"),
	ReloadDayBeforeYesterday(StartEndPoints.DayBeforeYesterday),
	ReloadThisWeek(StartEndPoints.ThisWeek),
	ReloadLastWeek(StartEndPoints.LastWeek, "RELOAD_WEEK"),
	ReloadLastSevenDays(StartEndPoints.LastSevenDays),
	ReloadWeekBeforeLastWeek(StartEndPoints.WeekBeforeLastWeek),
	ReloadThisMonth(StartEndPoints.ThisMonth),
	ReloadLastMonth(StartEndPoints.LastMonth, "RELOAD_MONTH"),
	ReloadLastThirtyDays(StartEndPoints.LastThirtyDays),
	ReloadMonthBeforeLastMonth(StartEndPoints.MonthBeforeLastMonth),
	ReloadThisQuarter(StartEndPoints.ThisQuarter),
	ReloadLastQuarter(StartEndPoints.LastQuarter),
	ReloadQuarterBeforeLastQuarter(StartEndPoints.QuarterBeforeLastQuarter),
	ReloadThisYear(StartEndPoints.ThisYear),
	ReloadLastYear(StartEndPoints.LastYear),
	ReloadYearBeforeLastYear(StartEndPoints.YearBeforeLastYear);

	private final StartEndPoints m_StartEndPoint;
	private final String         m_NameVersion1;		// alter Name in Konfigurationsdateien

	/**
	 * NO_RELOAD is the public default alias. The three private aliases back getReloadDay,
	 * getReloadWeek and getReloadMonth and point at the constants that carry old names.
	 */
	public static final GraphSetReloadType NO_RELOAD     = GraphSetReloadType.ReloadNone;
	private static final GraphSetReloadType RELOAD_DAY   = GraphSetReloadType.ReloadYesterday;
	private static final GraphSetReloadType RELOAD_WEEK  = GraphSetReloadType.ReloadLastWeek;
	private static final GraphSetReloadType RELOAD_MONTH = GraphSetReloadType.ReloadLastMonth;

	private GraphSetReloadType(StartEndPoints startEndPoint)
	{
		this(startEndPoint, null);
	}

	private GraphSetReloadType(StartEndPoints startEndPoint, String nameVersion1)
	{
		m_StartEndPoint = startEndPoint;
		m_NameVersion1  = nameVersion1;
	}

	/**
	 * Key of the configuration attribute under which the reload type name is stored.
	 */
	public static String getConfName()
	{
		return "Reload";
	}

	/**
	 * Gibt die Bezeichnung des Intervalls für die Anzeige zurück.
	 *
	 * @return Bezeichnung
	 */
	public String getDisplayString()
	{
	    // ReloadNone has no StartEndPoints, so it gets the separate NO_RELOAD text. Every other
	    // constant puts its interval's toString into the prefix message.
	    return ReloadNone.equals(this) ? Bundle.GraphSetReloadType_NO_RELOAD() : Bundle.GraphSetReloadType_SelectionPrefix(m_StartEndPoint.toString());
	}

	@Override
	public String toString()
	{
		// Yields for example "GraphSetReloadType.ReloadToday", not display text; the save dialog
		// shows getDisplayString instead.
		return String.format("%s.%s", getClass().getSimpleName(), name());    //NOI18N
	}

	public String getNameVersion1()
	{
		return m_NameVersion1;
	}

	public StartEndPoints getStartEndPoint()
	{
		return m_StartEndPoint;
	}

	public long getStartTime()
	{
		return calcTime(TimeTools::getSelectedStartDate);
	}

	public long getEndTime()
	{
		return calcTime(TimeTools::getSelectedEndDate);
	}

	private long calcTime(BiFunction<StartEndPoints, Calendar, Date> timeFunc)
	{
		Calendar calendar    = new GregorianCalendar();
		// Without a StartEndPoints, as for ReloadNone, the new calendar's current time is used.
		// Otherwise timeFunc derives the start or end date from the interval and that calendar.
		long     resultInMSec = Optional.ofNullable(m_StartEndPoint).map(startend -> timeFunc.apply(startend, calendar)).map(Date::getTime).orElseGet(calendar::getTimeInMillis);
		// Date.getTime is in milliseconds, so multiplying by 1,000,000 gives nanoseconds; for
		// example 1,000 ms becomes 1,000,000,000.
		return (resultInMSec * 1000000);
	}

	public static GraphSetReloadType getReloadDay()
	{
		return RELOAD_DAY;
	}

	public static GraphSetReloadType getReloadWeek()
	{
		return RELOAD_WEEK;
	}

	public static GraphSetReloadType getReloadMonth()
	{
		return RELOAD_MONTH;
	}
}
