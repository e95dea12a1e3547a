/*
 * Enumerates the selectable time bases, each holding its length in seconds, with -1 marking the
 * user-defined entry. A static map from seconds to constant is built once when the class loads.
 * convertTimeBase2TimeBaseValue uses it to turn a raw seconds value back into a constant, and the
 * display string is the localized toString label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum TimeBaseValues implements ITimeBaseValues {
	TIMEBASE_5SEC(5),
	TIMEBASE_10SEC(10),
	TIMEBASE_15SEC(15),
	TIMEBASE_30SEC(30),
	TIMEBASE_60SEC(60),
	TIMEBASE_2MIN(2*60),
	TIMEBASE_5MIN(5*60),
	TIMEBASE_8MIN(8*60),
	TIMEBASE_10MIN(10*60),
	TIMEBASE_15MIN(15*60),
	TIMEBASE_30MIN(30*60),
	TIMEBASE_60MIN(60*60),
	/**
	 * The -1 is never looked up, because convertTimeBase2TimeBaseValue rejects negative input
	 * before it reaches the map.
	 */
	TIMEBASE_USRDEFINED(-1),
	/**
	 * This entry follows the user-defined one, so ordinal order does not rise with the number of
	 * seconds.
	 */
	TIMEBASE_1SEC(1);

	private final int m_TimeBase;

	private TimeBaseValues(int timebase) {
		m_TimeBase = timebase;
	}

	@Override
	public String toString() {
		String keyI18N = "TimeBaseValues." + name();
		String retI18N;
		try {
			retI18N = NbBundle.getMessage(TimeBaseValues.class, keyI18N);
		} catch (MissingResourceException e) {
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return retI18N != null ? retI18N : keyI18N;
	}

	public int getTimeBase() {
		return m_TimeBase;
	}

	private static final Map<Integer, TimeBaseValues> TIMEBASE2ITEM;
	static {
		// The keys come from getTimeBase. If two constants shared a seconds value, the later one
		// would overwrite the earlier; the listed values are all distinct.
		Map<Integer, TimeBaseValues> tbMap = new HashMap<Integer, TimeBaseValues>(TimeBaseValues.values().length);
		for(TimeBaseValues tbVal : TimeBaseValues.values()) {
			tbMap.put(tbVal.getTimeBase(), tbVal);
		}
		TIMEBASE2ITEM = Collections.unmodifiableMap(tbMap);
	}

	public static TimeBaseValues convertTimeBase2TimeBaseValue(int timebase) {
		// For example, 120 maps to TIMEBASE_2MIN, while 7 or -1 find nothing and fall back to
		// TIMEBASE_USRDEFINED.
		TimeBaseValues resultTemp = timebase < 0 ? null : TimeBaseValues.TIMEBASE2ITEM.get(Integer.valueOf(timebase));
		return resultTemp == null ? TIMEBASE_USRDEFINED : resultTemp;
	}

	@Override
	public String getIDString() {
		return this.name();
	}

	@Override
	public String getDisplayString() {
		return this.toString();
	}

}
