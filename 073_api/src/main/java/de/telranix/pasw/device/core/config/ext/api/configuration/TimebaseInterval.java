/*
 * Holds a time base in seconds as a count of a single unit. The constructor picks hours or minutes
 * when that unit divides the value exactly with a count above one, and getTimeBase converts back
 * through scaleTimeBase. The nested unit enum supplies localized labels. equals compares the
 * converted second values.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.EnumSet;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public class TimebaseInterval implements Cloneable {

	/**
	 * The same EnumSet instance is returned to every caller, so callers must treat it as
	 * read-only.
	 */
	private static final Set<TimeBaseUnitEnum> TIMEBASEUNITS = EnumSet.allOf(TimeBaseUnitEnum.class);

	public static enum TimeBaseUnitEnum {
		TIMEBASEUNIT_SEC,
		TIMEBASEUNIT_MIN,
		TIMEBASEUNIT_HOUR;

		@Override
		public String toString() {
			// The label comes from the bundle of the outer class. A missing key is logged and the
			// key itself is shown.
			String keyI18N = "RecordingConfig3.TimeBaseUnit." + name();
			String retI18N;
			try {
				retI18N = NbBundle.getMessage(TimebaseInterval.class, keyI18N);
			} catch (MissingResourceException e) {
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N != null ? retI18N : keyI18N;
		}
	}

	public static Set<TimeBaseUnitEnum> getTimeBaseUnits() {
		return TIMEBASEUNITS;
	}

	private int m_UnitCount = 0;
	private TimeBaseUnitEnum m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_SEC;

	public TimebaseInterval(int timebase) {
		// Traces: 7200 gives 2 hours. 3600 gives 60 minutes, because a count of one hour fails the
		// check. 60 gives 60 seconds. 90 gives 90 seconds. 0 and negative values always stay in
		// seconds.
		if(((timebase % 3600) == 0) && ((timebase / 3600) > 1)) {
			//Stunden
			m_UnitCount = timebase / 3600;
			m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_HOUR;
		} else if((timebase % 60) == 0 && (timebase / 60) > 1) {
			//Minuten
			m_UnitCount = timebase / 60;
			m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_MIN;
		} else {
			//Sekunden
			m_UnitCount = timebase;
			m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_SEC;
		}
	}

	public TimeBaseUnitEnum getTimeBaseUnitEnum() {
		return m_TimeBaseUnitEnum;
	}

	public int getUnitsCount() {
		return m_UnitCount;
	}

	public int getTimeBase() {
		return TimebaseInterval.scaleTimeBase(getUnitsCount(),getTimeBaseUnitEnum());
	}

	/**
	 * Rechnet einen Zeitbasis-Wert in eine Grundlagenzeitbasis (Sekunden) um.
	 * Dabei wird der Wert, welcher die aktuelle Zeitbasis (TimeBaseUnitEnum) angibt
	 * behandelt und der Wert in Sekunden zurückgegeben.
	 *
	 * @param timebase der Wert, der umgerechnet werden soll.
	 * @param timeBaseUnit (TimeBaseUnitEnum) die Zeitbasis die gelesen werden soll.
	 * @return den Wert in Sekunden.
	 */
	public static int scaleTimeBase(int timebase, Object timeBaseUnit){
		// A unit that is neither hours nor minutes, including null or an object of another type,
		// leaves the value unchanged. The products wrap on int overflow, e.g. for hour counts
		// above 596523.
		int result = timebase;
		if(TimeBaseUnitEnum.TIMEBASEUNIT_HOUR.equals(timeBaseUnit)) {
			//wenn Stunden angegeben sind
			result = timebase * 3600;
		} else if(TimeBaseUnitEnum.TIMEBASEUNIT_MIN.equals(timeBaseUnit)) {
			//wenn Minuten angegeben sind
			result = timebase * 60;
		}
		return result;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone already copies both fields, and the unit is an immutable enum constant, so
		// the copy shares no mutable state with the original.
		TimebaseInterval result = (TimebaseInterval)super.clone();
		result.m_UnitCount = m_UnitCount;
		result.m_TimeBaseUnitEnum = m_TimeBaseUnitEnum;

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = obj != null;
		// The check needs an exact class match, so an instance of a subclass never equals a plain
		// TimebaseInterval.
		result = result && this.getClass() == obj.getClass();
		if(result){
			final TimebaseInterval other = (TimebaseInterval)obj;
			// Both sides are compared in seconds through scaleTimeBase, e.g. 2 hours gives 7200 on
			// each side.
			final int timebase1 = this.getTimeBase();
			final int timebase2 = other.getTimeBase();
			result = timebase1 == timebase2;
		}
		return result;
	}

	@Override
	public int hashCode() {
		// The hash mixes the count and the unit with the multiplier 97, starting from 5.
		int hash = 5;
		hash = 97 * hash + m_UnitCount;
		hash = 97 * hash + (m_TimeBaseUnitEnum != null ? m_TimeBaseUnitEnum.hashCode() : 0);
		return hash;
	}

}
