/*
 * Reads one date from a JAX-RS request's query parameters and turns it into nanoseconds since the
 * epoch. parseDate, run on every getDateInMillies or getDateInNanos call, reads the date
 * parameter, the optional time zone and anchor, splits the value into format type and text, and
 * hands this object to the Converter registered for that Format. Converters read getDateString and
 * getDateInternal and write back through the setTime methods into m_Nano, which is preset to now
 * or to the anchor's time so relative and named formats have a base. Start or end of span changes
 * how date-only and named values are placed.
 */
package de.telranix.pasw.rest.common.types;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.glassfish.jersey.uri.UriComponent;

public class RestDate {		
	/**
	 * Implementations parse rs.getDateString() and store the result through one of rs's setTime
	 * methods; parseDate wraps anything they throw.
	 */
	public interface Converter {
		void parse(RestDate rs);
	}
	
	/**
	 * Reads the text as a decimal count and multiplies it by m_factor to get nanoseconds, e.g.
	 * 1413763200 with the UTCSEC factor 1000000000 gives 1413763200000000000.
	 */
	private static class UtcConverterImpl implements Converter {
		private long m_factor;
		
		private UtcConverterImpl(long factor) {
			m_factor = factor;
		}
		
		public UtcConverterImpl() {
		}

		public void parse(RestDate rs) {
			// Non-numeric text throws NumberFormatException, which parseDate turns into a
			// RestDateException.
			long utcNano = Long.parseLong(rs.getDateString()) * m_factor;
			rs.setTimeInNano(utcNano);			
		}		
	}

	/**
	 * Accepts a week date like 2014-W43-1 or a calendar date like 2014-10-20, both optional
	 * sections of one pattern.
	 */
	private static class Iso8601ConverterImpl implements Converter {
		public Iso8601ConverterImpl() {
		}
		public void parse(RestDate rs) {
			parseAndSetTimeInMillis(rs, "[Y-'W'w-e][y-M-d]");
		}
	}

	/**
	 * Month/day/year with two- or four-digit year and an optional 12-hour time, e.g. 10/20/2014,
	 * 3:05:00 PM.
	 */
	private static class UsConverterImpl implements Converter {
		public UsConverterImpl() {
		}
		public void parse(RestDate rs) {
			parseAndSetTimeInMillis(rs, "M/d/[yyyy][yy][[,] h:m:s[:SSS][:SS][:S] a]");
		}
	}

	
	/**
	 * Day.month.year with an optional 24-hour time, e.g. 20.10.2014, 13:05:00.
	 */
	private static class EuropeanConverterImpl implements Converter {
		public EuropeanConverterImpl() {
		}

		public void parse(RestDate rs) {
			parseAndSetTimeInMillis(rs, "d.M.[yyyy][yy][[,] H:m:s[:SSS][:SS][:S]]");			
		}
	}

	/**
	 * Resolves a StartEndPoints constant name against the preset time: a start of span takes the
	 * selected start date, an end the selected end date.
	 */
	private static class NamedConverterImpl implements Converter {
		public NamedConverterImpl() {
		}

		public void parse(RestDate rs) {
			StartEndPoints val = StartEndPoints.valueOf(rs.getDateString());
			if (val == null || val == StartEndPoints.Unlimited || val == StartEndPoints.Unlimited) throw new IllegalStateException("Not supported!");			
			
            long endAdjustor = 0;
			if (rs.isStartOfSpan()) {
				rs.setTimeAsDate(TimeTools.getSelectedStartDate((val), rs.getDateInternal()));
			} else {
				long milli = TimeTools.getSelectedEndDate((val), rs.getDateInternal()).getTime();
				// round an end ending in ...999 ms up to the next full second
                if (milli % 1000 == 999) endAdjustor = 1;
				// E.g. an end at 23:59:59.999 is stored as the next day's 00:00:00.000, like
				// date-only ends in parseAndSetTimeInMillis.
				rs.setTimeInMillis(milli + endAdjustor);
			}							
		}
	}

	/**
	 * Names accepted as the type prefix of the date value; Format.valueOf is case-sensitive, so
	 * the prefix must match exactly.
	 */
	enum Format {			
		ISO8601, EUROPEAN, US, UTC, UTCSEC, UTCNANO, NAMED, RELATIVE
	}
	
	/**
	 * One shared converter per Format; the assert below, when assertions are enabled, checks that
	 * no constant lacks an entry.
	 */
	private static final Map<Format, Converter> g_formatReader = new EnumMap(Format.class);
	
