/*
 * Keeps one bar per value type and fills the bars with average values read from the device's
 * stored data for a time base and a time window. The constructor fixes the device, its value
 * fetcher, the time base and the window, then lists the value types either from the bar graph
 * value's list or as an enum range. Bars get their averages either by fetchValue, which queries
 * storage, or by setValue, which takes them from an existing statistic list.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.statistic.StatisticValueList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@SuppressWarnings("compatibility:5508180953394012790")
public class BarGraphValueList extends AbstractBarGraphValueList {
	private final DeviceInformation m_DeviceInformation;
	private final IValueFetcher m_ValueFetcher;
	private final int	m_TimeBase;
	private final boolean	m_Online;
	private final long	 m_StartDate;
	private final long	 m_EndDate;
	private final List<DataBaseBarGraphValue> m_List;

	public BarGraphValueList(DeviceInformation deviceInfo, ValueType ValueListValueType, IBarGraphValue barGraphValue, int timeBase,
	    boolean online, long startDate, long endDate) {
		// Uses the value type list of the bar graph value instead of a range.
		this(deviceInfo, ValueListValueType, barGraphValue, timeBase, online, startDate, endDate, false);
	}

	public BarGraphValueList(DeviceInformation deviceInfo, ValueType ValueListValueType, IBarGraphValue barGraphValue, int timeBase,
	    boolean online, long startDate, long endDate, boolean useRange) {
		super(ValueListValueType);
		m_DeviceInformation = deviceInfo;
		// The fetcher is taken once here, so every later fetchValue call uses the same one.
		m_ValueFetcher = deviceInfo.getValueFetcher();
		m_TimeBase = timeBase;
		m_Online = online;
		m_StartDate = startDate;
		m_EndDate = endDate;

		ValueType[]		types	= listValueTypes(barGraphValue, useRange);
		m_List = new ArrayList<DataBaseBarGraphValue>(types.length);
		for (ValueType type : types) {
			float value = barGraphValue.getOrdinalValue(type);
			DataBaseBarGraphValue bgValue = new DataBaseBarGraphValue(type, value);

			m_List.add(bgValue);
		}
	}

	public DeviceInformation getDeviceInformation() {
		return m_DeviceInformation;
	}

	public int getTimebase() {
		return m_TimeBase;
	}

	public boolean isOnline() {
		return m_Online;
	}

	public long getStartDate() {
		return m_StartDate;
	}

	public long getEndDate() {
		return m_EndDate;
	}

	/**
	 * Only the first bar whose value type equals the list's type is updated; a list with a type
	 * not in this graph changes nothing.
	 */
	public void setValue(StatisticValueList valueList) {

		for (DataBaseBarGraphValue data : m_List) {
			if (data.getValueType().equals(valueList.getValueType())) {
				data.setAvgValue(valueList);
				break;
			}
		}
	}

	/**
	 * Converts the bar's value type to the storage model and asks for the average over the fixed
	 * time base, start and end; a StorageException leaves the bar unchanged.
	 */
	public void fetchValue(DataBaseBarGraphValue dataBasedValue) throws de.telranix.pasw.device.core.api.storage.StorageException {
		dataBasedValue.setAvgValue(m_ValueFetcher.getAvgValue(ValueModelConverter.toDatabase(dataBasedValue.getValueType()), m_TimeBase, m_StartDate, m_EndDate));
	}

	public List<DataBaseBarGraphValue> getDataBaseValueList() {
		return m_List;
	}

	@Override
	public List<? extends AbstractBarGraphValue> getValueList() {
		return m_List;
	}

	/**
	 * With useRange, the types are every enum constant from the first to the last value, both
	 * included, in declaration order, each combined with the type of the bar graph value's own
	 * value type. If the two ends lie three constants apart, the array has four entries. Without
	 * useRange, the bar graph value's own list is used as it is.
	 */
	private ValueType[] listValueTypes(IBarGraphValue barGraphValue, boolean useRange) {
		ValueType[] ret = null;

		if (useRange) {
			EnumSet<Values> range	= EnumSet.range(barGraphValue.getFirstValue(), barGraphValue.getLastValue());
			ret = new ValueType[range.size()];

			int i = 0;

			for (Values value : range) {
				ret[i++] = ValueType.valueOf(value, barGraphValue.getValueType().getType());
			}
		}
		else {
			ret = barGraphValue.getValueTypeList();
		}
		return ret;
	}
}
