/*
 * Each constant pairs the outer date scale that one report period spans with the inner scale it is
 * split into, plus a step count and a format pattern. Callers take getOuter and getInner to build
 * period and slot ranges, use formatValue to turn a period's start time into its caption, and use
 * getTranslation for the localized mode name.
 */
package de.telranix.pasw.reporting.impl.energyoverview.structures;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum EnergyOverviewModeEnum {
	Year(DateScaleEnum.Year, DateScaleEnum.Month, 1, "%tY"),
	Month(DateScaleEnum.Month, DateScaleEnum.Day, 1, "%1$tB %1$tY"),
	Week(DateScaleEnum.Week, DateScaleEnum.Day, 1, "%1$s%2$02d %3$tY"),
	Day(DateScaleEnum.Day, DateScaleEnum.Hour, 1, "%1$td.%1$tm.%1$tY"),
	/**
	 * Day15Min shares Day's outer scale and caption pattern but splits the day into 15-minute
	 * slots, and it is the only mode whose step is not 1.
	 */
	Day15Min(DateScaleEnum.Day, DateScaleEnum.Minute15, 8, "%1$td.%1$tm.%1$tY");
	;

	private final DateScaleEnum m_Outer;
	private final DateScaleEnum m_Inner;
	private final int m_Step;
	private final String m_Format;

	EnergyOverviewModeEnum(DateScaleEnum outer, DateScaleEnum inner, int step, String format) {
		m_Outer = outer;
		m_Inner = inner;
		m_Step = step;
		m_Format = format;
	}

	public String formatValue(long time) {
		String result;
		switch(this) {
		case Week:
			Calendar cal = Calendar.getInstance(TimeZone.getDefault());
			// Times arrive in units 1,000,000 times finer than milliseconds, so they are divided
			// down for Calendar and multiplied back up before DateScaleEnum.roundUp.
			cal.setTimeInMillis(time / 1000  / 1000);
			Logger.getLogger(EnergyOverviewModeEnum.class.getName()).log(Level.FINE, "*** Time: {0}", cal.getTime());
			// For the 1st week of the year (per get(Calendar.WEEK_OF_YEAR)) the date is moved to shortly before
			// the end of that week, so the displayed year belongs to the week. All other weeks stay unchanged.
			if(cal.get(Calendar.WEEK_OF_YEAR) == 1) {
				long endofWeek = DateScaleEnum.roundUp(DateScaleEnum.Week, cal.getTimeInMillis() * 1000  * 1000);
				// Step back 200ms from the end of the week
				cal.setTimeInMillis(endofWeek / 1000  / 1000);
				cal.add(Calendar.MILLISECOND, -200);
				Logger.getLogger(EnergyOverviewModeEnum.class.getName())
						.log(Level.FINE, "*** Adjusting date for 1st week of year: {0}", cal.getTime());
			}
			// The Week pattern takes three arguments: the localized label, the week number
			// zero-padded to two digits (week 5 gives 05) and the year, read from the possibly
			// shifted milliseconds.
			result = String.format(getFormat(), NbBundle.getMessage(EnergyOverview.class, "EnergyValues.CalendarWeek")
					,cal.get(Calendar.WEEK_OF_YEAR)
					,cal.getTimeInMillis());
			break;
		default:
			// The other patterns use only %t conversions, which accept a Long as milliseconds
			// since the epoch.
			result = String.format(getFormat(), time / 1000  / 1000);
			break;
		}
		return result;
	}

	public String getTranslation() {
		// The bundle key is built from the constant name, so Day15Min reads
		// EnergyValues.Day15Min.Res.
		return NbBundle.getMessage(EnergyOverview.class, String.format("EnergyValues.%s.Res", this.name()));
	}

	public DateScaleEnum getOuter() {
		return m_Outer;
	}

	public DateScaleEnum getInner() {
		return m_Inner;
	}

	public int getStep() {
		return m_Step;
	}

	public String getFormat() {
		return m_Format;
	}

}
