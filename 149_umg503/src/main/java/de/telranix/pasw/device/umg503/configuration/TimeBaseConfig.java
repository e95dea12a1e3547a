/*
 * Keeps one averaging time base per ValueType in a map and exchanges it with the device buffer
 * through a ConfigReader, one byte per value type. It also keeps two inputs handed in by setters
 * in step: the list element of recording value types and a map of per-type averaging time
 * elements. recordingValueTypesChanged pushes time bases from the list to the map elements,
 * avgtimesChanged pushes them back, and m_ChangeAllowed stops the second from acting while the
 * first runs. Both setters must be called before either change method.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.umg503.configuration.recording.TimeBaseMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Configuration for the averaging times of the recorded values.
 */

public class TimeBaseConfig {

	/**
	 * 900, used for every value type by setDefaults.
	 */
	final private static int DEFAULT_TIMEBASE = 15*60;

	/**
	 * False only while recordingValueTypesChanged runs.
	 */
	private boolean m_ChangeAllowed = true;
	private final Map<ValueType, Integer> m_ValueType2TimeBase;
	private Element<List<RecordingValueType>> m_RecordAvgValueTypes;
	private Map<ValueType, Element<TimeBaseValues>> m_MapValueType2AvgTimes;
		
	public TimeBaseConfig() {

		m_ValueType2TimeBase = new HashMap<>();
		
	}
	
	public void setDefaults() {
		for( ValueType vtype : AvgTimeIndexMap.getValueTypeList() ) {
			setTimeBase( vtype, DEFAULT_TIMEBASE );
		}
	}
	
	public void setTimeBase( ValueType vtype, Integer timebase ) {
		m_ValueType2TimeBase.put( vtype, timebase );
	}
	
	public Integer getTimeBase( ValueType vtype ) {
		return m_ValueType2TimeBase.get( vtype );
	}
	
	public void loadTimeBaseConfig( ConfigReader configreader ) {

		for( ValueType vtype : AvgTimeIndexMap.getValueTypeList() ) {
			
			int avgindex = AvgTimeIndexMap.getAvgTimeIndex( vtype );
			// Reads one byte per value type at position avgindex; an id outside TimeBaseMap's
			// range is logged with register 4000 plus the index and leaves the previous time base,
			// such as the default, in place.
			byte timebaseid = configreader.getByte( 4000, avgindex );
			if( TimeBaseMap.checkTimeBaseIdRange( timebaseid ) ) {
				int timebase = TimeBaseMap.convertTimeBaseId2TimeBase( timebaseid );
				setTimeBase(vtype, timebase);
			} else {
				getLogger().log(
						Level.WARNING,
						"id for averaging time value type \"{0}\" from modbus register {1} is out of valid range {2} (must be 0..9)",
						new Object[]{vtype.getName(), 4000 + avgindex, timebaseid} );
			}
		
		}
		
	}
	private static Logger getLogger() {
		return Logger.getLogger( TimeBaseConfig.class.getName() );
	}

	public void saveTimeBaseConfig( ConfigReader configreader ) {

		for( ValueType vtype : AvgTimeIndexMap.getValueTypeList() ) {
			int avgindex = AvgTimeIndexMap.getAvgTimeIndex( vtype );
			// Every listed value type needs a time base here, as setDefaults provides; it is
			// turned back into a device id before writing.
			int timebase = getTimeBase( vtype );
			byte timebaseindex = TimeBaseMap.convertTimeBase2TimeBaseID( timebase );
			configreader.putByte( 4000, avgindex, timebaseindex );
		}

	}
	
	public void setRecordingValueTypeEle( Element<List<RecordingValueType>> recordAvgValueTypes ) {
		m_RecordAvgValueTypes = recordAvgValueTypes;
	}
	
	public void setAvgTimesEleMap( Map<ValueType,Element<TimeBaseValues>> mapValueType2AvgTimes ) {
		m_MapValueType2AvgTimes = mapValueType2AvgTimes;
	}
	
	public void recordingValueTypesChanged() {

		// keep avgtimesChanged from reacting while the averaging time elements are updated
		boolean oldstate = m_ChangeAllowed;
		// The previous flag is saved and restored in finally, so nested calls and exceptions leave
		// it as it was.
		m_ChangeAllowed = false;
		
		try {
		
			List<RecordingValueType> recordingValueTypes = m_RecordAvgValueTypes.getValue();
			
			for( RecordingValueType recvtype : recordingValueTypes ) {
				
				ValueType vtype = recvtype.getValueType();
				int timebaseNew = recvtype.getTimeBase();

				Integer timebaseOld = getTimeBase( vtype );
				if( (timebaseOld==null) || (timebaseOld!=timebaseNew) ) {
					setTimeBase( vtype, timebaseNew );
				}
				
				TimeBaseValues avgtime = TimeBaseValues.convertTimeBase2TimeBaseValue( timebaseNew );
				// Each ValueType in the recording list must have an element in the averaging time
				// map.
				m_MapValueType2AvgTimes.get( vtype ).setValue( avgtime );
				
			}
		
		} finally {
			// restore the previous state
			m_ChangeAllowed = oldstate;
		}
		
	}
	
	public void avgtimesChanged() {

		if( m_ChangeAllowed ) {
		
			// take over the averaging times from the averaging time elements
			for( ValueType vtype : m_MapValueType2AvgTimes.keySet() ) {
			
				Element<TimeBaseValues> avgtimeele = m_MapValueType2AvgTimes.get( vtype );
				int timebaseNew = avgtimeele.getValue().getTimeBase();
				
				Integer timebaseOld = getTimeBase( vtype );
				if( (timebaseOld==null) || (timebaseOld!=timebaseNew) ) {
					setTimeBase( vtype, timebaseNew );
				}
				
			}
			
			// update averaging times for all recording values
			List<RecordingValueType> recordingValueTypes = m_RecordAvgValueTypes.getValue();
			// A new list is built and passed to setValue, so the element receives a different list
			// instance than the one it returned; the entries are the same objects, changed in
			// place.
			List<RecordingValueType> newset = new ArrayList<>();
			newset.addAll( recordingValueTypes );
			
			for( RecordingValueType recvtype : newset ) {
				ValueType vtype = recvtype.getValueType();
				// Every ValueType in the recording list needs a map entry at this point.
				int timebaseNew = m_ValueType2TimeBase.get( vtype );
				recvtype.setTimeBase( timebaseNew );
			}
			
			m_RecordAvgValueTypes.setValue( newset );
			
		}
		
	}
	
	static public List<ValueType> getValueTypeList() {
		return AvgTimeIndexMap.getValueTypeList();
	}
	
	public TimeBaseValues getAvgTime( ValueType vtype ) {
		// Converts the stored time base to its TimeBaseValues constant; vtype needs an entry in
		// the map.
		int timebase = m_ValueType2TimeBase.get( vtype );
		return TimeBaseValues.convertTimeBase2TimeBaseValue( timebase );
	}
	
}