	static {
	  // Factors convert seconds, milliseconds and nanoseconds into nanoseconds.
	  g_formatReader.put(Format.UTCSEC, new UtcConverterImpl(1000000000L));
	  g_formatReader.put(Format.UTC, new UtcConverterImpl(1000000L));
      g_formatReader.put(Format.UTCNANO, new UtcConverterImpl(1L));
	  g_formatReader.put(Format.ISO8601, new Iso8601ConverterImpl());
	  g_formatReader.put(Format.EUROPEAN, new EuropeanConverterImpl());
	  g_formatReader.put(Format.US, new UsConverterImpl());
	  g_formatReader.put(Format.RELATIVE, new RelativeConverterImpl());
	  g_formatReader.put(Format.NAMED, new NamedConverterImpl());
	  
	  EnumSet<Format> all = EnumSet.allOf(RestDate.Format.class);
	  assert all.equals(g_formatReader.keySet()) : "Not all formater are set!";
	}

    private final UriInfo m_Ctx;
	/**
	 * Query parameter names; subclasses replace the date name and RestDateAnchor sets the anchor
	 * name to null.
	 */
	private String m_ParamNameDate = "date";
	private String m_ParamNameTimeZone = "timezone";
	private String m_ParamNameAnchor = "anchor";
	
	private boolean m_StartOfSpan = true;
	
	/**
	 * Result in nanoseconds since the epoch; null until a setTime method runs, which toString
	 * checks.
	 */
	private Long m_Nano = null;
	private String m_ParamValueDate;
	/**
	 * Value text after the type prefix, handed to converters through getDateString.
	 */
	private String m_ParamDate;
	private String m_ParamType;
	/**
	 * Set by parseDate before any converter runs; getDateInternal and the pattern converters
	 * depend on it.
	 */
	private TimeZone m_TimeZone;

	public RestDate(UriInfo ctx) {
		m_Ctx = ctx;
	}

	/**
	 * Returns the first value for key, query-decoded, or null when the key is absent or has no
	 * values.
	 */
	private static String getFirstParam(MultivaluedMap<String, String> queryParams, String key) {
		List<String> list = queryParams.get(key);
		String ret;
		if (list == null || list.size() < 1) {
			ret = null;
		} else {
			ret = list.get(0);
			if (ret != null) {
				ret = UriComponent.decode(ret, UriComponent.Type.QUERY_PARAM);
			}
		}
		return ret;
	}
	
