/*
 * Holds in memory the stored values for one device, value type, timebase and online flag, as an
 * ArrayList that grows when newer values are fetched. fetchNewValues asks the fetcher for
 * everything after the end date of the last element held and appends the result. It then fires an
 * "IValueList.Size" change to registered listeners. close empties the list, and reset leaves it
 * untouched.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Set;

/** List <--> Values */
public class ValueList extends ArrayList<Value> implements IValueList {

	private static final long serialVersionUID = 1L;

	/**
	 * Bound to this list as event source; shared by the listener methods and fetchNewValues.
	 */
	private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);
	private final DeviceInformation m_DeviceInfo;
	private final IValueFetcher m_ValueFetcher;
	private final ValueType m_ValueType;
	private final int m_TimeBase;
	private final boolean m_Online;

	public ValueList(DeviceInformation devInfo, IValueFetcher fetcher, ValueType vType, int timeBase, boolean online) {
		// Only preallocates the backing array for 10000 elements; the list can still grow past
		// that or stay empty.
		super(10000);

		m_DeviceInfo = devInfo;
		m_ValueFetcher = fetcher;
		m_ValueType = vType;
		m_TimeBase = timeBase;
		m_Online = online;
	}

	@Override
	public DeviceInformation getDeviceInformation() {
		return m_DeviceInfo;
	}

	@Override
	public ValueType getValueType() {
		return m_ValueType;
	}

	@Override
	public int getTimebase() {
		return m_TimeBase;
	}

	@Override
	public boolean isOnline() {
		return m_Online;
	}

	@Override
	public void reset() {
		// empty
	}

	@Override
	public void fetchNewValues() throws StorageException {
		// Captured before appending so the size event carries both the old and the new count.
		int oldSize = size();
		long start;
		// Resumes after the end date of the last element held; an empty list starts at 0, so the
		// first query asks for 1 through Long.MAX_VALUE.
		if(size() > 0) {
			start = get(size() - 1).getEndDate();
		} else {
			start = 0;
		}
		// The +1 keeps the already-held end instant out of the query, e.g. a last end date of 5000
		// fetches from 5001 on.
		addAll(m_ValueFetcher.getValues(m_ValueType, m_TimeBase, m_Online, start + 1, Long.MAX_VALUE));
		// PropertyChangeSupport fires nothing when old and new values are equal, so a fetch that
		// added no values notifies nobody.
		m_PropSupport.firePropertyChange("IValueList.Size", oldSize, size());
	}

	@Override
	public boolean isIntervalValue() {
		boolean result;
		// A missing type or a missing inner value counts as not an interval value rather than
		// throwing.
		if (m_ValueType != null && m_ValueType.getValue() != null) {
			Set<Values> valueset = Values.getIntervalValues();
			result = valueset.contains(m_ValueType.getValue());
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void close() {
		// Only drops the held values; registered listeners stay attached.
		clear();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_PropSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		m_PropSupport.addPropertyChangeListener(name, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_PropSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
		m_PropSupport.removePropertyChangeListener(name, listener);
	}

	@Override
	public IValue getValue() {
		// Builds a new IValue from the type and device on every call.
		return ValueHelper.valueTypeToIValueWithDevice(getValueType(), getDeviceInformation());
	}
}
