/*
 * Keeps the averaging time of each value group (voltage, current, power and energy) as an Element,
 * and moves those times between this configuration and the meter over Modbus. Loading reads
 * position codes at addresses 57 and 73 and turns each one into a TimeBaseValues through
 * AVGTIMELIST. Saving turns the current values back into codes and writes them to the same
 * addresses. Codes outside the list, and times not in it, both fall back to the 15 minute setting.
 * Only voltage, current and power are loaded or saved.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.configuration.impl.BaseAverageTimesConfiguration;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AverageTimesConfiguration extends BaseAverageTimesConfiguration {
	/**
	 * getValueGroups offers these groups; ENERGY has an element but is not listed here.
	 */
	private static final Set<ValueGroup> VALUEGROUPS;
	static {
		final Set<ValueGroup> valuegroups = EnumSet.of(ValueGroup.VOLTAGE, ValueGroup.CURRENT, ValueGroup.POWER);
		VALUEGROUPS = Collections.unmodifiableSet(valuegroups);
	}

	private static final Set<TimeBaseValues> AVGTIMES;
	private static final Set<TimeBaseValues> AVGTIMES_ENERGY;

	static {
		// The TreeSet keeps the choices in the enum's natural order. These seven times apply to
		// every group except energy, which may only use 60 minutes.
		final Set<TimeBaseValues> myset = new TreeSet<TimeBaseValues>();
		myset.add(TimeBaseValues.TIMEBASE_5SEC);
		myset.add(TimeBaseValues.TIMEBASE_10SEC);
		myset.add(TimeBaseValues.TIMEBASE_30SEC);
		myset.add(TimeBaseValues.TIMEBASE_60SEC);
		myset.add(TimeBaseValues.TIMEBASE_5MIN);
		myset.add(TimeBaseValues.TIMEBASE_8MIN);
		myset.add(TimeBaseValues.TIMEBASE_15MIN);

		AVGTIMES = Collections.unmodifiableSet(myset);

		final Set<TimeBaseValues> myset2 = new TreeSet<TimeBaseValues>();
		myset2.add(TimeBaseValues.TIMEBASE_60MIN);

		AVGTIMES_ENERGY = Collections.unmodifiableSet(myset2);

	}
	private static final List<TimeBaseValues> AVGTIMELIST;

	static {
		// A time's position in this list is the code the device stores: code 0 is 5 seconds and
		// code 6 is 15 minutes. Reordering the list changes which time each code means.
		AVGTIMELIST = new ArrayList<TimeBaseValues>(7);
		AVGTIMELIST.add(0, TimeBaseValues.TIMEBASE_5SEC);
		AVGTIMELIST.add(1, TimeBaseValues.TIMEBASE_10SEC);
		AVGTIMELIST.add(2, TimeBaseValues.TIMEBASE_30SEC);
		AVGTIMELIST.add(3, TimeBaseValues.TIMEBASE_60SEC);
		AVGTIMELIST.add(4, TimeBaseValues.TIMEBASE_5MIN);
                AVGTIMELIST.add(5, TimeBaseValues.TIMEBASE_8MIN);
		AVGTIMELIST.add(6, TimeBaseValues.TIMEBASE_15MIN);
	}
	private final Map<ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes = new HashMap<ValueGroup, Element<TimeBaseValues>>();

	public AverageTimesConfiguration() {
		super();
		Element<TimeBaseValues> ele = null;

		// Each element is registered under a name such as AVGTIMEVOLTAGE. The default is set first
		// because the initial value is copied from it.
		ele = new Element<TimeBaseValues>("AVGTIME" + ValueGroup.VOLTAGE.name(), this.getPropertyChangeSupport());
		m_MapValueGroup2AvgTimes.put(ValueGroup.VOLTAGE, ele);
		putElement(ele.getName(), ele);
		ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		ele.setInitialValue(ele.getDefaultValue());

		ele = new Element<TimeBaseValues>("AVGTIME" + ValueGroup.CURRENT.name(), this.getPropertyChangeSupport());
		m_MapValueGroup2AvgTimes.put(ValueGroup.CURRENT, ele);
		putElement(ele.getName(), ele);
		ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		ele.setInitialValue(ele.getDefaultValue());

		ele = new Element<TimeBaseValues>("AVGTIME" + ValueGroup.POWER.name(), this.getPropertyChangeSupport());
		m_MapValueGroup2AvgTimes.put(ValueGroup.POWER, ele);
		putElement(ele.getName(), ele);
		ele.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		ele.setInitialValue(ele.getDefaultValue());

		ele = new Element<TimeBaseValues>("AVGTIME" + ValueGroup.ENERGY.name(), this.getPropertyChangeSupport());
		m_MapValueGroup2AvgTimes.put(ValueGroup.ENERGY, ele);
		putElement(ele.getName(), ele);
		ele.setDefaultValue(TimeBaseValues.TIMEBASE_60MIN);
		ele.setInitialValue(ele.getDefaultValue());
	}

	@Override
	public boolean validate(IConfigurationItem confItem) {
		// Only the item's type is checked: any IAverageTimesConfiguration passes and anything else
		// throws.
		Boolean result = true;
		if (!(confItem instanceof IAverageTimesConfiguration)) {
			throw new IllegalArgumentException("Must be of Type '" + IAverageTimesConfiguration.class.getSimpleName() + "'");
		}
		return result;
	}

	@Override
	public Collection<ValueGroup> getValueGroups() {
		return VALUEGROUPS;
	}

	@Override
	public Set<TimeBaseValues> getAverageTimes(ValueGroup valuegroup) {
		Set<TimeBaseValues> result;
		if (ValueGroup.ENERGY.equals(valuegroup)) {
			result = AVGTIMES_ENERGY;
		} else {
			result = AVGTIMES;
		}
		return result;
	}

	@Override
	public Element<TimeBaseValues> getAverageTime(ValueGroup valuegroup) {
		return m_MapValueGroup2AvgTimes.get(valuegroup);
	}

	public Integer getAverageTimeValue(ValueGroup valuegroup) {
		Integer result = null;
		// Needs an element with a non-null value for the group, otherwise a NullPointerException
		// follows. It returns that time's base as given by getTimeBase.
		TimeBaseValues avgtime = getAverageTime(valuegroup).getValue();
		result = avgtime.getTimeBase();
		return result;
	}

	private static TimeBaseValues avgtimeindex2avgtime(int index) {
		TimeBaseValues result = null;
		// For example, index 4 gives TIMEBASE_5MIN, while index 7, or a byte read as -1, gives
		// TIMEBASE_15MIN.
		if ((index >= 0) && (index < AVGTIMELIST.size())) {
			result = AVGTIMELIST.get(index);
		} else {
			result = TimeBaseValues.TIMEBASE_15MIN;
		}
		return result;
	}

	private static int avgtime2avgtimeindex(TimeBaseValues avgtime) {
		int result = 0;
		// For example, TIMEBASE_60MIN is not in the list, so it becomes 6, the code for 15
		// minutes.
		if (AVGTIMELIST.contains(avgtime)) {
			result = AVGTIMELIST.indexOf(avgtime);
		} else {
			result = AVGTIMELIST.indexOf(TimeBaseValues.TIMEBASE_15MIN);
		}
		return result;

	}

	public static void loadAverageTimesConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
		if (config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
			IAverageTimesConfiguration avgtimesconfig = config.getConfigurationItem(IAverageTimesConfiguration.class);
			// The buffer is reset and limited to 4 bytes, which are the two 16-bit words at
			// address 57: the first holds the current code and the second the power code.
			inbuffer.clear();
			inbuffer.limit(4);
			modbusService.readData((short) 57, inbuffer, null);
			// Absolute gets of bytes 1 and 3 take the second byte of each word, matching the
			// putShort offsets 0 and 2 used when saving. In big-endian order that is the low byte,
			// and a byte above 127 reads as negative and so falls back to 15 minutes.
			int avgtimeindex = inbuffer.get(1);
			TimeBaseValues avgtime = avgtimeindex2avgtime(avgtimeindex);
			// Only initial values are set here, while saving reads each element's getValue.
			avgtimesconfig.getAverageTime(ValueGroup.CURRENT).setInitialValue(avgtime);

			avgtimeindex = inbuffer.get(3);
			avgtime = avgtimeindex2avgtime(avgtimeindex);
			avgtimesconfig.getAverageTime(ValueGroup.POWER).setInitialValue(avgtime);


			inbuffer.clear();
			inbuffer.limit(2);
			// Address 73 holds a single word with the voltage code.
			modbusService.readData((short) 73, inbuffer, null);
			avgtimeindex = inbuffer.get(1);
			avgtime = avgtimeindex2avgtime(avgtimeindex);
			avgtimesconfig.getAverageTime(ValueGroup.VOLTAGE).setInitialValue(avgtime);
		}
	}

	public static void saveAverageTimesConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
		if (config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
			IAverageTimesConfiguration avgtimesconfig = config.getConfigurationItem(IAverageTimesConfiguration.class);

			outbuffer.clear();
			outbuffer.limit(4);
			TimeBaseValues avgtime = avgtimesconfig.getAverageTime(ValueGroup.CURRENT).getValue();
			int avgtimeindex = avgtime2avgtimeindex(avgtime);
			// putShort with an index leaves the position at 0 and the limit at 4 for sendData.
			outbuffer.putShort(0, (short) avgtimeindex);

			avgtime = avgtimesconfig.getAverageTime(ValueGroup.POWER).getValue();
			avgtimeindex = avgtime2avgtimeindex(avgtime);
			outbuffer.putShort(2, (short) avgtimeindex);

			modbusService.sendData((short) 57, outbuffer, null);


			outbuffer.clear();
			outbuffer.limit(2);
			avgtime = avgtimesconfig.getAverageTime(ValueGroup.VOLTAGE).getValue();
			avgtimeindex = avgtime2avgtimeindex(avgtime);
			outbuffer.putShort(0, (short) avgtimeindex);
			modbusService.sendData((short) 73, outbuffer, null);
		}
	}

	/**
	 * Restores the same defaults the constructor sets; initial values are not touched here.
	 */
	void setDefaults() {
		getAverageTime(ValueGroup.VOLTAGE).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		getAverageTime(ValueGroup.CURRENT).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		getAverageTime(ValueGroup.POWER).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
		getAverageTime(ValueGroup.ENERGY).setDefaultValue(TimeBaseValues.TIMEBASE_60MIN);
	}

	@Override
	public String getSpecialHint(ValueGroup valuegroup) {
		// No group has an extra hint on this device.
		return null;
	}
}