	/**
	 * Builds a formatter from pattern, defaults any missing time fields to zero, parses in the
	 * request's zone and stores the instant in milliseconds.
	 */
	private static void parseAndSetTimeInMillis(RestDate rs, String pattern) {
		DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
		 
		// Patterns with AM/PM take their hour from the 12-hour fields, so those are defaulted
		// instead of HOUR_OF_DAY.
		boolean containsAMPMPattern = pattern.indexOf("a") > 0;
		 
		formatterBuilder = formatterBuilder.appendPattern(pattern);
		if (containsAMPMPattern) {
		 formatterBuilder = formatterBuilder.parseDefaulting(ChronoField.CLOCK_HOUR_OF_AMPM, 0).parseDefaulting(ChronoField.AMPM_OF_DAY, 0);
		} else {
		 formatterBuilder = formatterBuilder.parseDefaulting(ChronoField.HOUR_OF_DAY, 0);
		}
		DateTimeFormatter dateTimeFormatter = formatterBuilder.parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0).parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0).parseDefaulting(ChronoField.NANO_OF_SECOND, 0).toFormatter().withZone(rs.m_TimeZone.toZoneId());
		 
		String dateString = rs.getDateString();
		// A colon marks an explicit time; only without one is an end date moved to the next
		// midnight.
		boolean timeContained = dateString.indexOf(":") > 0;
		 
		// Lower-case am/pm are upper-cased because the formatter matches text case-sensitively by
		// default.
		TemporalAccessor temporalAccessor = dateTimeFormatter.parse(dateString.replaceAll("am", "AM").replaceAll("pm", "PM"));
		// Instant.from can resolve because withZone supplied the zone.
		Instant instant = Instant.from(temporalAccessor);
		 
		// an end date without time covers the whole day
		// Example: end=2014-10-20 gives 2014-10-21 00:00.
		rs.setTimeInMillis(((!rs.isStartOfSpan() && !timeContained) ? instant.atZone(rs.m_TimeZone.toZoneId()).plusDays(1).toInstant() : instant).toEpochMilli());
	}  

	public void setTimeInNano(Long nano) {
		m_Nano = nano;
	}

	public void setTimeAsCalendar(Calendar cal) {
		// Milliseconds times 1000000 give nanoseconds, so sub-millisecond digits are always zero
		// here.
		m_Nano = cal.getTimeInMillis() * 1000000L;
	}

	public void setTimeAsDate(Date date) {
		m_Nano = date.getTime() * 1000000L;
	}

	public void setTimeInMillis(long time) {
		m_Nano = time * 1000000L;
	}
	
	String getDateString() {
		return m_ParamDate;
	}

	/**
	 * Builds a fresh calendar on each call, so converters may change it freely; m_Nano is
	 * truncated to milliseconds and m_TimeZone must already be set.
	 */
	public Calendar getDateInternal() {
        Locale localeFromUser = ServerLkp.lookup(ILocaleProvider.class).getLocale();
		Calendar ret = Calendar.getInstance(localeFromUser);
		ret.setTimeInMillis(m_Nano/1000000);
		ret.setTimeZone(m_TimeZone);
		
		return ret;
	}

	public long getDateInMillies() {
		// Reparses the query on each call, so changed parameter names take effect on the next
		// call.
		parseDate();
		return m_Nano/1000000;
	}

	public long getDateInNanos() {
		parseDate();
		return m_Nano;
	}

	public String getParamNameDate() {
		return m_ParamNameDate;
	}

	public void setParamNameDate(String paramNameDate) {
		m_ParamNameDate = paramNameDate;
	}

	public String getParamNameTimeZone() {
		return m_ParamNameTimeZone;
	}

	public void setParamNameTimeZone(String paramNameTimeZone) {
		m_ParamNameTimeZone = paramNameTimeZone;
	}

	public String getParamValueDate() {
		return m_ParamValueDate;
	}

	public void setParamValueDate(String paramValueDate) {
		m_ParamValueDate = paramValueDate;
	}

	public boolean isStartOfSpan() {
		return m_StartOfSpan;
	}

	public void setStartOfSpan(boolean startOfSpan) {
		m_StartOfSpan = startOfSpan;
	}

	public String getParamNameAnchor() {
		return m_ParamNameAnchor;
	}

	public void setParamNameAnchor(String paramNameAnchor) {
		m_ParamNameAnchor = paramNameAnchor;
	}

	private void parseDate() {
		MultivaluedMap<String, String> queryParams = m_Ctx.getQueryParameters();

		m_ParamValueDate = getFirstParam(queryParams, m_ParamNameDate);
		// A missing parameter raises IllegalStateException rather than RestDateException.
		if (m_ParamValueDate == null)
			throw new IllegalStateException("Param '" + m_ParamNameDate + "' must be in query for " + getClass().getSimpleName());

		String timeZone = getFirstParam(queryParams, m_ParamNameTimeZone);
		if (timeZone != null) {
			// TimeZone.getTimeZone yields GMT for an unknown ID instead of failing.
			m_TimeZone = TimeZone.getTimeZone(timeZone);
		} else {
			m_TimeZone = TimeZone.getDefault();
		}
		
        Locale localeFromUser = ServerLkp.lookup(ILocaleProvider.class).getLocale();
        // Presets m_Nano to now so relative and named values shift from the current time.
        setTimeInMillis(Calendar.getInstance(m_TimeZone, localeFromUser).getTimeInMillis());

        // relative and named dates are based on the anchor date if one is given
        String anchor = (m_ParamNameAnchor != null) ? getFirstParam(queryParams, m_ParamNameAnchor) : null;
		if (anchor != null) {
			// The anchor is parsed as its own RestDate; RestDateAnchor clears its anchor name, so
			// this does not recurse.
			RestDate anchorDate = new RestDateAnchor(m_Ctx);
			setTimeInMillis(anchorDate.getDateInMillies());			
		}
		
		// value is either "text" (ISO8601) or "type_text"
		String[] split = m_ParamValueDate.split("_");
		// Only the first underscore separates type from text, e.g. "A_b_c" gives type "A" and text
		// "b_c"; a trailing underscore is dropped by split, so "US_" is read as ISO8601 text "US".
		if (split.length>2) split = new String[] {split[0], m_ParamValueDate.substring(split[0].length()+1)};
		switch (split.length) {
		case 1:
			m_ParamDate = split[0];
			m_ParamType = Format.ISO8601.name();
			break;
		case 2:
			m_ParamDate = split[1];
			m_ParamType = split[0];
			break;
		// Reached only for values made of underscores alone, which split turns into an empty
		// array.
		default:			
			throw new RestDateException("Param '" + m_ParamNameDate + "' must have format " + "type|text" + " or " + "text" + " for " + getClass().getSimpleName());
		}
		
		try {
			Format enumType = Format.valueOf(m_ParamType);
			Converter conv = g_formatReader.get(enumType);
			try {
				// Converter failures, including IllegalArgumentException, become a
				// RestDateException here, an Error, so the outer catch sees only unknown type
				// names.
				conv.parse(this);
			} catch (Exception e) {
				throw new RestDateException("Convert failed for format " + enumType.name() + ":" + e.getMessage(), e);
			}
		} catch (IllegalArgumentException e) {
			String errorMsg = "time format " + m_ParamType + " is unkown.";
			throw new RestDateException(errorMsg, e);
		}
		
	}


	
	/**
	 * Shows the parameter name and the stored time in GMT without parsing, or null before any
	 * getter has run.
	 */
	@Override
	public String toString() {
        DateFormat df = SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        
		StringBuilder sb = new StringBuilder(m_ParamNameDate);
		sb.append('=');
		if (m_Nano == null) sb.append("null");
		else sb.append(df.format(getDateInternal().getTime()));
		sb.append("-").append(super.toString());
		return sb.toString();
	}
	
	

}
