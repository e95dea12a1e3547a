/*
 * Keeps recent online readings for one value type in a fixed-size ring buffer and exposes them as
 * a read-only List of Value. Subclasses pass a data source to updateValueIntern. Each call builds
 * one Value whose average is either the raw reading or its percentage of a reference reading, and
 * appends it. Once the buffer is full, each append drops the oldest value. Reads, size, appends
 * and clears all lock the buffer.
 */
package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.AbstractList;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

/**
 * OnlineValueList implementation.
 */
public abstract class BaseOnlineValueList extends AbstractList<Value> implements IValueList {
	
	/**
	 * Preference key for the ring buffer capacity. It is read once per constructor, so a changed
	 * setting affects only lists created afterwards.
	 */
	public static final String CONFIGURATION_SIZE = "PASW.OnlineGraphSize";
	private final ValueListIntern m_ValueIntern;

	private final ValueType m_ValueType;
	private final ValueType m_RefValueType;
	private final DeviceInformation m_DeviceInfo;


	/**
	 * Create an online value list for a given value type.
	 * @param deviceInfo DeviceInformation
	 * @param valueType ValueType
	 */
	public BaseOnlineValueList(final DeviceInformation deviceInfo, final ValueType valueType) {		
		// A null reference type makes updateValueIntern store the raw reading instead of a
		// percentage.
		this(deviceInfo, valueType, null);
	}

	/**
	 * Create an online value list for a given value type relative to a reference value type.
	 * @param deviceInfo DeviceInformation
	 * @param valueType ValueType
	 * @param refValueType ValueType
	 */
	public BaseOnlineValueList(final DeviceInformation deviceInfo, final ValueType valueType, final ValueType refValueType) {		
		m_ValueType = valueType;
		m_RefValueType = refValueType;
		m_DeviceInfo = deviceInfo;
				
		Preferences onlinePrefs = NbPreferences.forModule(OnlineValueList.class);
		// Capacity defaults to 2000 when the key is unset. Equal start and end positions mean
		// empty, so the buffer keeps at most capacity minus one values.
		int size = onlinePrefs.getInt(CONFIGURATION_SIZE, 2000);
		m_ValueIntern = new ValueListIntern(size);
	}
	
	
	@Override
	public Value get(int index) {
		synchronized (m_ValueIntern) {
			return m_ValueIntern.get(index);	
		}
	}

	@Override
	public int size() {		
		synchronized (m_ValueIntern) {
			return m_ValueIntern.size();	
		}
	}

	@Override
	public DeviceInformation getDeviceInformation() {
		return m_DeviceInfo;
	}	
	
	@Override
	public ValueType getValueType() {
		return m_ValueType;
	}

	public ValueType getRefValueType() {
		return m_RefValueType;
	}	

	@Override
	public int getTimebase() {
		return 0;
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public void fetchNewValues() {		
	}


	@Override
	public boolean isIntervalValue() {		
		return false;
	}

	protected void updateValueIntern(final IOnlineDataSource onlineDataSource) {
		Value value = new Value();
		value.setStartDate(onlineDataSource.getStartTime());
		value.setEndDate(onlineDataSource.getEndTime());
		float floatvalue = onlineDataSource.getValue(m_ValueType);
		if (m_RefValueType == null) {
			value.setAvg(floatvalue);
		} else {
			float refvalue = onlineDataSource.getValue(m_RefValueType);
			// Percent of the reference reading, e.g. 50 against 200 gives 25. A zero, infinite or
			// NaN operand yields NaN instead.
			if (isValidValue(floatvalue) && isValidValue(refvalue) && refvalue != 0) {						
				value.setAvg(floatvalue/refvalue*100f);
			} else {
				value.setAvg(Float.NaN);
			}
		}		
		value.setMin(Float.NaN);
		value.setMax(Float.NaN);

		synchronized (m_ValueIntern) {
			m_ValueIntern.setValue(value);	
		}
	}

	private boolean isValidValue(final float value) {
		return (!Float.isInfinite(value) && !Float.isNaN(value));
	}

	@Override
	public void clear() {
		synchronized (m_ValueIntern) {
			m_ValueIntern.clear();
		}
	}
	
	@Override
	public void reset() {
		clear();
	}
	
	
	@Override
	public IValue getValue() {
		return ValueHelper.valueTypeToIValueWithDevice(m_ValueType, m_DeviceInfo);
	}	
	
	private static class ValueListIntern {
		private int m_StartPos = 0;
		private int m_EndPos = 0;
		private final Value[] m_Values;
		
		private ValueListIntern(final int size) {
			m_Values = new Value[size];
		}
		
		private Value get(final int index) {
			 // Index 0 maps to the oldest stored value, and the position wraps past the array end.
			 return m_Values[(m_StartPos + index) % m_Values.length];
		}
		
		private int size() {
			// Adding the length keeps the difference non-negative after a wrap, e.g. length 5,
			// start 3, end 1 gives (1-3+5)%5 = 2.
			return (m_EndPos - m_StartPos + m_Values.length) % m_Values.length;
		}
		
		private void setValue(final Value value) {
			m_Values[m_EndPos] = value;
			advanceEndPos();
		}
		
		private void advanceEndPos() {
			m_EndPos++;
			m_EndPos %= m_Values.length;
			
			// If end reached start, the buffer would read as empty, so the oldest value is dropped
			// by moving start forward. With length 3, after three writes end is 0, start is 1 and
			// size is 2.
			if (m_StartPos == m_EndPos) {
				m_StartPos++;
				m_StartPos %= m_Values.length;
			}
		}	
		
		private void clear() {
			// Only the positions reset; old array entries stay until they are overwritten.
			m_StartPos = 0;
			m_EndPos = 0;
		}
	}		
}
